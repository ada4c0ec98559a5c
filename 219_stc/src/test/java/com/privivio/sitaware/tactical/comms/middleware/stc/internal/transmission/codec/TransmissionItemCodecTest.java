package com.privivio.sitaware.tactical.comms.middleware.stc.internal.transmission.codec;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
        payload[39999] = 7;
        DataItem sent = new DataItem(UUID.randomUUID(), 1, 0, ByteBuffer.wrap(payload), true);

        DataItem received = (DataItem) TransmissionItemCodec.decode(TransmissionItemCodec.encode(sent));

        assertEquals(sent.getTransmissionId(), received.getTransmissionId());
        assertEquals(ByteBuffer.wrap(payload), received.getPayload());
    }
}
