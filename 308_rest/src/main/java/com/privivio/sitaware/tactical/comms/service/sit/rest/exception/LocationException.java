package com.privivio.sitaware.tactical.comms.service.sit.rest.exception;

/**
 * Represents an exception thrown when an unexpected location type is encountered.
 */
public class LocationException extends RuntimeException {

    /**
     * Creates a new location exception based on a location type string.
     *
     * @param locationType the type of location that is not supported.
     */
    public LocationException(String locationType) {
        // A null type becomes the text null, giving: Location type "null" is not supported.
        super("Location type \"" + locationType + "\" is not supported");
    }
}
