/*
 * Reply message holding only the id of the transmission it answers, reporting the CancelAck type
 * so handlers and the comparator can tell it apart from Cancel.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;

/**
 * Cancel acknowledge: Data mover responds the request CCM using this message.
 */
public class CancelAcknowledge extends TransmissionItemWithTransmissionId {
    public CancelAcknowledge(long transmissionId) {
        super(transmissionId);
    }

    @Override
    public TransmissionType getTransmissionType() {
        return TransmissionType.CancelAck;
    }

    @Override
    public String toString() {
        return "CancelAcknowledge{" +
                "transmissionId=" + transmissionId +
                '}';
    }
}
