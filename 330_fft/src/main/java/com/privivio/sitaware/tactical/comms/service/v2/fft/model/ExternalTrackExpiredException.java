package com.privivio.sitaware.tactical.comms.service.v2.fft.model;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Exception that is thrown if a track expires from the server.
 * 
 */
@JapiAnnotations.SDKProvidedService
public class ExternalTrackExpiredException extends IllegalArgumentException{

    /**
     * Because this extends IllegalArgumentException, handlers for that type also catch it.
     */
    public ExternalTrackExpiredException(String message) {
        super(message);
    }
      
}
