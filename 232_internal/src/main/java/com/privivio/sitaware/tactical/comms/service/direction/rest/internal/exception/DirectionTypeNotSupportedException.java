/*
 * Unchecked exception raised when a requested direction type matches neither supported name.
 */
package com.privivio.sitaware.tactical.comms.service.direction.rest.internal.exception;

public class DirectionTypeNotSupportedException extends RuntimeException {
    public DirectionTypeNotSupportedException() {
        super("Direction type not supported");
    }
}
