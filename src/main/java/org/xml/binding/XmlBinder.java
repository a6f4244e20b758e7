/*
 * Abstract contract for binding objects to a node type given by the type parameter. It covers
 * reading values and typed values, building and appending nodes, filling beans, wrap and unwrap, a
 * key-to-bean registry and a config and Schema. No behaviour is defined here.
 */
package org.xml.binding;

import javax.xml.validation.Schema;

public abstract class XmlBinder<XmlNode> {
	
	
	public abstract Object readValue(XmlNode node) throws XmlException;
	
	public abstract <T> XmlValue<T> readAs(XmlNode node, Class<T> type) throws XmlException;
	
	public abstract Object readObject(XmlNode node) throws XmlException;
	
	public abstract XmlNode toNode(Object object) throws XmlException;

	public abstract XmlNode appendTo(Object value, XmlNode parent) throws XmlException;
	
	public abstract void bind(String key, Object bean) throws XmlKeyException;
	
	public abstract Object lookup(String key) throws XmlKeyException;

	public abstract Object unwrap(XmlNode 	node);
	
	public abstract XmlNode wrap(Object object);
	
	public abstract void fill(Object bean, XmlNode node) throws XmlException;
	
	public abstract XmlConfig getConfig() throws XmlException;
	
	public abstract void setConfig(XmlConfig xc) throws XmlException;
	
	public abstract Schema getSchema();
	
	public abstract void setSchema(Schema schema);
}
