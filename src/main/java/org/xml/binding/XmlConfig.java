package org.xml.binding;

/**
 * Named settings of a binder (only the type is used: XmlBinder's getConfig/setConfig).
 */
public final class XmlConfig {
}
