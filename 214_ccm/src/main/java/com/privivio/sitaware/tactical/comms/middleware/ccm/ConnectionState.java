package com.privivio.sitaware.tactical.comms.middleware.ccm;

/**
 * This enum describes the connection state for a service wanting to be informed about the radio status.
 */
public enum ConnectionState {
    /**
     * ordinal() follows declaration order, so reordering changes any ordinal-based use.
     */
    Connecting,
    Connected,
    Disconnecting,
    Disconnected
}
