package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.InvalidTsPacketException;

import java.nio.ByteBuffer;

/**
 * Mpeg ts packet.
 */
public class TsPacket {

    public static final byte SYNC_BYTE = 0x47;

    /**
     * TS packet length in bytes.
     */
    public static final int TS_PACKET_SIZE = 188;
    /**
     * Byte representation of the packet.
     */
    private final ByteBuffer packetBytes;
    /**
     * Null until hasPesHeader first runs; the parsed fields below are likewise filled lazily and
     * then cached.
     */
    private Boolean hasPesHeader;
    private TsHeader header;
    private TsAdaptationField adaptationField;
    private PesHeader pesHeader;
    private PatPacket patPacket;
    private PmtPacket pmtPacket;

    private TsPacket(ByteBuffer packetBytes) {
        this.packetBytes = packetBytes;
    }

    /**
     * Instantiates TsPacket from ByteBuffer. Packet should start with SYNC_BYTE
     *
     * @param buffer buffer that starts from SYNC_BYTE and has size = TS_PACKET_SIZE
     * @return TsPacket
     */
    public static TsPacket of(ByteBuffer buffer) {
        // 0x47 is positive, so the masked unsigned value compares correctly with the byte
        // constant.
        if ((buffer.get(0) & 0xFF) != SYNC_BYTE) {
            throw new InvalidTsPacketException("Ts Packet doesn't start with sync byte");
        }

        // The limit must be exactly 188; the buffer is stored as given, not copied, so later
        // writes to it change what is parsed.
        if (buffer.limit() != TS_PACKET_SIZE) {
            throw new InvalidTsPacketException("Wrong ts Packet length");
        }

        return new TsPacket(buffer);
    }

    /**
     * Returns all header bytes and parses it as TsHeader.
     * @return TsHeader
     */
    public TsHeader getHeader() {
        if (header == null) {
            header = TsHeader.of(packetBytes);
        }
        return header;
    }

    /**
     * Returns all Adaptation Field bytes and parses it as TsAdaptationField.
     */
    public TsAdaptationField getAdaptationField() {
        if (!getHeader().hasAdaptationField()) {
            throw new InvalidTsPacketException("Packet doesn't have Adaptation field");
        }
        // Slicing at offset 4 makes index 0 the adaptation length byte; rewind puts the shared
        // position back to 0.
        packetBytes.position(TsHeader.SIZE);
        ByteBuffer slicedForAdaptationField = packetBytes.slice();
        packetBytes.rewind();
        if (adaptationField == null) {
            adaptationField = TsAdaptationField.of(slicedForAdaptationField);
        }
        return adaptationField;
    }

    /**
     * @return if this ts packet has pat
     */
    public boolean isPat() {
        // PAT is recognised only on PID 0, with the table id read at the start of the payload.
        return getHeader().getPid() == 0 && PatPacket.checkTableId(sliceHeaders(packetBytes));
    }

    /**
     * @return Pat packet located in this packet
     */
    public PatPacket getPatPacket() {
        if (patPacket != null) {
            return patPacket;
        }

        if (!isPat()) {
            throw new InvalidTsPacketException("Not Pat Packet");
        }

        patPacket = PatPacket.of(sliceHeaders(packetBytes));
        return patPacket;
    }

    /**
     * @return if this ts packet has pmt
     */
    public boolean isPmt() {
        return PmtPacket.checkTableId(sliceHeaders(packetBytes));
    }

    /**
     * @return Pmt packet located in this packet
     */
    public PmtPacket getPmtPacket() {
        if (pmtPacket != null) {
            return pmtPacket;
        }

        if (!isPmt()) {
            throw new InvalidTsPacketException("Not PMT Packet");
        }

        pmtPacket = PmtPacket.of(sliceHeaders(packetBytes));
        return pmtPacket;
    }


    /**
     * True if packet have Payload Unit Start Indicator and PACKET_START_CODE_PREFIX matches
     */
    public boolean hasPesHeader() {
        if (hasPesHeader != null) {
            return hasPesHeader;
        }
        // Requires the payload unit start flag, so a continuation packet whose payload happens to
        // begin with the prefix is not taken as a PES header.
        hasPesHeader = getHeader().hasPayloadUnitStartIndicator()
                       && PesHeader.checkPacketStartCodePrefix(sliceHeaders(packetBytes));
        return hasPesHeader;
    }

    /**
     * @return PesHeader if this packet does have it. If not - throws exception
     */
    public PesHeader getPesHeader() {
        if (pesHeader != null) {
            return pesHeader;
        }

        if (!hasPesHeader()) {
            throw new InvalidTsPacketException("Not Pes Packet");
        }

        pesHeader = PesHeader.of(sliceHeaders(packetBytes));
        return pesHeader;
    }

    /**
     * Returns a new view of the bytes after the header and any adaptation field, sharing content
     * with the packet.
     */
    public ByteBuffer getPayload() {
        return sliceHeaders(packetBytes);
    }

    public ByteBuffer getPacketBytes() {
        return packetBytes;
    }

    private ByteBuffer sliceHeaders(ByteBuffer packetBytes) {
        // Payload starts at 4, plus the adaptation length and its length byte when present: a
        // length byte of 7 puts it at 12. The position is moved then rewound, so one packet should
        // not be read from several threads at once.
        packetBytes.position(TsHeader.SIZE + (getHeader().hasAdaptationField() ? getAdaptationField().getLength() : 0));
        ByteBuffer sliced = packetBytes.slice();
        packetBytes.rewind();
        return sliced;
    }
}
