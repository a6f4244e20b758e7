package org.xml.binding;

/**
 * A key problem in a binder's registry (bind or lookup).
 */
public class XmlKeyException extends XmlException {

	public XmlKeyException(String message) {
		// Message in the first slot with none in the second, so it becomes the message and
		// getInfo() returns null.
		super(message, null, null);
	}
}
