package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi;

/**
 * Thrown by the FFT REST servers when an external track is set with a report time that has already expired; an IllegalArgumentException, so it is answered with 400.
 */
public class ExternalTrackExpiredException extends IllegalArgumentException {

    private ExternalTrackExpiredException(String message) {
        super(message);
    }

    public static ExternalTrackExpiredException create(String message) {
        return new ExternalTrackExpiredException(message);
    }
}
