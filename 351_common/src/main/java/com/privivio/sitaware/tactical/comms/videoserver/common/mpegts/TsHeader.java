/*
 * Decodes the fixed 4-byte TS packet header into immutable fields, reading with absolute indexes
 * so the buffer position is not moved. The top three bits of byte 1 are the error,
 * payload-unit-start and priority flags. The 13-bit PID spans the low bits of byte 1 and all of
 * byte 2. Byte 3 holds scrambling control, the adaptation-field and payload flags, and the
 * continuity counter. TsPacket parses this header first and uses its adaptation-field flag to find
 * where the payload starts.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

import java.nio.ByteBuffer;

/**
 * Mpeg ts packet header.
 */
public class TsHeader {

    /**
     * Byte count of the header, and so the offset where the adaptation field or payload begins.
     */
    public static final int SIZE = 4;

    /**
     * Keeps the low 13 bits of the short at index 1 (bytes 1 and 2, big-endian by default),
     * dropping the three flag bits. For example, bytes 0x41 0x00 give the short 0x4100 and the PID
     * 0x0100, with the payload-unit-start bit set.
     */
    private static final int PID_MASK = 0x1FFF;

    private final boolean transportErrorIndicator;
    private final boolean payloadUnitStartIndicator;
    private final boolean transportPriority;
    private final int pid;
    /**
     * Bits 7-6 of byte 3, shifted down, so it is 0 to 3.
     */
    private final int transportScramblingControl;
    private final boolean hasAdaptationField;
    private final boolean hasPayload;
    private final int continuityCounter;

    private TsHeader(boolean transportErrorIndicator, boolean payloadUnitStartIndicator, boolean transportPriority,
                    int pid, int transportScramblingControl, boolean hasAdaptationField, boolean hasPayload,
                    int continuityCounter) {
        this.transportErrorIndicator = transportErrorIndicator;
        this.payloadUnitStartIndicator = payloadUnitStartIndicator;
        this.transportPriority = transportPriority;
        this.pid = pid;
        this.transportScramblingControl = transportScramblingControl;
        this.hasAdaptationField = hasAdaptationField;
        this.hasPayload = hasPayload;
        this.continuityCounter = continuityCounter;
    }

    /**
     * Instantiates Ts header from packet bytes
     */
    public static TsHeader of(ByteBuffer packetBytes) {
        // Parse options
        boolean transportErrorIndicator = (packetBytes.get(1) & 0x80) != 0;
        boolean payloadUnitStartIndicator = (packetBytes.get(1) & 0x40) != 0;
        boolean transportPriority = (packetBytes.get(1) & 0x20) != 0;

        // Parse pid
        int pid = packetBytes.getShort(1) & PID_MASK;

        // Parse transport scrambling control and info about next bytes
        int transportScramblingControl = (packetBytes.get(3) & 0xC0) >> 6;
        // The adaptation-field and payload bits are independent, so a packet can have either, both
        // or neither. TsPacket slices past an adaptation field only when this bit is set.
        boolean hasAdaptationField = (packetBytes.get(3) & 0x20) != 0;
        boolean hasPayload = (packetBytes.get(3) & 0x10) != 0;
        // Low four bits, so the counter ranges from 0 to 15.
        int continuityCounter = packetBytes.get(3) & 0x0F;
        return new TsHeader(transportErrorIndicator, payloadUnitStartIndicator, transportPriority,
                pid, transportScramblingControl, hasAdaptationField, hasPayload,
                continuityCounter);
    }


    public boolean hasTransportErrorIndicator() {
        return transportErrorIndicator;
    }


    public boolean hasPayloadUnitStartIndicator() {
        return payloadUnitStartIndicator;
    }


    public boolean hasTransportPriority() {
        return transportPriority;
    }

    public int getPid() {
        return pid;
    }

    public int getTransportScramblingControl() {
        return transportScramblingControl;
    }

    public boolean hasAdaptationField() {
        return hasAdaptationField;
    }

    public boolean hasPayload() {
        return hasPayload;
    }


    public int getContinuityCounter() {
        return continuityCounter;
    }
}
