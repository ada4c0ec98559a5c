/*
 * Pairs a parsed PES header with its payload bytes and classifies the packet by the header's
 * stream id.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

import java.nio.ByteBuffer;

public class PesPacket {
    public static final int METADATA_STREAM = 0b11111100;
    public static final int PRIVATE_STREAM_1 = 0b10111101;
    private final PesHeader header;
    private final ByteBuffer payload;

    /**
     * Stores the given buffer itself, so its position and limit decide what a reader sees.
     */
    public PesPacket(PesHeader header, ByteBuffer payload) {
        this.header = header;
        this.payload = payload;
    }

    public PesHeader getHeader() {
        return header;
    }

    public ByteBuffer getPayload() {
        return payload;
    }

    /**
     * Either of the two stream ids counts as metadata.
     */
    public boolean hasMetadata() {
        return hasPrivateStream1() || hasMetadataStream();
    }

    public boolean hasPrivateStream1() {
        return header.getStreamId() == PRIVATE_STREAM_1;
    }

    public boolean hasMetadataStream() {
        return header.getStreamId() == METADATA_STREAM;
    }
}
