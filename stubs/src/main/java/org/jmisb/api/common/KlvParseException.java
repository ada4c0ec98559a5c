package org.jmisb.api.common;

/**
 * Stand-in for jMISB's parse exception (jMISB is not served by any registry): a KLV message could
 * not be parsed.
 */
public class KlvParseException extends Exception {

    public KlvParseException(String message) {
        super(message);
    }
}
