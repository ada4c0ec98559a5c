/*
 * Parses the adaptation field that follows the 4-byte TS header: it reads the field's length byte
 * and, when the field is non-empty, the discontinuity and random-access flags from the next byte.
 * All reads use absolute indexes, so the buffer's position is left unchanged.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.InvalidTsPacketException;

import java.nio.ByteBuffer;

/**
 * Mpeg ts adaptation field.
 */
public class TsAdaptationField {

    private static final int ADAPTATION_LENGTH_FIELD_SIZE = 1;

    private final int length;
    private final boolean discontinuityIndicator;
    private final boolean randomAccessIndicator;

    private TsAdaptationField(int length, boolean discontinuityIndicator, boolean randomAccessIndicator) {
        this.length = length;
        this.discontinuityIndicator = discontinuityIndicator;
        this.randomAccessIndicator = randomAccessIndicator;
    }

    /**
     * Instantiates Adaptation field from bytes sliced by header.
     */
    public static TsAdaptationField of(ByteBuffer packetBytes) {
        int length = packetBytes.get(0) & 0xFF;

        // Index 0 holds the length byte itself, so a length of 183 needs 184 available bytes; a
        // larger claimed length throws instead of reading past the buffer.
        if (length + ADAPTATION_LENGTH_FIELD_SIZE > packetBytes.limit()) {
            throw new InvalidTsPacketException("Available bytes doesn't match adaptation field length");
        }

        // If there is any options
        boolean discontinuityIndicator = false;
        boolean randomAccessIndicator = false;
        // A zero length means the field is only its length byte, with no flags byte to read, so
        // both flags stay false.
        if (length > 0) {
            discontinuityIndicator = (packetBytes.get(1) & 0x80) != 0;
            randomAccessIndicator = (packetBytes.get(1) & 0x40) != 0;
        }
        return new TsAdaptationField(length, discontinuityIndicator, randomAccessIndicator);
    }

    public int getLength() {
        // Adds back the length byte so the result is the whole span to skip: a length byte of 7
        // gives 8.
        return length + ADAPTATION_LENGTH_FIELD_SIZE;
    }

    public boolean isDiscontinuityIndicator() {
        return discontinuityIndicator;
    }

    public boolean isRandomAccessIndicator() {
        return randomAccessIndicator;
    }
}
