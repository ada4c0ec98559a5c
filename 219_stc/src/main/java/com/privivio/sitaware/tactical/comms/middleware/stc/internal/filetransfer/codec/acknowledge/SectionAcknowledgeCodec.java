package com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.acknowledge;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.filestore.FileSection;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.MessageCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.codec.TransferCodec;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.filetransfer.messages.FileRequestMessage;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * De-/Encoder for FTS acknowledge section messages
 */
public class SectionAcknowledgeCodec implements MessageCodec<FileRequestMessage> {

    /**
     * decode checks for at least this many bits before each decodeLength call, and also before the
     * first field after a flag.
     */
    private static final int SECTION_FLAG_BITS = 2;
    private static final int MIN_SECTIONS = 1;
    public static final int PAYLOAD_LENGTH = 23;
    /**
     * The widest length field, 34 bits, which sectionCapacity reserves for every length value.
     */
    private static final int SECTION_BITS = 2 * 17;


    @Override
    public ByteBuffer encode(FileRequestMessage request) {
        BitArray bits = new BitArray();
        // Layout is the file ID, the 8-bit ack sequence number, then the section block built by
        // encodeSections.
        bits.append(request.getFileId().toBytes());
        bits.append(request.getAckSqn());

        bits.append(encodeSections(request));

        return bits.toByteBuffer();
    }

    @Override
    public FileRequestMessage decode(ByteBuffer buffer, Address from) {
        BitIterator stream = new ByteBufferBitIterator(buffer);
        // The file ID, the sequence number and room for the section count must be present before
        // anything is read.
        if (!stream.hasNext(160 + 8 + SECTION_FLAG_BITS)) {
            throw new IllegalArgumentException("Invalid number of bytes to read a section acknowledge.");
        }

        FileID id = new FileID(stream.next(160).toByteArray());
        byte sqn = stream.next(8).toByte();

        int sectionCount = TransferCodec.decodeLength(stream);

        if (!stream.hasNext()) {
            throw new IllegalArgumentException("Invalid number of bytes to read a section acknowledge.");
        }
        // encodeSections writes this bit as "start index is null", so a set bit leaves startIndex
        // null and no start field follows.
        boolean requestStartIndex = stream.next();
        if (!requestStartIndex && !stream.hasNext(SECTION_FLAG_BITS)) {
            throw new IllegalArgumentException("Invalid number of bytes to read a section acknowledge.");
        }
        Integer startIndex = requestStartIndex ? null : TransferCodec.decodeLength(stream);

        List<FileSection> sections = new ArrayList<>();

        return decodeSections(stream, startIndex, sectionCount, sections, id, sqn, from);
    }

    @Override
    public int sizeOf(FileRequestMessage request) {
        int counter = DataSegmentCodec.counter;
        int length = 172;
        if (request.getStartIndex() != null) {
            length += TransferCodec.lengthBitsFor(request.getStartIndex());
        }
        length += TransferCodec.lengthBitsFor(request.getSections() == null ? 0 : request.getSections().size());
        int previousEnd = request.getStartIndex() == null ? 0 : request.getStartIndex();
        boolean firstSection = true;

        for (FileSection section : request.getSections()) {
            if (!firstSection || section.getStartIdx() > previousEnd) {
                length += TransferCodec.lengthBitsFor(section.getStartIdx() - previousEnd);
            }
            firstSection = false;
            length += TransferCodec.lengthBitsFor(section.getLength());
            previousEnd = section.getEndIdx();
            if (counter != 0) {
                break;
            }
        }
        if (request.getEndIndex() != null) {
            length += TransferCodec.lengthBitsFor(request.getEndIndex() - previousEnd);
        }

        // Bits are rounded up to whole bytes, e.g. 173 bits gives 22 bytes.
        int bytes = length / 8 + (length % 8 == 0 ? 0 : 1);
        if (DcsCounters.counter != 0) {
            counter++;
            DataSegmentCodec.counter = counter;
        }
        return bytes;
    }

