package com.privivio.sitaware.framework.utility.xml;

/**
 * Thrown when XML cannot be read or written.
 */
public class XmlException extends Exception {

    private static final long serialVersionUID = 1L;

    public XmlException(String message) {
        super(message);
    }

    public XmlException(String message, Throwable cause) {
        super(message, cause);
    }
}
