/*
 * Collects the segments of one transmission into a fixed-size array in which each slot index is a
 * segment id and null means not yet received. It also carries the transmission's state, priority
 * and delivery flag. Incoming segments go through segmentReceived, which checks the id, type,
 * segment count, id range and payload consistency before storing them. segmentMatchesTransmission
 * runs the same checks without throwing, so a caller can test a segment before handing it over.
 * Completion, progress and byte size are all derived from which slots are filled. The state starts
 * as Queued and changes only through setTransmissionsState.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionState;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A transmission consists of multiple segments. This class handles the assemblage of segments
 * into a {@code Transmission}.
 */
public class Transmission {
    private static final Logger logger = LoggerFactory.getLogger(Transmission.class);

    private final long transmissionId;
    private final Long parentTransmissionId;
    private final TransmissionType transmissionType;
    /**
     * The array length is the total segment count and is fixed at construction.
     * getUserDataSegments returns this array itself, so writes through it change this
     * transmission.
     */
    private final UserDataSegment[] userDataSegments;
    private final CcmIpAddress senderOrReceiver;
    private final TransmissionPriority priority;
    private TransmissionState state;
    //Keeps track of if this transmission has been, at least once, completely received by the STC
    private boolean hasBeenDeliveredToStc = false;

    /**
     * Cached completion flag that isCompleted() only ever moves from false to true. Segments are
     * never cleared, so once a flag is set it stays correct.
     */
    private boolean isCompleted = false;

    public Transmission(long transmissionId,
            Long parentTransmissionId,
            TransmissionType transmissionType,
            UserDataSegment[] userDataSegments,
            CcmIpAddress senderOrReceiver,
            TransmissionPriority priority) {
        this.transmissionId = transmissionId;
        this.parentTransmissionId = parentTransmissionId;
        this.userDataSegments = userDataSegments;
        this.transmissionType = transmissionType;
        this.senderOrReceiver = senderOrReceiver;
        this.priority = priority;

        state = TransmissionState.Queued;

        //Scan through the segments to see if all segments are in
        isCompleted = true;
        // Any null slot means the transmission is incomplete. An empty array leaves the flag true,
        // and a fully populated array of 3 segments also gives true.
        for (UserDataSegment segment : userDataSegments) {
            if (segment == null) {
                isCompleted = false;
                break;
            }
        }
    }

    public Transmission(long transmissionId,
            Long parentTransmissionId,
            TransmissionType transmissionType,
            int segmentLength,
            CcmIpAddress senderOrReceiver,
            TransmissionPriority priority) {
        this(transmissionId, parentTransmissionId, transmissionType,
                new UserDataSegment[segmentLength], senderOrReceiver, priority);
        // With segmentLength 0 the scan above would have set the flag to true, so this resets it.
        // isCompleted() later finds 0 received == 0 total and sets it again.
        this.isCompleted = false;
    }

    public TransmissionPriority getPriority() {
        return priority;
    }
    
    public boolean hasBeenDelivered(){
        return hasBeenDeliveredToStc;
    }

    /**
     * This flag is set only by callers and is independent of isCompleted, so a completed
     * transmission may still read as not delivered.
     */
    public void setHasBeenDelivered(boolean hasBeenDelivered) {
        this.hasBeenDeliveredToStc = hasBeenDelivered;
    }
    
    public boolean isCancelled() {
        return state.isCancelled();
    }
    
    public boolean isPaused() {
        return state.isPaused();
    }

    /**
     * Returns how much of the transmission is completed.
     */
    public float getPercentCompleted() {
        if (isCompleted()) {
            return 100f;
        }
        // For example, 3 of 4 slots filled gives 3 / 4.0 * 100 = 75.0. A zero-length array never
        // gets here because isCompleted() returns true first.
        return countReceivedSegments() / (float) userDataSegments.length * 100f;
    }

    public CcmIpAddress getSenderOrReceiver() {
        return senderOrReceiver;
    }

    public UserDataSegment[] getUserDataSegments() {
        return userDataSegments;
    }

    public UserDataSegment getSegment(int segmentId) {
        // An unreceived id returns null, and an id outside the array throws
        // ArrayIndexOutOfBoundsException.
        return userDataSegments[segmentId];
    }

    public void segmentReceived(UserDataSegment segment) {
        // Validation must come before the store so a bad id or a conflicting payload never
        // overwrites a slot. A resent segment with the same payload passes and replaces the stored
        // one.
        assertSegmentMatchesTransmission(segment);

        userDataSegments[segment.getSegmentId()] = segment;
    }

    public boolean segmentMatchesTransmission(UserDataSegment segment) {
        if (segment.getTransmissionId() != this.transmissionId) {
            return false;
        }
        if (segment.getTransmissionType() != this.transmissionType) {
            return false;
        }
        if (segment.getTotalSegments() != getTotalNumberOfSegments()) {
            return false;
        }
        if (!isValidSegmentId(segment.getSegmentId())) {
            return false;
        }
        // This check indexes the array, so it must stay after the range check above.
        if (segmentExistsButDiffPayload(segment)) {
            return false;
        }
        return true;
    }

