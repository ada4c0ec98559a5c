/*
 * Round-trip tests of the token ring frame encoder: header() builds one fixed header, which is
 * encoded either as a data frame or as a control frame with info, decoded again through
 * decodeMessage, and checked field by field in assertHeader. Both kinds of frame must therefore
 * carry the same seven header fields. Two more tests check that a one-byte frame is rejected and
 * that SequenceNumber turns around from 65535 to 1. All tests share the static NUMBER_OF_BITS,
 * which is set once before any of them runs.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageType;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.ControlMessageWithInfo;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.SequenceNumber;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingAddress;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingHeader;
import com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model.TokenRingHeaderBuilder;
import com.privivio.sitaware.tactical.comms.middleware.socket.Datagram;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TokenRingMessageEncoderTest {

    @BeforeAll
    static void addressesHaveEightBits() {
        // NUMBER_OF_BITS is a static field, so the value 8 stays set for every test in this class
        // and for any later test in the same JVM; the addresses used here (3, 77 and 200) all stay
        // below 256.
        TokenRingAlgorithm.NUMBER_OF_BITS = 8;
    }

    @Test
    void dataMessageKeepsHeaderAndPayload() throws Exception {
        // The payload size of 3 matches the three bytes wrapped on the next line.
        TokenRingHeaderBuilder builder = header().setPayloadSizeBytes(3);

        ByteBuffer frame = TokenRingMessageEncoder.encodeDataMessage(builder.createDataMessageHeader(), ByteBuffer.wrap(new byte[] {1, 2, 3}));
        // decodeMessage gives both the decoded header and a Datagram built from the same frame.
        EncodingHelper.DecodedResult decoded = TokenRingMessageEncoder.decodeMessage(frame);

        assertHeader(decoded.getHeader());
        Datagram datagram = decoded.getDatagram();
        // The datagram's sender and receiver are expected to be the header's source (3) and
        // destination (200).
        assertEquals(new TokenRingAddress(3), datagram.getSender());
        assertEquals(new TokenRingAddress(200), datagram.getReceiver());
        // get() reads from the buffer's position up to its limit, so the array is sized by
        // remaining() rather than by the backing array.
        byte[] payload = new byte[datagram.getPayload().remaining()];
        datagram.getPayload().get(payload);
        assertArrayEquals(new byte[] {1, 2, 3}, payload);
    }

    @Test
    void solicitSuccessorCarriesItsControlAddress() throws Exception {
        // 77 is the control info the decoded frame must give back through getControlData.
        TokenRingHeaderBuilder builder = header().setControlMessageType(ControlMessageType.SOLICIT_SUCCESSOR)
                .setControlInfo(new TokenRingAddress(77));

        ByteBuffer frame = TokenRingMessageEncoder.encodeControlMessageWithInfo(builder.createControlMessageWithInfo());
        // The cast succeeds only if decodeMessage produced a ControlMessageWithInfo header for
        // this frame; any other header kind fails the test with a ClassCastException.
        ControlMessageWithInfo decoded = (ControlMessageWithInfo) TokenRingMessageEncoder.decodeMessage(frame).getHeader();

        assertHeader(decoded);
        assertEquals(ControlMessageType.SOLICIT_SUCCESSOR, decoded.getControlMessageType());
        assertEquals(new TokenRingAddress(77), decoded.getControlData());
    }

    @Test
    void truncatedFrameIsRejected() {
        // A frame of one byte must end in IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> TokenRingMessageEncoder.decodeMessage(ByteBuffer.wrap(new byte[] {(byte) 0x80})));
    }

    @Test
    void sequenceNumbersTurnAroundToOne() {
        SequenceNumber number = new SequenceNumber();
        // 65534 is one below MAX_VALUE, so the first increment reaches 65535, which is still
        // allowed.
        number.setValue(65534);

        assertEquals(65535, number.increment());
        // At 65535 the check value >= MAX_VALUE is true, so the count restarts at 1 and skips 0,
        // the value meaning not set.
        assertEquals(1, number.increment());
    }

    private static TokenRingHeaderBuilder header() {
        // Ring and source address are both 3, and the generation sequence number is 65535,
        // SequenceNumber.MAX_VALUE, so the largest value must survive encoding.
        return new TokenRingHeaderBuilder().setRingAddress(new TokenRingAddress(3)).setSourceAddress(new TokenRingAddress(3))
                .setDestinationAddress(new TokenRingAddress(200)).setNumberOfNodes(4).setNumberOfRelays(1)
                .setGenerationSequenceNumber(65535).setSequenceNumber(12);
    }

    /**
     * Shared by both round-trip tests, so a field that one encoding drops fails that test here.
     */
    private static void assertHeader(TokenRingHeader header) {
        assertEquals(new TokenRingAddress(3), header.getRingAddress());
        assertEquals(new TokenRingAddress(3), header.getSourceAddress());
        assertEquals(new TokenRingAddress(200), header.getDestinationAddress());
        assertEquals(4, header.getNumberOfNodes());
        assertEquals(1, header.getNumberOfRelays());
        assertEquals(65535, header.getGenerationSequenceNumber());
        assertEquals(12, header.getSequenceNumber());
    }
}
