package org.xml.binding;

/**
 * A value read from a node as the requested type (only the type is used: XmlBinder's readAs).
 */
public final class XmlValue<T> {
}
