/*
 * Message with no fields that reports the Unknown type and prints as the bare word Unknown.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;

public class Unknown implements TransmissionItem {

    @Override
    public TransmissionType getTransmissionType() {
        return TransmissionType.Unknown;
    }

    @Override
    public String toString() {
        return "Unknown";
    }
}
