/*
 * Round-trips both kinds of transmission item through TransmissionItemEncoder and compares the
 * decoded fields with the originals.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Acknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

class TransmissionItemEncoderTest {

    @Test
    void segmentSurvivesEncodeAndDecode() {
        // Segment 2 of 5, with transmission id 70000, which lies above 65535, so the check covers
        // an id that needs more than two bytes.
        UserDataSegment segment = new UserDataSegment(new byte[] {7, 8, 9}, 2, 5, 70000L, 12L, TransmissionType.Data, TransmissionPriority.Flash);

        byte[] encoded = TransmissionItemEncoder.encode(segment);
        UserDataSegment decoded = (UserDataSegment) TransmissionItemEncoder.decode(encoded, encoded.length);

        assertArrayEquals(new byte[] {7, 8, 9}, decoded.getPayload());
        assertEquals(2, decoded.getSegmentId());
        assertEquals(5, decoded.getTotalSegments());
        assertEquals(70000L, decoded.getTransmissionId());
        assertEquals(12L, decoded.getParentTransmissionId());
        assertEquals(TransmissionType.Data, decoded.getTransmissionType());
    }

    @Test
    void acknowledgeKeepsItsSegmentSet() {
        // The set mixes runs (0 to 2, 40 to 41) with a lone value above 255, so it must survive
        // whatever grouping and field width the encoder uses.
        Set<Integer> segments = new TreeSet<>(Set.of(0, 1, 2, 40, 41, 300));

        byte[] encoded = TransmissionItemEncoder.encode(new Acknowledge(99L, segments));
        Acknowledge decoded = (Acknowledge) TransmissionItemEncoder.decode(encoded, encoded.length);

        assertEquals(99L, decoded.getTransmissionId());
        // Copying into a TreeSet makes the comparison depend only on the elements, not on the set
        // type that decode returns.
        assertEquals(segments, new TreeSet<>(decoded.getAcknowledgedSegments()));
    }
}
