/*
 * Reports, for one transmission, which segments arrived and which did not, as one flag per segment
 * id, and reports the NAck type.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;

import java.util.Arrays;

public class NegativeAcknowledge extends TransmissionItemWithTransmissionId {
    private final boolean[] segmentAcknowledges; // index (segmentId) true -> segment acknowledged, false -> segment Nacked

    public NegativeAcknowledge(long transmissionId, boolean[] segmentAcknowledges) {
        super(transmissionId);
        // The array is kept as passed in, so later writes by the caller change this message.
        this.segmentAcknowledges = segmentAcknowledges;
    }

    @Override
    public TransmissionType getTransmissionType() {
        return TransmissionType.NAck;
    }

    public boolean[] getSegmentAcknowledges() {
        return segmentAcknowledges;
    }

    /**
     * The highest segment id covered by the array, for example 4 for five flags, and -1 for an
     * empty array.
     */
    public int getLastSegmentIdAck() {
        return segmentAcknowledges.length - 1;
    }

    @Override
    public String toString() {
        return "NegativeAcknowledge{" +
                "transmissionId=" + transmissionId +
                ", segmentAcknowledges=" + Arrays.toString(segmentAcknowledges) +
                '}';
    }
}
