/*
 * Carries a positive acknowledgement for one transmission, naming the received segment ids as a
 * set and reporting the Ack type.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;

import java.util.Set;

public class Acknowledge extends TransmissionItemWithTransmissionId {
    private final Set<Integer> acknowledgedSegments;

    public Acknowledge(long transmissionId, Set<Integer> acknowledgedSegments) {
        super(transmissionId);

        // An empty set is rejected, and a null set throws from isEmpty, so no Acknowledge is ever
        // built without a segment.
        if (acknowledgedSegments.isEmpty()) {
            throw new IllegalArgumentException("acknowledgedSegments may not be empty.");
        }
        this.acknowledgedSegments = acknowledgedSegments;
    }

    @Override
    public String toString() {
        return "Acknowledge{" +
                "transmissionId=" + transmissionId +
                ", acknowledgedSegments=" + acknowledgedSegments +
                '}';
    }

    @Override
    public TransmissionType getTransmissionType() {
        return TransmissionType.Ack;
    }

    /**
     * Returns the stored set itself, so changes made through it are seen by every holder of this
     * message.
     */
    public Set<Integer> getAcknowledgedSegments() {
        return acknowledgedSegments;
    }
}
