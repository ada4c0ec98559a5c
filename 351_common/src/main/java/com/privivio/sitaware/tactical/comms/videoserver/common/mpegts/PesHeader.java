package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.InvalidTsPacketException;

import java.nio.ByteBuffer;

/**
 * Parses a PES header as laid out in MPEG-2 systems: a 3-byte start code, a stream id and a 2-byte
 * length, then for most stream ids 3 flag bytes and pesHeaderDataLength bytes of optional fields.
 */
public class PesHeader {
    private static final int START_CODE_SIZE = 3;
    private static final int STREAM_ID_SIZE = 1;
    private static final int PACKET_LENGTH_SIZE = 2;
    private static final int HEADER_FLAGS_SIZE = 3;
    private static final String HEADER_FLAG_EXCEPTION = "TS Packet does not contain header flags";
    private static final int PROGRAM_STREAM_MAP = 0b10111100;
    private static final int PADDING_STREAM = 0b10111110;
    private static final int PRIVATE_STREAM_2 = 0b10111111;
    private static final int ECM = 0b11110000;
    private static final int EMM = 0b11110001;
    private static final int PROGRAM_STREAM_DIRECTORY = 0b11111111;
    private static final int DSMCC_STREAM = 0b11110010;
    private static final int ITU_TREC_H222_1_E_STREAM = 0b11111000;

    private final int streamId;
    private final int length;
    private int scramblingControl;
    private boolean priority;
    private boolean dataAlignmentIndicator;
    private boolean copyright;
    private boolean original;
    private boolean ptsFlag;
    private long pts;
    private long dts;
    private boolean dtsFlag;
    private boolean escrFlag;
    private boolean esRateFlag;
    private boolean dsmTrickModeFlag;
    private boolean additionalCopyInfoFlag;
    private boolean crcFlag;
    private boolean extensionFlag;
    private int pesHeaderDataLength;
    private boolean hasHeaderFlags;
    private final ByteBuffer payload;

    private PesHeader(int streamId, int length, boolean hasHeaderFlags, ByteBuffer payload) {
        this.streamId = streamId;
        this.length = length;
        this.hasHeaderFlags = hasHeaderFlags;
        this.payload = payload;
    }

    private PesHeader(int streamId, int length, int scramblingControl, boolean priority, boolean dataAlignmentIndicator,
                      boolean copyright, boolean original, boolean ptsFlag, long pts, boolean dtsFlag,
                      long dts, boolean escrFlag, boolean esRateFlag, boolean dsmTrickModeFlag,
                      boolean additionalCopyInfoFlag, boolean crcFlag, boolean extensionFlag, int pesHeaderDataLength,
                      boolean hasHeaderFlags, ByteBuffer payload) {
        this.streamId = streamId;
        this.length = length;
        this.scramblingControl = scramblingControl;
        this.priority = priority;
        this.dataAlignmentIndicator = dataAlignmentIndicator;
        this.copyright = copyright;
        this.original = original;
        this.ptsFlag = ptsFlag;
        this.pts = pts;
        this.dtsFlag = dtsFlag;
        this.dts = dts;
        this.escrFlag = escrFlag;
        this.esRateFlag = esRateFlag;
        this.dsmTrickModeFlag = dsmTrickModeFlag;
        this.additionalCopyInfoFlag = additionalCopyInfoFlag;
        this.crcFlag = crcFlag;
        this.extensionFlag = extensionFlag;
        this.pesHeaderDataLength = pesHeaderDataLength;
        this.hasHeaderFlags = hasHeaderFlags;
        this.payload = payload;
    }

