/*
 * Holds one numbered segment of a transmission's payload together with its segment count, optional
 * parent transmission id, caller-chosen type and priority. TransmissionItemComparator orders these
 * first by type priority, then by transmission priority value, then by segment id.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages;

import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;

public class UserDataSegment extends TransmissionItemWithTransmissionId {
    private final int segmentNumber;
    private final byte[] payload;
    /**
     * A boxed Long, so it may be null when the segment has no parent transmission.
     */
    private final Long parentTransmissionId;
    /**
     * Supplied by the caller rather than fixed, so the comparator's first ordering step depends on
     * whatever type is passed here.
     */
    private final TransmissionType transmissionType;
    private final int totalSegments;
    private TransmissionPriority transmissionPriority;
    public static int instanceCounter = 0;

    public UserDataSegment(byte[] payload, int segmentNumber, int totalSegments, long transmissionId, Long parentTransmissionId, TransmissionType transmissionType, TransmissionPriority transmissionPriority) {
        super(transmissionId);
        this.payload = payload;
        this.segmentNumber = segmentNumber;
        this.totalSegments = totalSegments;
        this.parentTransmissionId = parentTransmissionId;
        this.transmissionType = transmissionType;
        this.transmissionPriority = transmissionPriority;

        if (toggle)
            instanceCounter ++;
    }

    public int getTotalSegments() {
        return totalSegments;
    }

    public int getSegmentId() {
        return segmentNumber;
    }


    /**
     * Returns the stored array itself, so writes through it change this segment's payload.
     */
    public byte[] getPayload() {
        return payload;
    }

    public TransmissionPriority getTransmissionPriority(){
        return transmissionPriority;
    }

    @Override
    public TransmissionType getTransmissionType() {
        return transmissionType;
    }

    public Long getParentTransmissionId() {
        return parentTransmissionId;
    }

    @Override
    public String toString() {
        var returnString = "UserDataSegment{" +
                "totalSegments=" + totalSegments +
                ", segmentNumber=" + segmentNumber +
                ", transmissionId=" + transmissionId +
                ", transmissionType=" + transmissionType +
                ", transmissionPriority=" + transmissionPriority +
                '}';

        if(instanceCounter != 0){
            toggle = !toggle;
        }

        return returnString;
    }
}
