package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.transmission;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.AcknowledgeCallback;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.AcknowledgeSpecification;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.AcknowledgeItem;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.DataItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the state of a pending transmission on the Sender side.
 * The purpose of this class is to keep track of acknowledges, segments to be retransmitted
 * and keep track of how many times we've tried to (re)transmit the segments.
 * The main access to this class is from the AcknowledgedTransmitter which also holds the
 * instances of this class.
 */
public class PendingTransmission {

    private static final Logger LOG = LoggerFactory.getLogger(PendingTransmission.class);

    private final Map<Integer, SegmentRetryState> segmentStates = new HashMap<>();
    private final DataItem[] segments;
    private final Address receiver;
    private final Address sender;
    private final AcknowledgeCallback callback;
    private final AcknowledgeSpecification specification;

    /**
     * Create a new PendingTransmission.
     * @param segments The segments to transmit. These are kept so that they can be retransmitted.
     * @param receiver The destination the message will be sent to
     * @param sender The address acknowledges are expected from
     * @param callback The callback to notify about result
     * @param specification The transmission specification
     */
    public PendingTransmission(DataItem[] segments,
            Address receiver,
            Address sender,
            AcknowledgeCallback callback,
            AcknowledgeSpecification specification) {

        this.segments = segments;
        this.receiver = receiver;
        this.sender = sender;
        this.callback = callback;
        this.specification = specification;
        for (DataItem item : segments) {
            segmentStates.put(item.getSegmentIndex(), new SegmentRetryState(item.getSegmentIndex()));
        }
    }

    /**
     * This method should be called if the system gave up on this transmission. The AcknowledgeCallback
     * is notified that the transmission failed.
     */
    public void fail() {
        notifyState(AcknowledgeCallback.TransmissionState.Failed);
    }

    private void notifyState(AcknowledgeCallback.TransmissionState state) {
        try {
            callback.transmissionDone(state);
        } catch (Throwable ex) {
            LOG.error("Error reporting state change. ", ex);
        }
    }

    /**
     * Register an acknowledge received for this pending transmission. Will notify the
     * AcknowledgeCallback if the transmission is now complete, i.e. all acknowledges received.
     * @return True if the transmission is now complete (all segments acknowledged)
     */
    public boolean acknowledge(AcknowledgeItem item, Address sender) {

        // Check that we have received an acknowledge for a segment from the expected receiver
        if (!sender.equals(this.sender)) {
            LOG.warn("Received an acknowledge for a transmission from another address than expected. " +
                "Expected: '" + this.sender + "', but was: '" + sender + "'");
            return false;
        }

        // This is just an extra validation
        SegmentRetryState segmentState = segmentStates.get(item.getSegmentIndex());
        if (item.getSegmentIndex() < 0 || item.getSegmentIndex() >= segments.length || segmentState == null) {
            LOG.warn("Received an acknowledge for a segment number not included in the transmission.");
            return false;
        }

        segmentState.markAcknowledged();

        if (allAcknowledged()) {
            notifyState(AcknowledgeCallback.TransmissionState.Acknowledged);
            return true;
        }
        return false;
    }

    private boolean allAcknowledged() {
        for (SegmentRetryState segment : segmentStates.values()) {
            if (!segment.isAcknowledged()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Get the list of segments which should be retransmitted. This is all segments for which an acknowledge
     * has not been received before the timeout defined in the specification.
     */
    public List<DataItem> getSegmentsToRetransmit() {

        List<DataItem> result = new ArrayList<>();
        for (SegmentRetryState segment : segmentStates.values()) {
            if (!segment.isAcknowledged()) {
                if (SystemTimeProvider.getSystemTime() - segment.getLastSentTime() > specification.getRetransmissionTimeoutMs()) {
                    result.add(segments[segment.getSegmentIndex()]);
                }
            }
        }
        return result;
    }

    private int maxSegmentAttempts() {
        int max = 0;
        for (SegmentRetryState state : segmentStates.values()) {
            if (max < state.getAttempts()) {
                max = state.getAttempts();
            }
        }
        return max;
    }

    /**
     * Return true if this transmission has been retried too many times and should be considered failed.
     */
    public boolean isExhausted() {
        if (maxSegmentAttempts() > specification.getRetransmissionAttempts()) {
            fail();
            return true;
        }
        return false;
    }

    /**
     * Notify that another attempt to send this segment has been made
     */
    public void recordSent(DataItem segment) {
        if (segment.getSegmentIndex() >= segments.length) {
            LOG.warn("Received a sent notification for a segment number not included in the transmission.");
            return;
        }

        segmentStates.get(segment.getSegmentIndex()).recordAttempt();

        // Notify AcknowledgeCallback
        callback.newTransmissionAttempt(maxSegmentAttempts());
    }

    /**
     * Get receiver
     */
    public Address getReceiver() {
        return receiver;
    }

    @Override
    public String toString() {
        return "TransmissionState{" +
            ", receiver=" + receiver +
            '}';
    }
}