    private boolean isValidSegmentId(int segmentId) {
        return segmentId >= 0 && segmentId < userDataSegments.length;
    }

    private boolean segmentExistsButDiffPayload(UserDataSegment segment) {
        if (userDataSegments[segment.getSegmentId()] != null) {
            UserDataSegment existingSegment = userDataSegments[segment.getSegmentId()];
            // Payloads are compared by length and then byte by byte, so only a byte-identical
            // duplicate counts as a match.
            if (existingSegment.getPayload().length != segment.getPayload().length) {
                return true;
            }
            for (int i = 0; i < existingSegment.getPayload().length; i++) {
                if (existingSegment.getPayload()[i] != segment.getPayload()[i]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs the same checks in the same order as segmentMatchesTransmission, so the two methods
     * must be changed together.
     */
    private void assertSegmentMatchesTransmission(UserDataSegment segment) {
        if (segment.getTransmissionId() != this.transmissionId) {
            throw new IllegalArgumentException(
                    "Segment TransmissionId did not match the Transmissions TransmissionId");
        }
        if (segment.getTransmissionType() != this.transmissionType) {
            throw new IllegalArgumentException(
                    "Segment TransmissionType did not match the Transmissions TransmissionType");
        }
        if (segment.getTotalSegments() != getTotalNumberOfSegments()) {
            throw new IllegalArgumentException(
                    "Total number of segments differed between the Segment and Transmission");
        }
        if (!isValidSegmentId(segment.getSegmentId())) {
            throw new IllegalArgumentException(
                    "Segment id must be in the range [0-" + (userDataSegments.length - 1) + "].");
        }
        if (segmentExistsButDiffPayload(segment)) {
            throw new IllegalArgumentException(
                    "Received a segment which we already had, and the new segment was different than existing.");
        }
    }

    private int countReceivedSegments() {
        int count = 0;
        for (UserDataSegment segment : userDataSegments) {
            if (segment != null) {
                count++;
            }
        }
        return count;
    }

    public long getTransmissionId() {
        return transmissionId;
    }

    public TransmissionType getTransmissionType() {
        return transmissionType;
    }

    public int getTotalNumberOfSegments() {
        return userDataSegments.length;
    }

    public boolean isCompleted() {
        // Until every slot is filled, each call rescans the whole array.
        if (!isCompleted
                && countReceivedSegments() == userDataSegments.length) {
            isCompleted = true;
        }
        return isCompleted;
    }

    /**
     * Returns the size in bytes of the complete message. If it is not completed then it
     * will use the size of the first received segment times number of segments = estimated final size.
     */
    public int getTotalByteSize() {
        if (isCompleted()) {
            // This assumes every segment except the last has the first segment's payload length.
            // For example, with 4 segments, a first payload of 100 bytes and a last payload of 40
            // bytes, the result is 100 * 3 + 40 = 340.
            return
                    (userDataSegments[0].getPayload().length
                            * (userDataSegments.length - 1))
                            + userDataSegments[userDataSegments.length - 1].
                            getPayload().length;
        } else {
            // The first received segment found serves as the size estimate for the others. For
            // example, with 5 slots, only slot 2 filled with 200 bytes and the last slot empty,
            // the result is 200 * 4 + 200 = 1000; if the last slot held 50 bytes, it would be 850.
            for (int i = 0; i < userDataSegments.length; i++) {
                UserDataSegment segment = getSegment(i);
                if (segment != null) {
                    int totalSize = segment.getPayload().length * (userDataSegments.length - 1);

                    //If we then know the size of the last segment we replace the estimated part
                    //with the actual payload
                    if (userDataSegments[userDataSegments.length - 1] != null) {
                        totalSize +=
                                userDataSegments[userDataSegments.length - 1].getPayload().length;
                    }//Take size of current element instead
                    else {
                        totalSize += segment.getPayload().length;
                    }
                    return totalSize;
                }
            }
        }
        // This is reached only when no slot is filled, so callers can test hasNoSegmentsSet first.
        throw new IllegalStateException("No segments to calculate total size of.");
    }

    public boolean hasNoSegmentsSet() {
        for (UserDataSegment userDataSegment : userDataSegments) {
            if (userDataSegment != null) {
                return false;
            }
        }
        return true;
    }

    public Long getParentTransmissionId() {
        return parentTransmissionId;
    }

    public TransmissionState getTransmissionState() {
        return state;
    }

    /**
     * No transition is checked here; isCancelled and isPaused simply read whatever state was last
     * set.
     */
    public void setTransmissionsState(TransmissionState transmissionState) {
        this.state = transmissionState;
    }

}
