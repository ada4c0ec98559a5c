/*
 * Parses a Program Map Table section into its program number and a list of elementary streams,
 * each with a stream type, PID and raw descriptor bytes. of handles the pointer field and section
 * length the same way as the PAT parser. It then skips the program-level descriptors and reads
 * stream entries until only the CRC remains.
 */
package com.privivio.sitaware.tactical.comms.videoserver.common.mpegts;

import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.InvalidTsPacketException;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PmtPacket {
    private static final int SIZE_OF_CRC = 4;

    /**
     * One elementary stream entry; the is* methods compare its stream type against fixed type
     * codes.
     */
    public static class Stream {
        private static final int PES_PACKET_CONTAINING_PRIVATE_DATA = 0x06;
        private static final int METADATA_CARRIED_IN_PES_PACKETS = 0x15;
        public static final int AVC_VIDEO_STREAM = 0x1B;
        private final int streamType;
        private final int pid;
        /**
         * Descriptor bytes of the entry, kept unparsed.
         */
        private final byte[] descriptor;

        public Stream(int streamType, int pid, byte[] descriptor) {
            this.streamType = streamType;
            this.pid = pid;
            this.descriptor = descriptor;
        }

        public int getStreamType() {
            return streamType;
        }

        public int getPid() {
            return pid;
        }

        public byte[] getDescriptor() {
            return descriptor;
        }

        public boolean isPesContainingPrivateData() {
            return streamType == PES_PACKET_CONTAINING_PRIVATE_DATA;
        }

        public boolean isMetadataCarriedInPesPackets() {
            return streamType == METADATA_CARRIED_IN_PES_PACKETS;
        }

        public boolean isAvcVideoStream() {
            return streamType == AVC_VIDEO_STREAM;
        }

        @Override
        public String toString() {
            return "Stream{" +
                    "streamType=" + streamType +
                    ", pid=" + pid +
                    ", descriptor=" + Arrays.toString(descriptor) +
                    '}';
        }
    }

    private final int programNumber;
    private final List<Stream> streams;

    public PmtPacket(int programNumber, List<Stream> streams) {
        this.programNumber = programNumber;
        this.streams = streams;
    }

    /**
     * Expects position 0 and, like PatPacket.of, leaves the buffer's position and limit changed.
     */
    public static PmtPacket of(ByteBuffer packetBytes) {
        if(!checkTableId(packetBytes)) {
            throw new InvalidTsPacketException("Invalid table id for PMT packet");
        }
        else if(packetBytes.limit() < SIZE_OF_CRC) {
            throw new InvalidTsPacketException("Not enough bytes in buffer to represent PMT packet");
        }

        int pointerFieldValue = packetBytes.get() & 0xFF;
        packetBytes.position(packetBytes.position() + pointerFieldValue);

        packetBytes.get();
        // The low 12 bits give the section length, counted from after this field through the CRC.
        int length = packetBytes.getShort() & 0xFFF;
        if(length > packetBytes.remaining()) {
            throw new InvalidTsPacketException("Missing bytes in buffer for PMT packet");
        }
        // With the limit at the section end, a section length of 18 leaves 9 header bytes, one
        // 5-byte stream entry with no descriptor and the 4-byte CRC, so the loop runs once.
        packetBytes.limit(length + packetBytes.position());
        int programNumber = packetBytes.getShort() & 0xFFFF;
        // Skips the version byte and both section number bytes; the getShort that follows skips
        // the PCR PID.
        packetBytes.get();
        packetBytes.get();
        packetBytes.get();
        packetBytes.getShort();
        int programInfoLength = packetBytes.getShort() & 0xFFF;
        if(programInfoLength > packetBytes.remaining()) {
            throw new InvalidTsPacketException("Missing bytes in buffer for PMT packet");
        }
        // Skips the program-level descriptors without reading them.
        packetBytes.position(packetBytes.position() + programInfoLength);
        List<Stream> streams = new ArrayList<>();
        while (packetBytes.remaining() > SIZE_OF_CRC) {
            int streamType = packetBytes.get() & 0xFF;
            // Keeps the low 13 bits, dropping the reserved bits above the PID.
            int pid = packetBytes.getShort() & 0x1FFF;
            int descriptorLength = packetBytes.getShort() & 0xFFF;
            if(descriptorLength > packetBytes.remaining()) {
                throw new InvalidTsPacketException("Missing bytes in buffer for PMT packet");
            }
            // Copies the descriptor into its own array, which also advances the position to the
            // next entry.
            byte[] descriptor = new byte[descriptorLength];
            packetBytes.get(descriptor);
            streams.add(new Stream(streamType, pid, descriptor));
        }
        return new PmtPacket(programNumber, streams);
    }

    /**
     * Absolute reads leave the position unchanged; the byte after the pointer-field gap must be
     * table id 2.
     */
    public static boolean checkTableId(ByteBuffer packetBytes) {
        int pointerField = packetBytes.get(0) & 0xFF;
        return packetBytes.limit() > pointerField + 1 && (packetBytes.get(1 + pointerField) & 0xFF) == 2;
    }

    public int getProgramNumber() {
        return programNumber;
    }

    public List<Stream> getStreams() {
        return streams;
    }
}
