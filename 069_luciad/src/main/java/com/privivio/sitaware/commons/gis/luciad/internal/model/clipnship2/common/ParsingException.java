package com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common;

/**
 * Thrown when the map information of a Clip'n'Ship 2 map cannot be read.
 */
public class ParsingException extends RuntimeException {

    public ParsingException(String message, Throwable cause) {
        super(message, cause);
    }
}
