package org.xml.binding;

import java.util.HashMap;
import java.util.Map;

/**
 * Named settings of a binder.
 */
public final class XmlConfig {

	private final Map<String, Object> properties = new HashMap<>();

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}
}
