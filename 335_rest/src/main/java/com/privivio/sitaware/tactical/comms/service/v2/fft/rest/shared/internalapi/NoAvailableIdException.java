package com.privivio.sitaware.tactical.comms.service.v2.fft.rest.shared.internalapi;

/**
 * Thrown by the FFT REST servers when the FFT service has no free track id left; mapped to 409 by NoAvailableIdExceptionMapper.
 */
public class NoAvailableIdException extends RuntimeException {

    private NoAvailableIdException(String message) {
        super(message);
    }

    public static NoAvailableIdException create(String message) {
        return new NoAvailableIdException(message);
    }
}
