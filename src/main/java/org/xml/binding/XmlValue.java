package org.xml.binding;

/**
 * A value read from a node as the requested type.
 */
public final class XmlValue<T> {

	private final T value;

	public XmlValue(T value) {
		this.value = value;
	}

	public T getValue() {
		return value;
	}
}
