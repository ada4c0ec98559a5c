package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Acknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.NegativeAcknowledge;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds state of the segments in a transmission. Supports querying
 * which segments are ACK'ed and a tuple of info for each of them.
 */
public class TransmissionAckState {

    private final SegmentAckState[] segments;
    private final int totalSize;
    /**
     * Must always equal the number of segments marked acknowledged. Every change to a segment's
     * acknowledged flag adjusts it, and isComplete() depends on it.
     */
    private volatile int ackCount = 0;
    /**
     * Highest attempt count of any single segment since construction or the last reset.
     * isTimedOut() compares against it.
     */
    private volatile int maxSegmentRetransAttempts = 0;

    private volatile long lastAckTime = 0;

    public TransmissionAckState(int totalSegments, int totalSize) {
        this.totalSize = totalSize;
        segments = new SegmentAckState[totalSegments];
        for (int i = 0; i < totalSegments; i++) {
            segments[i] = new SegmentAckState();
        }
    }

    /**
     * Applies the given acknowledge to this transmission ack state (which describes acks for all
     * segments of a single transmission). The end result is that the transmission ack state tracks
     * exactly the same segments as have been acknowledged through all acknowledged the existing ones
     * and the new one passed to this method.
     */
    public TransmissionAckState(int totalSegments, int totalSize, Acknowledge acknowledge) {
        this(totalSegments, totalSize);
        handleAcknowledgement(acknowledge);
    }

    public TransmissionAckState(int totalSegments, int totalSize, NegativeAcknowledge acknowledge) {
        this(totalSegments, totalSize);
        handleNegativeAcknowledgement(acknowledge);

        // The loop below gives acknowledged segments a send time and one attempt.
        // maxSegmentRetransAttempts is not raised by this.
        //Mark acknowledged segments as sent once
        for (int i = 0; i < totalSegments; i++) {
            SegmentAckState segmentAckState = segments[i];
            if (segmentAckState.acknowledged) {
                //We lie a bit here by setting transmission time to now
                segmentAckState.lastTransmissionTime = SystemTimeProvider.getSystemTime();
                segmentAckState.numberOfTransmissionAttempts = 1;
            }
        }
    }

    /**
     * Returns a list of the ids of this transmission's segments that are considered timed out.
     * The criteria is that they have not been sent since a given cut-off time, or never been sent.
     *
     * Acknowledged segments and segments that are waiting in the queue are not considered timed out.
     *
     * @param timeoutSinceTimeMillis the timeout set by the sender to be used in the calculation.
     * @return Will return an empty list if there are no timed-out segments.
     */
    public synchronized List<Integer> getTimedOutSegments(long timeoutSinceTimeMillis) {
        List<Integer> unAcknowledgedSegmenstsInTimeout = new ArrayList<>();

        for (int i = 0; i < segments.length; i++) {
            SegmentAckState segmentAckState = segments[i];
            // If acknowledged or queued: Move on
            if (segmentAckState.acknowledged || segmentAckState.inQueue) {
               continue;
            }

            //Segments never sent, or sent OLDER (less than) the given timeLimit, are considered timed out
            if (segmentAckState.lastTransmissionTime == null || segmentAckState.lastTransmissionTime < timeoutSinceTimeMillis) {
                unAcknowledgedSegmenstsInTimeout.add(i);
            }
        }

        return unAcknowledgedSegmenstsInTimeout;
    }

    /**
     * Call this whenever the given segment is added to a sender queue. This will update the SegmentAckState with the necessary info.
     */
    public synchronized void segmentEnqueued(int segmentId) {
        assertValidSegmentId(segmentId);
        // A queued segment is left out of the timeout results until segmentSent() clears this
        // flag.
        segments[segmentId].inQueue = true;

    }

    /**
     * Call this whenever the given segment has been ACK'ed by the receiver.
     */
    public synchronized void segmentAcknowledged(int segmentId) {
        assertValidSegmentId(segmentId);
        SegmentAckState state = segments[segmentId];
        // A repeated ack is not counted twice, but it still refreshes lastAckTime.
        if (!state.acknowledged) {
            state.acknowledged = true;
            ackCount++;
        }
        lastAckTime = SystemTimeProvider.getSystemTime();
    }

    /**
     * No range check here, so an out-of-range id throws ArrayIndexOutOfBoundsException.
     */
    public synchronized boolean isSegmentAcknowledged(int segmentId) {
        SegmentAckState state = segments[segmentId];
        return state.acknowledged;
    }

    public int getTotalNumberOfSegments() {
        return segments.length;
    }

    public void assertValidSegmentId(int segmentId) {
        if (segmentId < 0 || segmentId >= segments.length) {
            throw new IllegalArgumentException(
                    "Segment id must be in the range [0-" + (segments.length - 1) + "].");
        }
    }

    /**
     * Call this whenever a segment has been sent to the receiver.
     */
    public synchronized void segmentSent(int segmentId) {
        assertValidSegmentId(segmentId);
        SegmentAckState state = segments[segmentId];
        state.lastTransmissionTime = SystemTimeProvider.getSystemTime();
        state.numberOfTransmissionAttempts++;
        if (state.numberOfTransmissionAttempts > maxSegmentRetransAttempts) {
            maxSegmentRetransAttempts = state.numberOfTransmissionAttempts;
        }
        state.inQueue = false;
    }

