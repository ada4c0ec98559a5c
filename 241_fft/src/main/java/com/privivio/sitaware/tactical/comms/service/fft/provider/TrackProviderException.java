/*
 * Unchecked exception for track provider failures, so callers need not declare it. The
 * two-argument constructor also keeps the underlying cause.
 */
package com.privivio.sitaware.tactical.comms.service.fft.provider;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Thrown by the FFT track provider service.
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class TrackProviderException extends RuntimeException {

    @Deprecated
    public TrackProviderException(String message, Throwable throwable) {
        super(message, throwable);
    }

     @Deprecated
     public TrackProviderException(String message) {
         super(message);
    }
}
