package com.privivio.sitaware.tactical.comms.service.networkconfiguration.service;

/**
 * Thrown when a network configuration cannot be read or changed.
 */
public class NetworkConfigurationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public NetworkConfigurationException(String message) {
        super(message);
    }
}
