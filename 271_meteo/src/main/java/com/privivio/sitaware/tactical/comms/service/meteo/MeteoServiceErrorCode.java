/*
 * Lists the failure kinds the Meteo service reports, each paired with a short code string that
 * MeteoServiceException puts at the start of its message.
 */
package com.privivio.sitaware.tactical.comms.service.meteo;

/**
 * Error definitions for the Meteo Service.
 */
public enum MeteoServiceErrorCode {
    UNKNOWN("E-0"),
    INVALID_FILE("E-1"),
    FILE_NOT_FOUND("E-2"),
    INVALID_ARGUMENT("E-3"),
    NO_NAMK_AVAILABLE("E-4"),
    NO_ACTIVE_FILE("E-5"),;

    private final String error;

    MeteoServiceErrorCode(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }
}
