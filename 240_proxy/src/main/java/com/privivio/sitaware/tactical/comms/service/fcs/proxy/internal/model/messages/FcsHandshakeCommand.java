/*
 * Enumerates the handshake commands: connect and heartbeat, each with its acknowledgement, plus
 * two error variants.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.proxy.internal.model.messages;

public enum FcsHandshakeCommand {
    Connect,
    AckConnect,
    Heartbeat,
    AckHeartbeat,
    ErrorICDVersion,
    ErrorOther
}
