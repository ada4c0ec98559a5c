/*
 * Checks TransmissionItemCodec and MessageFragmenter on data segments. A 40000-byte payload must
 * survive encode and decode intact. With the static toggle set, a 100-byte payload split into
 * 40-byte segments must give full leading segments that reassemble. The toggle and
 * DcsCounters.counter are restored in a finally block.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.transmission.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.rawservice.items.DataItem;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * A data segment is sent as type, length and value; the length field is two unsigned bytes.
 */
class TransmissionItemCodecTest {

    @Test
    void aSegmentLongerThan32767BytesDecodesWhole() {
        byte[] payload = new byte[40000];
        // A non-zero last byte makes a truncated or zero-padded decode fail the payload
        // comparison.
        payload[39999] = 7;
        DataItem sent = new DataItem(UUID.randomUUID(), 1, 0, ByteBuffer.wrap(payload), true);

        // 40000 is above 32767 and below 65535, so it fits in two unsigned bytes but would read as
        // a negative number if taken as a signed short.
        DataItem received = (DataItem) TransmissionItemCodec.decode(TransmissionItemCodec.encode(sent));

        assertEquals(sent.getTransmissionId(), received.getTransmissionId());
        assertEquals(ByteBuffer.wrap(payload), received.getPayload());
    }

    @Test
    void aPayloadSplitWhileTheCodecFlagIsSetGivesFullSegmentsThatAssembleWhole() {
        byte[] payload = new byte[100];
        payload[99] = 7;
        // The split may change the shared DcsCounters.counter, so its value is saved here and
        // restored in finally.
        int counter = DcsCounters.counter;
        TransmissionItemCodec.toggle = true;
        try {
            // The segment size is the data header size plus 40, which leaves 40 payload bytes per
            // segment: 100 bytes split into 40, 40 and 20, so three segments.
            DataItem[] segments = MessageFragmenter.split(ByteBuffer.wrap(payload), UUID.randomUUID(), new Address() { },
                    TransmissionItemCodec.DATA_HEADER_SIZE + 40, null);

            assertEquals(3, segments.length);
            assertEquals(40, segments[0].getPayload().limit());
            assertEquals(40, segments[1].getPayload().limit());
            // ByteBuffer equality compares the remaining bytes, so the reassembled buffer must
            // hold all 100 bytes with the last one still 7.
            assertEquals(ByteBuffer.wrap(payload), MessageFragmenter.assemble(segments));
        } finally {
            TransmissionItemCodec.toggle = false;
            DcsCounters.counter = counter;
        }
    }
}
