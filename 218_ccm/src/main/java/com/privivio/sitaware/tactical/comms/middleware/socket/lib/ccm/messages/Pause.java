package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;

/**
 * This message represent - Pause: CCM pauses a transmission, Data Mover shall immediately respond with
 * PauseAcknowledged when received.
 */
public class Pause extends TransmissionItemWithTransmissionId {

    /**
     * Identifies the transmission to pause by id only. No segment range is carried.
     */
    public Pause(long transmissionId) {
        super(transmissionId);
    }

    @Override
    public TransmissionType getTransmissionType() {
        return TransmissionType.Pause;
    }

    @Override
    public String toString() {
        return "Pause{" +
                "transmissionId=" + transmissionId +
                '}';
    }
}
