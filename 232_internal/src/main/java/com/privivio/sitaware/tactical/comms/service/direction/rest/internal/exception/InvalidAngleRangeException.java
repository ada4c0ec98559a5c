/*
 * Unchecked exception raised when a degree falls outside the range 0.0 inclusive to 360.0
 * exclusive.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.internal.exception;

public class InvalidAngleRangeException extends RuntimeException {
    public InvalidAngleRangeException() {
        super("Provided degree is out of range: 0.0 <= degree < 360");
    }
}
