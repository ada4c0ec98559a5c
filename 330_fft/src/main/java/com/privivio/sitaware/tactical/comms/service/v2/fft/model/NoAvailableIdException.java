package com.privivio.sitaware.tactical.comms.service.v2.fft.model;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Exception that is thrown if the client tries to aggregate an external track
 * to which it is not able to assign an unique track id.
 * 
 */
@JapiAnnotations.SDKProvidedService
public class NoAvailableIdException extends RuntimeException{
    
    public NoAvailableIdException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is reported together with this
     * one.
     */
    public NoAvailableIdException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
