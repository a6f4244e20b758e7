package org.xml.binding;

/**
 * Base failure of XML binding, with an optional info string, a message and a cause. The
 * one-argument forms of the subclasses pass their message in the first slot, so the message is the
 * second argument when it is given and the first otherwise; the first argument is the info only
 * when a message is given beside it.
 */
public class XmlException extends Exception {

	private final String info;

	public XmlException(String info, String message, Throwable cause) {
		// ("k", null, c) gives message "k" and info null. ("k", "m", c) gives message "m" and info
		// "k".
		super(message != null ? message : info, cause);
		this.info = message != null ? info : null;
	}

	public String getInfo() {
		return info;
	}
}
