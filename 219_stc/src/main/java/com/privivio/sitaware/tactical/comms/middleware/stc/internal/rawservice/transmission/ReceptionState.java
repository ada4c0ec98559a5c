/*
 * Collects the segments of one incoming transmission, keyed by index, until as many distinct
 * indexes have arrived as the first segment's count. Then it orders them, reassembles them with
 * MessageFragmenter and hands the message to every listener. The owner creates it from the first
 * segment, calls receiveSegment for that segment and each later one, and drops it when
 * receiveSegment returns true or isExpired reports a gap longer than the timeout.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.transmission;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawAddress;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.raw.RawDataListener;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.transmission.codec.MessageFragmenter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.DataItem;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps track of a reception in progress.
 */
public class ReceptionState {

    private static final Logger LOG = LoggerFactory.getLogger(ReceptionState.class);

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours without a new accepted segment.
     */
    static final int RECEPTION_TIMEOUT_MS = 2 * 60 * 60 * 1000;

    private final int segmentCount;
    private final Map<Integer, DataItem> segments = new HashMap<>();
    private final Set<RawDataListener> listeners;
    private final UUID transmissionId;
    private long lastReceivedTime = 0;

    /**
     * Create a new ReceptionState.
     * @param receivedItem First received data item
     * @param listeners Listeners to receive results
     */
    public ReceptionState(DataItem receivedItem,
            Set<RawDataListener> listeners)
    {
        ArgumentValidation.assertNotNull("listeners", listeners);
        ArgumentValidation.assertNotNull("receivedItem", receivedItem);

        // The count and id of the first item become the reference that every later segment must
        // match.
        this.segmentCount = receivedItem.getSegmentCount();
        this.listeners = listeners;
        this.transmissionId = receivedItem.getTransmissionId();
    }

    /**
     * Receive a new segment.
     * @param sender Address of the sender
     * @param segment The segment to receive
     * @return True if the transmission is complete now, false otherwise
     */
    public boolean receiveSegment(RawAddress sender, DataItem segment) {
        ArgumentValidation.assertNotNull("receivedItem", segment);

        // A segment with a different count or transmission id is rejected before the timestamp is
        // touched, so it cannot keep this reception alive.
        if (segmentCount != segment.getSegmentCount() ||
            !segment.getTransmissionId().equals(transmissionId))
        {
            LOG.error("Received a segment which did not match the ReceptionState.");
            return false;
        }

        int segmentIndex = segment.getSegmentIndex();
        if (segmentIndex < 0 || segmentIndex >= segmentCount) {
            LOG.error("Received a segment with an index outside the transmission.");
            return false;
        }

        // The timestamp is refreshed only for accepted segments, and this is what isExpired
        // measures from.
        lastReceivedTime = SystemTimeProvider.getSystemTime();

        // Keying by index means a duplicate replaces the earlier copy without growing the map.
        // With a count of 3, receiving 0, 0 and 2 leaves a size of 2, and only index 1 completes
        // it.
        segments.put(segmentIndex, segment);
        if (isComplete()) {
            // Every index is in range and the size equals the count, so every array slot gets
            // filled. Hash map order is not index order, which is why the segments are placed by
            // key.
            DataItem[] orderedSegments = new DataItem[segmentCount];
            for (Map.Entry<Integer, DataItem> entry : segments.entrySet()) {
                orderedSegments[entry.getKey()] = entry.getValue();
            }
            // The sender reported is the one from the segment that completed the set.
            notifyListeners(sender, MessageFragmenter.assemble(orderedSegments));
            return true;
        }
        return false;
    }

    private void notifyListeners(RawAddress sender, ByteBuffer data) {
        for (RawDataListener l : listeners) {
            l.dataReceived(sender, data);
        }
    }

    private boolean isComplete() {
        return segments.size() == segmentCount;
    }

    /**
     * Get transmission id
     */
    public UUID getTransmissionId() {
        return transmissionId;
    }

    /**
     * Return true if this reception is expired. I.e. if the last received segment is too old.
     */
    public boolean isExpired() {
        // If the last accepted segment arrived at time t, the reception expires once the current
        // time passes t + 7,200,000.
        return SystemTimeProvider.getSystemTime() - lastReceivedTime > RECEPTION_TIMEOUT_MS;
    }
}
