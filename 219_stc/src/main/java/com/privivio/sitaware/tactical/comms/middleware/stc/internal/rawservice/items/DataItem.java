package com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * This class is used for data items received or requested to send from the Transmission Queue
 * as handled by the Acknowledged Transmitter.
 */
public class DataItem implements TransmissionItem {

    private final UUID transmissionId;
    private final int segmentCount;
    private final int segmentIndex;
    private final ByteBuffer payload;
    private final boolean withAcknowledge;

    /**
     * Create a new DataItem
     */
    public DataItem(UUID transmissionId, int segmentCount, int segmentIndex,
            ByteBuffer payload, boolean withAcknowledge) {
        this.transmissionId = transmissionId;
        this.segmentCount = segmentCount;
        this.segmentIndex = segmentIndex;
        this.payload = payload;
        this.withAcknowledge = withAcknowledge;
    }

    @Override
    public UUID getTransmissionId() {
        return transmissionId;
    }

    @Override
    public TransmissionItemType getItemType() {
        if (withAcknowledge) {
            return TransmissionItemType.DataWithAcknowledge;
        }

        return TransmissionItemType.Data;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }

    public int getSegmentCount() {
        return segmentCount;
    }

    /**
     * Get payload data for the segment.
     */
    public ByteBuffer getPayload() {
        return payload;
    }
}