    /**
     * Creates PesHeader from the given buffer.
     * @param packetBytes buffer to get the bytes from
     * @return PesHeader object
     * @exception InvalidTsPacketException if the given buffer is not a valid Pes packet i.e. checkPacketStartCodePrefix(buffer)
     */
    public static PesHeader of(ByteBuffer packetBytes) {
        // Reads by absolute index, so the start code must sit at index 0 whatever the position is.
        // When a payload is extracted, the position is left at 0.
        if(!checkPacketStartCodePrefix(packetBytes))
            throw new InvalidTsPacketException("Invalid PesPacket");
        else if(packetBytes.limit() < (START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE))
            throw new InvalidTsPacketException("Not enough bytes in buffer to represent PES packet");

        // The stream id is at index 3 and the length at indexes 4-5, both read unsigned.
        int streamId = packetBytes.get(START_CODE_SIZE) & 0xFF;
        int length = packetBytes.getShort(START_CODE_SIZE + STREAM_ID_SIZE) & 0xFFFF;

        // These stream ids carry no flag bytes, so their payload starts right after the 6-byte
        // fixed part.
        if(streamId == PROGRAM_STREAM_MAP
                || streamId == PADDING_STREAM
                || streamId == PRIVATE_STREAM_2
                || streamId == ECM
                || streamId == EMM
                || streamId == PROGRAM_STREAM_DIRECTORY
                || streamId == DSMCC_STREAM
                || streamId == ITU_TREC_H222_1_E_STREAM) {
            if(streamId == PROGRAM_STREAM_MAP
                    || streamId == PRIVATE_STREAM_2
                    || streamId == ECM
                    || streamId == EMM
                    || streamId == PROGRAM_STREAM_DIRECTORY
                    || streamId == DSMCC_STREAM
                    || streamId == ITU_TREC_H222_1_E_STREAM) {

                ByteBuffer payload = extractPayload(packetBytes, false, 0);

                return new PesHeader(streamId, length, false, payload);
            }
            // Padding streams get a null payload.
            return new PesHeader(streamId, length, false, null);
        }
        // At least 9 bytes, the fixed part plus the flag bytes, must be present before any flag is
        // read.
        if(packetBytes.limit() < getHeaderSize(true, 0))
            throw new InvalidTsPacketException("Not enough bytes in buffer to represent PES packet");
        // Scrambling control sits in bits 5-4 and is shifted down, so it reads 0-3.
        int scramblingControl = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE) & 0x30) >> 4;
        boolean priority = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE) & 0x8) != 0;
        boolean dataAlignmentIndicator = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE) & 0x4) != 0;
        boolean copyright = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE) & 0x2) != 0;
        boolean original = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE) & 0x1) != 0;

        boolean ptsFlag = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + 1) & 0x80) != 0;
        boolean dtsFlag = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + 1) & 0x40) != 0;
        boolean escrFlag = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + 1) & 0x20) != 0;
        boolean esRateFlag = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + 1) & 0x10) != 0;
        boolean dsmTrickModeFlag = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + 1) & 0x8) != 0;
        boolean additionalCopyInfoFlag = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + 1) & 0x4) != 0;
        boolean crcFlag = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + 1) & 0x2) != 0;
        boolean extensionFlag = (packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + 1) & 0x1) != 0;

        int pesHeaderDataLength = packetBytes.get(START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + 1 + 1) & 0xFF;
        // 5 bytes for PTS alone, 10 for PTS plus DTS.
        int ptsFieldsLength = ptsFlag ? (dtsFlag ? 10 : 5) : 0;
        // Checks against the larger of the declared data length and the timestamp bytes, so the
        // timestamp reads stay inside the limit even when the declared length is smaller.
        if(packetBytes.limit() < getHeaderSize(true, Math.max(pesHeaderDataLength, ptsFieldsLength)))
            throw new InvalidTsPacketException("Not enough bytes in buffer to represent PES packet");

        long pts = -1;
        long dts = -1;
        // With PTS only, DTS takes the PTS value. Without PTS both stay -1, and a DTS flag alone
        // is ignored.
        if(ptsFlag && !dtsFlag) {
            dts = pts = readPtsValue(packetBytes, START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + HEADER_FLAGS_SIZE);
        } else if(ptsFlag && dtsFlag) {
            pts = readPtsValue(packetBytes, START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + HEADER_FLAGS_SIZE);
            dts = readPtsValue(packetBytes, START_CODE_SIZE + STREAM_ID_SIZE + PACKET_LENGTH_SIZE + HEADER_FLAGS_SIZE + 5);
            }

        // The payload starts after the declared data length, not after the timestamp fields. The
        // slice shares its bytes with packetBytes.
        ByteBuffer payload = extractPayload(packetBytes, true, pesHeaderDataLength);

        return new PesHeader(streamId, length, scramblingControl, priority, dataAlignmentIndicator, copyright,
                original, ptsFlag, pts, dtsFlag, dts, escrFlag,
                esRateFlag, dsmTrickModeFlag, additionalCopyInfoFlag, crcFlag,
                extensionFlag, pesHeaderDataLength, true, payload);
    }

    /**
     * Only the 00 00 01 prefix at indexes 0-2 is checked.
     */
    public static boolean checkPacketStartCodePrefix(ByteBuffer packetBytes) {
        return packetBytes.limit() >= START_CODE_SIZE &&
                packetBytes.get(0) == 0 &&
                packetBytes.get(1) == 0 &&
                packetBytes.get(2) == 1;
    }

    /**
     * This indicates the type of stream i.e. private_stream_1 or video_stream_1
     * @return the stream id
     */
    public int getStreamId() {
        return streamId;
    }

    /**
     * This indicates the length of the PES packet
     * @return the length
     */
    public int getLength() {
        return length;
    }

    /**
     * This indicates the scrambling mode of the packet payload
     * @return the scrambling mode
     */
    public int getScramblingControl() {
        // Each flag getter throws for stream ids parsed without flag bytes.
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return scramblingControl;
    }

    /**
     * This indicates whether this packet has higher priority than other packets
     * @return true if this packet has higher priority
     */
    public boolean hasPriority() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return priority;
    }

    /**
     * This indicates whether the PES header is immediately followed by the video start code or audio syncword
     * @return true if the PES header is immediately followed by the video start code or audio syncword
     */
    public boolean hasDataAlignmentIndicator() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return dataAlignmentIndicator;
    }

    /**
     * This indicates whether the contents of the associated PES packet payload are protected by copyright
     * @return true if the contents of the associated PES packet payload are protected by copyright
     */
    public boolean hasCopyright() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return copyright;
    }

    /**
     * This indicates whether the contents of the associated PES packet payload is an original
     * @return true if the contents of the associated PES packet payload is an original
     */
    public boolean hasOriginal() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return original;
    }

    /**
     * Whether the pts value is present
     * @return true if the pts value is present
     */
    public boolean hasPtsFlag() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return ptsFlag;
    }

    /**
     * Returns the Pts value if present otherwise -1
     * @return the pts value, or -1 if not present
     */
    public long getPts() {
        // Unlike the flag getters, this does not throw for headers without flags; it returns -1
        // there.
        return pts;
    }

    /**
     * Whether the dts value is present
     * @return true if the dts value is present
     */
    public boolean hasDtsFlag() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return dtsFlag;
    }

    /**
     * Returns the Dts value if present otherwise -1
     * @return the dts value, or -1 if not present
     */
    public long getDts() {
        return dts;
    }

    /**
     * Whether escr is present
     * @return Returns whether escr is present
     */
    public boolean hasEscrFlag() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return escrFlag;
    }

    /**
     * Whether the es rate field is present
     * @return true if the es rate field is present
     */
    public boolean hasEsRateFlag() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return esRateFlag;
    }

    /**
     * Whether the dsmTrickModeFlag field is present
     * @return true if the  dsmTrickModeFlag field is present
     */
    public boolean hasDsmTrickModeFlag() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return dsmTrickModeFlag;
    }

    /**
     * Whether the additionalCopyInfoFlag field is present
     * @return true if the  additionalCopyInfoFlag field is present
     */
    public boolean hasAdditionalCopyInfoFlag() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return additionalCopyInfoFlag;
    }

    /**
     * Whether crc flag field is present
     * @return true if the  crc flag field is present
     */
    public boolean hasCrcFlag() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return crcFlag;
    }

    /**
     * Whether the extensionFlag field is present
     * @return true if the  extensionFlag field is present
     */
    public boolean hasExtensionFlag() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return extensionFlag;
    }

    /**
     * Return the value in the PesHeaderDataLength field
     * @return the value of the PesHeaderDataLength field
     */
    public int getPesHeaderDataLength() {
        if(!hasHeaderFlags) throw new InvalidTsPacketException(HEADER_FLAG_EXCEPTION);
        return pesHeaderDataLength;
    }

    public ByteBuffer getPayload() {
        return payload;
    }

    /**
     * @return the size of the PES header in bytes
     */
    public int getHeaderSize() {
        // Without flags this is always 6, since pesHeaderDataLength stays 0.
        return getHeaderSize(hasHeaderFlags, pesHeaderDataLength);
    }

    private static ByteBuffer extractPayload(ByteBuffer packetBytes, boolean hasHeaderFlags, int remainingHeaderLength) {
        int payloadStartPosition =  getHeaderSize(hasHeaderFlags, remainingHeaderLength);
        // The slice runs from the header end to the current limit. The rewind then puts the
        // caller's position back at 0.
        packetBytes.position(payloadStartPosition);
        ByteBuffer payload = packetBytes.slice();
        packetBytes.rewind();
        return payload;
    }

    private static int getHeaderSize(boolean hasHeaderFlags, int pesHeaderDataLength) {
        // For example, flags with 5 bytes of header data give 3 + 1 + 2 + 3 + 5 = 14.
        return START_CODE_SIZE
                + STREAM_ID_SIZE
                + PACKET_LENGTH_SIZE
                + (hasHeaderFlags ? HEADER_FLAGS_SIZE : 0)
                + pesHeaderDataLength;
    }

    /**
     * A 33-bit timestamp over 5 bytes: bits 3-1 of the first byte, then two groups of 8 and 7
     * bits, each 7-bit part dropping its low marker bit. Bytes 21 00 01 00 03 give 1, and 21 00 03
     * 00 01 give 32768.
     */
    private static long readPtsValue(ByteBuffer packet, int index) {
        long result = (packet.get(index) & 0x0F) >> 1;
        result <<= 8;
        result |= (packet.get(index + 1) & 0xFF);
        result <<= 7;
        result |= ((packet.get(index + 2) & 0xFF) >> 1);
        result <<= 8;
        result |= (packet.get(index + 3) & 0xFF);
        result <<= 7;
        result |= ((packet.get(index + 4) & 0xFF) >> 1);
        return result;
    }
}
