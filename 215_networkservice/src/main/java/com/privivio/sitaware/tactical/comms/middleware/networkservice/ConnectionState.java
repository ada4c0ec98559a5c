/*
 * Enumerates the states of a network connection, with reception timeout kept separate from
 * disconnection.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice;

public enum ConnectionState {
    Connected,
    ReceptionTimeout,
    Connecting,
    Disconnected,
    Disconnecting
}