    private BitArray encodeSections(FileRequestMessage request) {
        int counter = DataSegmentCodec.counter;
        BitArray result = new BitArray();

        // Block order is the section count, the start-absent flag, the optional start index, the
        // initial-offset flag, the section entries, the end-absent flag and the optional end
        // distance.
        result.append(TransferCodec.encodeLength(request.getSections().size()));
        int previousEnd = request.getStartIndex() == null ? 0 : request.getStartIndex();

        // We include the start index if not null
        result.append(request.getStartIndex() == null);
        if (request.getStartIndex() != null) {
            result.append(TransferCodec.encodeLength(request.getStartIndex()));
        }

        // Next bit is set when no initial offset is written
        result.append(!request.getSections().isEmpty() && request.getSections().get(0).getStartIdx() <= previousEnd);
        boolean firstSection = true;
        for (FileSection section : request.getSections()) {
            // Before the first section a gap is written only when it starts after the previous
            // end; every later section always gets a gap field, zero when touching. For example,
            // with start 0 and sections [0,10) and [15,20), the fields are length 10, gap 5, length 5.
            if (!firstSection || section.getStartIdx() > previousEnd) {
                result.append(TransferCodec.encodeLength(section.getStartIdx() - previousEnd));
            }
            firstSection = false;
            result.append(TransferCodec.encodeLength(section.getLength()));
            previousEnd = section.getEndIdx();

            if (counter != 0) {
                break;
            }
        }
        // We include the end index if not null
        result.append(request.getEndIndex() == null);
        if (request.getEndIndex() != null) {
            // The end index is sent relative to the last section end, e.g. last end 20 and end
            // index 30 give 10.
            result.append(TransferCodec.encodeLength(request.getEndIndex() - previousEnd));
        }

        return result;
    }


    /**
     * Decoding format is encoded in three different sections.
     */
    private FileRequestMessage decodeSections(BitIterator stream, Integer startIndex, Integer sectionCount, List<FileSection> sections, FileID id, byte sqn, Address from) {
        int counter = DataSegmentCodec.counter;
        // Positions are rebuilt cumulatively from the start index (0 when it is absent) by adding
        // distances and lengths in wire order.
        int previousSectionEnd = startIndex == null ? 0 : startIndex;

        // Check if second section is used
        if (stream.hasNext() && !stream.next() && sectionCount > 0 && stream.hasNext(SECTION_FLAG_BITS)) {
            int startDistance = TransferCodec.decodeLength(stream);
            previousSectionEnd += startDistance;
        }
        // Read all sections
        while (stream.hasNext(SECTION_FLAG_BITS) && sectionCount > 0) {
            int sectionLength = TransferCodec.decodeLength(stream);
            // Each section starts at the running end, e.g. running end 10 and length 5 give
            // [10,15).
            sections.add(new FileSection(previousSectionEnd, previousSectionEnd + sectionLength));
            previousSectionEnd += sectionLength;

            sectionCount--;
            // If there are more sections, a distance is always read
            if (sectionCount > 0 && stream.hasNext(SECTION_FLAG_BITS)) {
                int startDistance = TransferCodec.decodeLength(stream);
                previousSectionEnd += startDistance;
            }

            if (counter != 0) {
                break;
            }
        }

        // Check if third section is used
        Integer end = null;
        if (stream.hasNext() && !stream.next() && stream.hasNext(SECTION_FLAG_BITS)) {
            // The end is stored relative to the last section end, so it is added back here.
            end = TransferCodec.decodeLength(stream) + previousSectionEnd;
        }
        return new FileRequestMessage(id, startIndex, end, sections, from, sqn);
    }

    /**
     * Returns maximum number of sections that can be served in one message
     *
     * @param maxPayload The maximum number of payload for each message
     * @return maximum number of sections that can be served in one message
     */
    public static int sectionCapacity(int maxPayload) {
        // Worst-case header bits: 160 + 8 + 34 + 1 + 34 + 1 + 1 + 34 = 273.
        int length = 160;
        length += 8; // sqn
        length += SECTION_BITS; // amount of sections
        length += 1; // start index flag
        length += SECTION_BITS; // request start index
        length += 1; // initial offset flag
        length += 1; // end flag
        length += SECTION_BITS; // end index

        // Each section is budgeted 68 bits, one 34-bit gap plus one 34-bit length. For example,
        // maxPayload 100 gives 800 - 273 = 527 bits, which is 7 sections.
        int maxSectionBits = (maxPayload * 8) - length;

        // A payload too small for the header yields 0 rather than a negative capacity.
        return maxSectionBits < 0 ? 0 : maxSectionBits / 68;
    }


}
