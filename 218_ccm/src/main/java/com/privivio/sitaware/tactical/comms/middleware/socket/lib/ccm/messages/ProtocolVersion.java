package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;

/**
 * Protocol version message. If there is a need for changes to the protocol, the protocol version can be incremented.
 */
public class ProtocolVersion implements TransmissionItem {

    /**
     * Version sent by this side. Raise it when the message format changes.
     */
    public static final int CURRENT_PROTOCOL_VERSION = 0;
    /**
     * Shared instance for the current version. Its only field is final, so one object can be
     * reused.
     */
    public static final ProtocolVersion CURRENT = new ProtocolVersion(CURRENT_PROTOCOL_VERSION);

    private final int protocolVersion;

    public ProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    @Override
    public TransmissionType getTransmissionType() {
        return TransmissionType.ProtocolVersion;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    @Override
    public String toString() {
        return "ProtocolVersion{" +
                "protocolVersion=" + protocolVersion +
                '}';
    }
}
