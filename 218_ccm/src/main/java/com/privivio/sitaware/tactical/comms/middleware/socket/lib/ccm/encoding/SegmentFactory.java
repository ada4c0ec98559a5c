package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding;

import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Class for splitting a payload into segments of a maximum size.
 * This class can also be used to assemble the payload again on the receiving
 * end.
 */
public class SegmentFactory {

    /**
     * Method for segmentation of the payload.
     *
     * @param segmentSize The maximum size of a segment.
     * @param payload The item to transmit.
     * @param type The type of transmission.
     * @param createdTime The time when this payload was created.
     * @param priority Priority of this transmission.
     * @param transmissionId Id for transmission.
     * @return Array of segments to transmit.
     */
    public static UserDataSegment[] segment(int segmentSize, byte[] payload, TransmissionType type, long createdTime, TransmissionPriority priority, Long transmissionId) {
        if (payload == null) {
            throw new IllegalArgumentException("Payload may not be null");
        }

        // Ceiling division, for example 2500 bytes with size 1000 gives 2 + 1 = 3 segments. An
        // empty payload gives an empty array, and a size of 0 throws ArithmeticException.
        int numberOfSegments = payload.length / segmentSize + (payload.length % segmentSize == 0 ? 0 : 1);
        UserDataSegment[] result = new UserDataSegment[numberOfSegments];

        for (int i = 0; i < numberOfSegments; i++) {

            int startIndex = i * segmentSize;
            int endIndex = startIndex + segmentSize;
            // The last segment ends at the payload end, so it may be shorter. On an exact multiple
            // this equals startIndex + segmentSize.
            if (i == numberOfSegments - 1) {
                endIndex = payload.length;
            }

            // Each segment gets its own copy of its range, plus its index and the total that
            // assemble later checks.
            result[i] = new UserDataSegment(Arrays.copyOfRange(payload, startIndex, endIndex), i, numberOfSegments, createdTime, transmissionId, type, priority);
        }
        return result;
    }

    /**
     * Method for assembling the payload from its segments.
     *
     * @param segments All the segments to assemble.
     * @return The assembled byte array.
     * @throws IOException If the array of segments is incomplete.
     */
    public static byte[] assemble(UserDataSegment[] segments) throws IOException {
        // Segments must sit at the array position equal to their id. An empty array yields an
        // empty result.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < segments.length; i++) {
            UserDataSegment segment = segments[i];
            // A null slot, a wrong total or a misplaced id is reported here as an unchecked
            // IllegalArgumentException, not an IOException.
            assertSegment(segment, segments.length, i);
            if (segment.getSegmentId() != i) {
                throw new IOException("Array of Segment was incomplete.");
            }
            // Concatenating in index order reverses segment().
            out.write(segment.getPayload());
        }
        return out.toByteArray();
    }

    /**
     * Internal Method for asserting that all segments contains the right data.
     *
     * @param segment Segment to assert.
     * @param totalSegments Total number of Segments.
     * @param segmentIndex Segment index.
     */
    private static void assertSegment(UserDataSegment segment, int totalSegments, int segmentIndex) {
        if (segment == null) {
            throw new IllegalArgumentException("Segment may not be null when assembling.");
        }
        // Every segment must carry the same total, equal to the array length, so a partial array
        // is rejected.
        if (segment.getTotalSegments() != totalSegments) {
            throw new IllegalArgumentException("Segment total amount of segments was a mismatch to the collection of segments.");
        }
        if (segment.getSegmentId() != segmentIndex) {
            throw new IllegalArgumentException("Segment Id did not match the index of the segment.");
        }
    }
}
