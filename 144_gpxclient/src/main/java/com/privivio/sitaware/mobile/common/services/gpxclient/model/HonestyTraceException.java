package com.privivio.sitaware.mobile.common.services.gpxclient.model;

/**
 * An honesty trace could not be read or stored.
 */
public class HonestyTraceException extends RuntimeException {

    public HonestyTraceException(String message, Throwable cause) {
        super(message, cause);
    }
}
