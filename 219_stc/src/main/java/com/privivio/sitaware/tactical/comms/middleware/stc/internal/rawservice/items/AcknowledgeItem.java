/*
 * Immutable record of an acknowledge for one segment of one transmission, with a type that is
 * always Acknowledge. Equality and hashing use both the segment index and the transmission id, so
 * a repeated acknowledge for the same segment matches the earlier one in hash-based sets and maps.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items;

import java.util.UUID;

/**
 * This class is used for acknowledge items received or requested to send from the Transmission Queue
 * as handled by the Acknowledged Transmitter.
 */
public class AcknowledgeItem implements TransmissionItem {

    private final int segmentIndex;
    private final UUID transmissionId;

    /**
     * Create a new AcknowledgeItem
     */
    public AcknowledgeItem(int segmentIndex, UUID transmissionId) {
        this.segmentIndex = segmentIndex;
        this.transmissionId = transmissionId;
    }

    @Override
    public UUID getTransmissionId() {
        return transmissionId;
    }

    @Override
    public TransmissionItemType getItemType() {
        return TransmissionItemType.Acknowledge;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AcknowledgeItem that = (AcknowledgeItem) o;

        if (segmentIndex != that.segmentIndex) {
            return false;
        }
        // Only reached after the index check, so two items are equal only when both the index and
        // the transmission id match.
        if (!transmissionId.equals(that.transmissionId)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The index seeds the hash and the id's hash is mixed in with 31. For example, segment 2
        // hashes to 62 plus the id's hash.
        int result = segmentIndex;
        result = 31 * result + transmissionId.hashCode();
        return result;
    }
}
