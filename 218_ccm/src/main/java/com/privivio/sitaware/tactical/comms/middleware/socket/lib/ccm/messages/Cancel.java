package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;

/**
 * This message represent - Cancel: CCM asks Data mover to cancel a certain transmission/send/content identified by
 * a unique transmissionId.
 */
public class Cancel extends TransmissionItemWithTransmissionId {

    /**
     * Carries only the id of the transmission to cancel. No segment selection is possible.
     */
    public Cancel(long transmissionId) {
        super(transmissionId);
    }

    @Override
    public TransmissionType getTransmissionType() {
        return TransmissionType.Cancel;
    }

    @Override
    public String toString() {
        return "Cancel{" +
                "transmissionId=" + transmissionId +
                '}';
    }
}
