/*
 * Reply to a pause request, holding only the transmission id it answers and reporting the PauseAck
 * type.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;

/**
 *  Response to Pause.
 */
public class PauseAcknowledge extends TransmissionItemWithTransmissionId {
    public PauseAcknowledge(long transmissionId) {
        super(transmissionId);
    }

    @Override
    public TransmissionType getTransmissionType() {
        return TransmissionType.PauseAck;
    }

    @Override
    public String toString() {
        return "PauseAcknowledge{" +
                "transmissionId=" + transmissionId +
                '}';
    }
}
