package com.privivio.sitaware.mobile.common.services.communicationstatus.model.dto;

/**
 * Enumeration to hold the status of the connection.
 */
public enum ConnectionStatus {
    CONNECTED,
    NOT_CONNECTED,
    /**
     * Reported when at least one connection, but not every one, is connected.
     */
    PARTIALLY_CONNECTED
}
