package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi;

/**
 * Thrown by the FFT REST servers when a requested track does not exist; mapped to 404 by TrackNotFoundExceptionMapper.
 */
public class TrackNotFoundException extends RuntimeException {

    private TrackNotFoundException(String message) {
        super(message);
    }

    public static TrackNotFoundException create(String trackId) {
        return new TrackNotFoundException(String.format("Track with id %s was not found.", trackId));
    }
}
