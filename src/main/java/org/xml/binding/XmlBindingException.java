/*
 * Binding failure; every constructor ends in the three-argument one. The one-string and
 * string-plus-cause forms pass their string as info, with a null message.
 */
package org.xml.binding;

public class XmlBindingException extends XmlException {

	public XmlBindingException(String message) {
		this(message, (String) null, (Throwable) null);
	}

	public XmlBindingException(String info, String message) {
		this(info, message, (Throwable) null);
	}

	public XmlBindingException(String info, String message, Throwable cause) {
		super(info, message, cause);
	}

	public XmlBindingException(String message, Throwable cause) {
		this(message, (String) null, cause);
	}

	public XmlBindingException(Throwable cause) {
		this((String) null, (String) null, cause);
	}
}
