/*
 * Converts transmission items to and from a compact bit-packed wire format, and works out how many
 * acknowledgement entries fit in a given MTU. encode writes a 4-bit type id into a BitArray, then
 * dispatches on the type to a writer that appends that message's fields and flattens the result to
 * bytes. decode reads the same 4 bits through a BitIterator and dispatches to the matching reader.
 * Segment ids and counts in both directions use writeUnsignedVarInt and readUnsignedVarInt: a
 * 2-bit size code followed by 1 to 4 bytes. All members are static and hold no state; the header
 * BitArray handed to each writer is appended to in place.
 */
package com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.encoding;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.tactical.comms.middleware.ccm.TransmissionPriority;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.TransmissionType;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Acknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Cancel;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.CancelAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Disconnect;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.NegativeAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Pause;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.PauseAcknowledge;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.ProtocolVersion;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.TransmissionItem;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.Unknown;
import com.privivio.sitaware.tactical.comms.middleware.socket.lib.ccm.messages.UserDataSegment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransmissionItemEncoder {

    private static final Logger logger = LoggerFactory.getLogger(TransmissionItemEncoder.class);

    public static final int HEADER_MAX_SIZE_BITS = 201;
    /**
     * Rounds the bit count up to whole bytes: 201/8.0 = 25.125, so 26.
     */
    public static final int HEADER_MAX_SIZE_BYTE = (int)Math.ceil(HEADER_MAX_SIZE_BITS/8.0);
    public static final int VAR_INT_HEADER_SIZE_BITS = 2;
    /**
     * writeUnsignedVarInt compares against these bounds with strict less-than, so a value equal to
     * a bound is written at the next larger width.
     */
    public static final int VAR_INT_UPPER_BOUND_1_BYTE = (int) BitArray.getLargestNumberFromBits(8, false);
    public static final int VAR_INT_UPPER_BOUND_2_BYTE = (int) BitArray.getLargestNumberFromBits(16, false);
    public static final int VAR_INT_UPPER_BOUND_3_BYTE = (int) BitArray.getLargestNumberFromBits(24, false);
    public static final long VAR_INT_UPPER_BOUND_4_BYTE = BitArray.getLargestNumberFromBits(32, false);
    /**
     * Width of the field that stores the delta width in an Ack, so delta widths from 0 to 31 can
     * be described.
     */
    public static final int ACK_DELTA_FIELD_LENGTH_LENGTH = 5;
    /**
     * Used both for the type id that starts every message and for the version value in a
     * ProtocolVersion message; decode reads the type with the same width.
     */
    public static final int PROTOCOL_VERSION_LENGTH_BITS = 4;

    /**
     * Every message starts with the 4-bit type id; Disconnect carries nothing more. Types not
     * listed in the switch, such as Unknown, throw here, whereas decode maps them to an Unknown
     * item.
     */
    public static byte[] encode(TransmissionItem transmissionItem){
        BitArray header = new BitArray();
        header.append(transmissionItem.getTransmissionType().getTypeId(), false, PROTOCOL_VERSION_LENGTH_BITS);
        switch (transmissionItem.getTransmissionType()){
            case Data:
            case Chat:
            case Attachment:
                return encodeUserDataSegment((UserDataSegment) transmissionItem, header);

            case Ack:
                return encodeAck((Acknowledge)transmissionItem, header);

            case NAck:
                return encodeNAck((NegativeAcknowledge)transmissionItem, header);

            case Pause:
                return encodePause((Pause)transmissionItem, header);

            case PauseAck:
                return encodePauseAcknowledge((PauseAcknowledge)transmissionItem, header);

            case Cancel:
                return encodeCancel((Cancel)transmissionItem, header);

            case CancelAck:
                return encodeCancelAcknowledge((CancelAcknowledge) transmissionItem, header);

            case ProtocolVersion:
                return encodeProtocolVersion((ProtocolVersion)transmissionItem, header);

            case Disconnect:
                return encodeDisconnect(header);

            default:
                throw new IllegalArgumentException("Unknown transmission item type '" + transmissionItem.getTransmissionType() + "' cannot be encoded.");
        }
    }

    private static byte[] encodeDisconnect(BitArray header) {
        return header.toByteArray();
    }

    private static byte[] encodeProtocolVersion(ProtocolVersion protocolVersion, BitArray header) {
        header.append(protocolVersion.getProtocolVersion(), false, PROTOCOL_VERSION_LENGTH_BITS);
        return header.toByteArray();
    }

    /**
     * After the transmission id, writes the lowest segment as a var int, then a 5-bit delta width,
     * then each segment as its offset from the lowest. Example: {5, 7, 12} gives lowest 5 and
     * difference 7, so each of the offsets 0, 2 and 7 fits in a 3-bit field. Iteration order does
     * not matter because each offset is relative to the lowest.
     */
    static byte[] encodeAck(Acknowledge acknowledge, BitArray header){
        // An empty set has no min or max, so Collections.min would fail; it is rejected here with
        // a clearer message.
        if(acknowledge.getAcknowledgedSegments().isEmpty()){
            throw new IllegalArgumentException("acknowledge may not contain zero ids");
        }
        header.append(acknowledge.getTransmissionId());
        int lowest = Collections.min(acknowledge.getAcknowledgedSegments());
        int difference = Collections.max(acknowledge.getAcknowledgedSegments()) - lowest;
        int numberOfDeltaFieldBits = BitArray.getMinBitsRequiredToRepresentNumber(difference, false);
        header.append(writeUnsignedVarInt(lowest));
        header.append(numberOfDeltaFieldBits, false, ACK_DELTA_FIELD_LENGTH_LENGTH);
        for (int acknowledgedSegment : acknowledge.getAcknowledgedSegments()) {
            header.append(acknowledgedSegment - lowest, false, numberOfDeltaFieldBits);
        }

        return header.toByteArray();
    }

    /**
     * segmentAcknowledges is indexed by segment id, with true meaning received. Writes the first
     * missing id and the last id as var ints, then one bit per segment from first to last
     * inclusive. Example: [T,T,F,T,F,F] with last id 5 gives first id 2 and bits F,T,F,F, trimmed
     * to F,T. getLastSegmentIdAck must be a valid index into the array.
     */
    static byte[] encodeNAck(NegativeAcknowledge nAck, BitArray header){
        header.append(nAck.getTransmissionId());
        int firstSegmentIdNack = findFirstNegativeAcknowledge(nAck.getSegmentAcknowledges());
        header.append(writeUnsignedVarInt(firstSegmentIdNack));
        header.append(writeUnsignedVarInt(nAck.getLastSegmentIdAck()));

        // Offset from firstSegmentIdNack of the last acknowledged segment in the range; it stays
        // -1 if none is acknowledged.
        int lastId = -1;
        BitArray acknowledges = new BitArray();
        for(int n = firstSegmentIdNack; n <= nAck.getLastSegmentIdAck(); ++n){
            acknowledges.append(nAck.getSegmentAcknowledges()[n]);
            if(nAck.getSegmentAcknowledges()[n]){
                lastId = n - firstSegmentIdNack;
            }
        }
        // Trailing false bits are dropped because decodeNAck treats segments with no bit left as
        // unacknowledged. If nothing in the range is acknowledged, the full all-false bitmap is
        // kept.
        if(lastId >= 0){
            acknowledges = acknowledges.getRange(0, lastId + 1);
        }

        header.append(acknowledges);

        return header.toByteArray();
    }

    /**
     * Returns the index of the first false entry; an all-true or empty array throws.
     */
    private static int findFirstNegativeAcknowledge(boolean[] segmentAcknowledges) {
        for (int n = 0; n < segmentAcknowledges.length; ++n){
            if(!segmentAcknowledges[n]){
                return n;
            }
        }
        throw new IllegalArgumentException("Cannot create a NAck with no missing segments.");
    }

    private static byte[] encodePause(Pause pause, BitArray header) {
        header.append(pause.getTransmissionId());
        return header.toByteArray();
    }

    private static byte[] encodePauseAcknowledge(PauseAcknowledge pauseAcknowledge, BitArray header) {
        header.append(pauseAcknowledge.getTransmissionId());
        return header.toByteArray();
    }



    private static byte[] encodeCancel(Cancel cancel, BitArray header) {
        header.append(cancel.getTransmissionId());
        return header.toByteArray();
    }

    private static byte[] encodeCancelAcknowledge(CancelAcknowledge cancelAcknowledge, BitArray header) {
        header.append(cancelAcknowledge.getTransmissionId());
        return header.toByteArray();
    }

    /**
     * Header layout: transmission id, one presence bit, the parent id only when the bit is set,
     * then the segment id and total segments as var ints. The header is flattened to whole bytes
     * before the payload is added, so the payload starts on a byte boundary, which
     * decodeUserDataSegment depends on.
     */
    public static byte[] encodeUserDataSegment(UserDataSegment s, BitArray header) {
        header.append(s.getTransmissionId());
        boolean usesParent = s.getParentTransmissionId() != null;
        header.append(usesParent);
        if(usesParent){
            header.append(s.getParentTransmissionId().longValue());
        }
        header.append(writeUnsignedVarInt(s.getSegmentId()));
        header.append(writeUnsignedVarInt(s.getTotalSegments()));

        ByteArrayOutputStream mergedStream = new ByteArrayOutputStream();
        // write(byte[]) is inherited from OutputStream and declares IOException, hence the catch;
        // on that path the bytes written so far are returned.
        try {
            mergedStream.write(header.toByteArray());
            mergedStream.write(s.getPayload());
        } catch (IOException e) {
            logger.error("Failed encoding Segment", e);
        }

        return mergedStream.toByteArray();
    }

    /**
     * Only the first length bytes are wrapped, so the iterator never reads past length even when
     * data is a larger reusable buffer.
     */
    public static TransmissionItem decode(byte[] data, int length){
        BitIterator iterator = new ByteBufferBitIterator(ByteBuffer.wrap(data, 0, length));
        TransmissionType type = TransmissionType.getTransmissionTypeFromTypeId(iterator.next(PROTOCOL_VERSION_LENGTH_BITS).toInt(false));

        switch (type){
            case Data:
            case Chat:
            case Attachment:
                return decodeUserDataSegment(iterator, type, data, length);

            case Ack:
                return decodeAck(iterator);

            case NAck:
                return decodeNAck(iterator);

            case Pause:
                return decodePause(iterator);

            case PauseAck:
                return decodePauseAck(iterator);

            case Cancel:
                return decodeCancel(iterator);

            case CancelAck:
                return decodeCancelAck(iterator);

            case ProtocolVersion:
                return decodeProtocolVersion(iterator);

            case Disconnect:
                return new Disconnect();

            case Unknown:
                return new Unknown();

            // Unrecognised types produce an Unknown item instead of throwing, so callers can skip
            // them.
            default:
                return new Unknown();
        }
    }

    private static ProtocolVersion decodeProtocolVersion(BitIterator iterator) {
        if(!iterator.hasNext(PROTOCOL_VERSION_LENGTH_BITS)){
            throw new IllegalArgumentException("Insufficient bits to read Protocol Version message.");
        }

        int protocolVersion = iterator.next(PROTOCOL_VERSION_LENGTH_BITS).toInt(false);
        return new ProtocolVersion(protocolVersion);
    }

    /**
     * Pause, PauseAck, Cancel and CancelAck messages carry only a 64-bit transmission id after the
     * type, and any bits after it are ignored.
     */
    private static Pause decodePause(BitIterator iterator) {
        if(!iterator.hasNext(64)){
            throw new IllegalArgumentException("Insufficient bits to read pause message.");
        }

        long transmissionId = iterator.next(64).toLong();
        return new Pause(transmissionId);
    }

    private static PauseAcknowledge decodePauseAck(BitIterator iterator) {
        if(!iterator.hasNext(64)){
            throw new IllegalArgumentException("Insufficient bits to read pause message.");
        }

        long transmissionId = iterator.next(64).toLong();
        return new PauseAcknowledge(transmissionId);
    }

    private static Cancel decodeCancel(BitIterator iterator){
        if(!iterator.hasNext(64)){
            throw new IllegalArgumentException("Insufficient bits to read cancel message.");
        }

        long transmissionId = iterator.next(64).toLong();
        return new Cancel(transmissionId);
    }

    private static CancelAcknowledge decodeCancelAck(BitIterator iterator) {
        if(!iterator.hasNext(64)){
            throw new IllegalArgumentException("Insufficient bits to read cancel message.");
        }

        long transmissionId = iterator.next(64).toLong();
        return new CancelAcknowledge(transmissionId);
    }

    /**
     * readUnsignedVarInt checks only that its own 2-bit size code is present, not the bytes that
     * follow it.
     */
    private static Acknowledge decodeAck(BitIterator iterator) {
        if(!iterator.hasNext(64)){
            throw new IllegalArgumentException("Insufficient bits to read transmission id.");
        }
        long transmissionId = iterator.next(64).toLong();
        int firstId = readUnsignedVarInt(iterator);

        if(!iterator.hasNext(ACK_DELTA_FIELD_LENGTH_LENGTH)){
            throw new IllegalArgumentException("Insufficient bits to read delta field length");
        }
        int deltaFieldLength = iterator.next(ACK_DELTA_FIELD_LENGTH_LENGTH).toInt(false);

        Set<Integer> acknowledges = new HashSet<>();
        // A width of 0 means there are no delta fields, so the lowest id is the only acknowledged
        // segment.
        if(deltaFieldLength == 0){
            acknowledges.add(firstId);
        }
        else {
            // Deltas are read while a whole field still fits, so trailing bits that fill a
            // complete field are also read as deltas. A zero delta maps back to firstId, which the
            // set already contains.
            while (iterator.hasNext(deltaFieldLength)){
                int delta = iterator.next(deltaFieldLength).toInt(false);
                acknowledges.add(delta + firstId);
            }
        }

        return new Acknowledge(transmissionId, acknowledges);
    }

    /**
     * Rebuilds the array written by encodeNAck. Example: first id 2, last id 5 and bits F,T give
     * [T,T,F,T,F,F], where ids 0 and 1 are implied and 4 and 5 stay false once the bits run out.
     */
    static NegativeAcknowledge decodeNAck(BitIterator iterator){
        if(!iterator.hasNext(64)){
            throw new IllegalArgumentException("Insufficient bits to read transmission id.");
        }
        long transmissionId = iterator.next(64).toLong();
        int firstSegId = readUnsignedVarInt(iterator);
        int lastSegId = readUnsignedVarInt(iterator);

        if(firstSegId > lastSegId){
            throw new IllegalStateException("first SegmentId was smaller than last SegmentId. This message is corrupt.");
        }

        // Guards lastSegId + 1 below, which would overflow to a negative array size.
        if(lastSegId == Integer.MAX_VALUE){
            throw new IllegalArgumentException("last SegmentId exceeds supported range.");
        }

        boolean[] acks = new boolean[lastSegId + 1];
        for (int ii = 0; ii <= lastSegId; ++ii) {
            // All segments with smaller ids than the first one are acknowledged.
            if(ii < firstSegId){
                acks[ii] = true;
                continue;
            }

            if(!iterator.hasNext()){
                break;
            }

            boolean val = iterator.next();
            if(val){
                acks[ii] = true;
            }
        }

        return new NegativeAcknowledge(transmissionId, acks);
    }

    /**
     * The header is not length-prefixed, so the payload offset comes from the bits consumed.
     * Example: 4 type bits, 64 id bits, 1 flag bit and two one-byte var ints of 10 bits each make
     * 89 bits, or 11.125 bytes, so the payload starts at byte 12. Priority is not on the wire and
     * is always set to Routine.
     */
    static UserDataSegment decodeUserDataSegment(BitIterator iterator, TransmissionType type, byte[] data, int length){
        if(!iterator.hasNext(64)){
            throw new IllegalArgumentException("Insufficient bits to read transmission id.");
        }
        long transmissionId = iterator.next(64).toLong();
        // Unlike the id above, the presence bit and the parent id are read without a hasNext
        // check.
        boolean usesParent = iterator.next();
        Long parentId = null;
        if(usesParent){
            parentId = iterator.next(64).toLong();
        }
        int segmentId = readUnsignedVarInt(iterator);
        int totalNumberOfSegments = readUnsignedVarInt(iterator);
        double headerSize = iterator.getNumberOfBitsRead()/8.0D;

        byte[] payload = Arrays.copyOfRange(data, (int)Math.ceil(headerSize), length);
        return new UserDataSegment(payload, segmentId, totalNumberOfSegments, transmissionId,
                parentId, type, TransmissionPriority.Routine);
    }

    /**
     * The 2-bit code equals the suffix byte count minus one (0 to 3), and readUnsignedVarInt maps
     * it back to a width. Example: 0 takes code 0 and one byte, 10 bits in all, while a value too
     * large for 8 bits, such as 300, takes code 1 and a 16-bit suffix, 18 bits in all.
     */
    public static BitArray writeUnsignedVarInt(int n){
        if(n < 0 || n > VAR_INT_UPPER_BOUND_4_BYTE){
            throw new IllegalArgumentException("Value must be in range [0-" + VAR_INT_UPPER_BOUND_4_BYTE + "].");
        }

        int suffixSize;
        BitArray vif;
        if(n < VAR_INT_UPPER_BOUND_1_BYTE) {
            vif = BitArray.create(0, false, VAR_INT_HEADER_SIZE_BITS);
            suffixSize = 1;
        }
        else if(n < VAR_INT_UPPER_BOUND_2_BYTE) {
            vif = BitArray.create(1, false, VAR_INT_HEADER_SIZE_BITS);
            suffixSize = 2;
        }
        else if(n < VAR_INT_UPPER_BOUND_3_BYTE) {
            vif = BitArray.create(2, false, VAR_INT_HEADER_SIZE_BITS);
            suffixSize = 3;
        }
        else {
            vif = BitArray.create(3, false, VAR_INT_HEADER_SIZE_BITS);
            suffixSize = 4;
        }

        vif.append(n, false, suffixSize*8);
        return vif;
    }

    public static int readUnsignedVarInt(BitIterator iterator){
        if(!iterator.hasNext(VAR_INT_HEADER_SIZE_BITS)){
            throw new IllegalArgumentException("Insufficient bits to read var int header");
        }
        BitArray vif = iterator.next(VAR_INT_HEADER_SIZE_BITS);
        int header = vif.toInt(false);
        switch (header){
            case 0:
                return iterator.next(8).toInt(false);

            case 1:
                return iterator.next(16).toInt(false);

            case 2:
                return iterator.next(24).toInt(false);

            // A 32-bit suffix with its top bit set does not fit a non-negative int, and toInt then
            // gives a negative number, which is rejected.
            case 3:
                int value = iterator.next(32).toInt(false);
                if(value < 0){
                    throw new IllegalArgumentException("Var int value exceeds supported range.");
                }
                return value;

            default:
                throw new IllegalArgumentException("Invalid var int header size.");
        }
    }

    /**
     * Worst-case budget for one Ack message: type, transmission id, a 4-byte var int for the
     * lowest id and the 5-bit width field, with 32 bits allowed per entry. Example: an MTU of 100
     * gives 800 - 4 - 34 - 64 - 5 = 693 bits, so 21 entries.
     */
    public static int maxAmountOfAcknowledgesInOnePackage(int mtu){
        int maxBits = mtu * 8;
        int lengthOfType = 4;
        int lengthOfTransmissionId = 64;
        // Worst case var int: header plus 4 bytes
        int lengthOfFirstId = VAR_INT_HEADER_SIZE_BITS + 32;
        int lengthOfLengthField = 5;
        int remainingBits = maxBits - lengthOfType - lengthOfFirstId - lengthOfTransmissionId - lengthOfLengthField;
        int bitsNeededPerEntry = 32;
        return remainingBits/bitsNeededPerEntry;
    }

    /**
     * Returns the number of bitmap bits left, which is one segment each, after the type,
     * transmission id, the exact var int for firstId and a worst-case var int for the last id.
     * Example: an MTU of 100 and firstId 2 give 800 - 4 - 64 - 10 - 34 = 688 segments.
     */
    public static int maxRangeOfNegativeAcknowledge(int mtu, int firstId){
        int remainingBits = mtu * 8;

        // Message type
        remainingBits -= 4;
        // Transmission id
        remainingBits -= 64;
        remainingBits -= writeUnsignedVarInt(firstId).size();
        // Worst case var int for the last segment id
        remainingBits -= VAR_INT_HEADER_SIZE_BITS + 32;

        return remainingBits;
    }
}
