package com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.exception;

/**
 * An exception that is used to indicate that the caller sent a location object that does not match any of the
 * locations that the service accepts.
 */
@SuppressWarnings("serial")
public class LocationException extends RuntimeException {

    /**
     * Can be used to create an instance of {@link LocationException} that includes the simple class name of the passed
     * location type
     *
     * @param locationType The type of location that the caller sent to the service
     * @return An instance of {@link LocationException} containing exception message
     */
    public static LocationException create(Class<?> locationType) {
        // getSimpleName drops the package, so String.class gives: Location type "String" is not
        // supported. A null type throws NullPointerException here.
        return new LocationException("Location type \"" + locationType.getSimpleName() + "\" is not supported");
    }

    /**
     * Creates a {@link LocationException} with the given message.
     *
     * @param message the error message
     */
    public LocationException(String message) {
        super(message);
    }
}
