package com.privivio.sitaware.tactical.comms.service.ccm;

/**
 * The state of the connection to a connection oriented recipient.
 */
public enum ConnectionState {
    Connecting,
    Connected,
    Disconnecting,
    Disconnected
}