    public synchronized boolean isComplete() {
        return ackCount == segments.length;
    }

    /**
     * Segments are considered sent when they have been transmitted AT LEAST ONCE.
     * Segments which have been ACK'ed by a given receiver are also considered sent.
     *
     * 0 - 100%
     */
    public synchronized float getPercentSent() {
        // Acks applied through the handle methods can cover segments never sent from here, so
        // the union of sent and acked segments is counted. Example: 10 segments, 4 sent, 6 other
        // segments acked gives 100%.
        return countSentOrAcknowledged() / (float) segments.length * 100f;
    }

    private int countSentOrAcknowledged() {
        int count = 0;
        for (SegmentAckState segment : segments) {
            if (segment.acknowledged || segment.lastTransmissionTime != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Segments are considered sent when they have been transmitted AT LEAST ONCE.
     * Segments which have been ACK'ed by a given receiver are also considered sent.
     */
    public synchronized boolean isAllSegmentsSent() {
        // Counts the union of segments sent from here and segments acknowledged.
        return countSentOrAcknowledged() == segments.length;
    }

    /**
     * Segments are considered received when they have been transmitted,
     * and an acknowledge has been received for them.
     *
     * 0 - 100%
     */
    public synchronized float getPercentReceived() {
        return ackCount / (float) segments.length * 100f;
    }

    public synchronized int getTotalSize() {
        return totalSize;
    }

    /**
     * Resets the SegmentAckState for all segments that have not been acknowledged given by
     * ACK or NAK.
     */
    public synchronized void resetAllNonAcknowledgedSegments() {
        // Acknowledged segments keep their history. Afterwards only they count as sent and the
        // max attempt count is 0, so isTimedOut() returns false until segments are sent again.
        for (SegmentAckState segment : segments) {
            if (!segment.acknowledged) {
                segment.lastTransmissionTime = null;
                segment.numberOfTransmissionAttempts = 0;
                segment.inQueue = false;
            }
        }
        maxSegmentRetransAttempts = 0;
    }

    /**
     * Returns the segment ids for all segments not ACKd or NAKd in the {@code TransmissionAckState}.
     */
    public synchronized List<Integer> getAllUnacknowledgedSegmentIds() {
        List<Integer> unacknowledgedSegmentIds = new ArrayList<>();
        for (int i = 0; i < segments.length; i++) {
            if (!segments[i].acknowledged) {
                unacknowledgedSegmentIds.add(i);
            }
        }
        return unacknowledgedSegmentIds;
    }

    /**
     * Applies the given NegativeAcknowledge to this {@code TransmissionAckState}.
     * The end result is that all segments up to and including the lastSegmentId in the acknowledge are marked either unack'ed or ack'ed.
     */
    public synchronized void handleNegativeAcknowledgement(NegativeAcknowledge acknowledge) {
        // Bounded three ways: lastSegmentIdAck inclusive, the segment count and the bitmap length.
        // Segments past any of these are left untouched. A NAK can clear an earlier ack, which
        // lowers ackCount.
        for (int i = 0; i <= acknowledge.getLastSegmentIdAck()
                && i < segments.length
                && i < acknowledge.getSegmentAcknowledges().length; i++) {
            boolean newAcknowledged = acknowledge.getSegmentAcknowledges()[i];
            boolean currentAcknowledged = segments[i].acknowledged;
            if (newAcknowledged != currentAcknowledged) {
                segments[i].acknowledged = newAcknowledged;
                if (newAcknowledged) {
                    ackCount++;
                } else {
                    ackCount--;
                }
            }
        }
    }

    /**
     * Applies the given Acknowledge to this {@code TransmissionAckState}.
     * The end result is that all segments listed in the acknowledge are marked as ack'ed.
     */
    public synchronized void handleAcknowledgement(Acknowledge acknowledge) {
        for (int acknowledgedSegment : acknowledge.getAcknowledgedSegments()) {
            // Out-of-range ids are skipped silently rather than rejected as in
            // assertValidSegmentId.
            if (acknowledgedSegment < 0 || acknowledgedSegment >= segments.length) {
                continue;
            }
            boolean currentAcknowledged = segments[acknowledgedSegment].acknowledged;
            if (!currentAcknowledged) {
                segments[acknowledgedSegment].acknowledged = true;
                ackCount++;
            }
        }
    }

    public synchronized boolean isTimedOut(int numbTransmissionAttempts) {
        // The comparison is strict. Example: with a limit of 3, the transmission times out only
        // once some segment has been sent 4 times.
        return maxSegmentRetransAttempts > numbTransmissionAttempts;
    }

    public int getMaxRetransmissionAttempts() {
        return maxSegmentRetransAttempts;
    }

    /**
     * No range check and no lock, unlike the synchronized accessors.
     */
    public int getSegmentNoTransmissions(int segmentId) {
        return segments[segmentId].numberOfTransmissionAttempts;
    }

    public long getLastAckTime() {
        return lastAckTime;
    }

    public synchronized void setLastAckTime(long lastAckTime) {
        this.lastAckTime = lastAckTime;
    }

    /**
     * Mutated only inside synchronized methods of the outer class.
     */
    private static class SegmentAckState {

        boolean acknowledged = false;
        /**
         * Null means the segment has not been sent since construction or the last reset.
         */
        Long lastTransmissionTime = null;
        int numberOfTransmissionAttempts = 0;
        boolean inQueue = false;
    }
}
