/*
 * Sizes, writes and reads the file routing messages as bit fields. encode appends the type key,
 * the file id bytes and then the fields of the message's type to a BitArray, and copies the result
 * into a buffer sized by getEncodedSize. decode reads the same fields back and picks the message
 * class from the type: the v2 classes for version 2, and the base request and response classes for
 * version 3. Every size depends on idBits, taken once from the local installation id, so all ids
 * must encode to that many bits for sizes and decoding to line up. Short input fails with
 * IllegalArgumentException.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.codec;

import com.privivio.sitaware.framework.filestore.FileID;
import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.middleware.socket.Address;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer.txbuffer.DataSizer;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.RoutingUtil;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.MessageType;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.RoutingMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v1.LegacyFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v2.GenericFileRequest;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.filerouting.messages.v2.GenericFileResponse;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.RequestMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.messages.route.ResponseMessage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.routing.route.RoutingContext;
import com.privivio.sitaware.tactical.comms.middleware.stc.platform.encoding.InstallationIdEncoder;

import java.nio.ByteBuffer;

/**
 * Writes and reads the file routing messages. Each starts with its type byte. A request (version
 * 2 and 3) has a fixed size: the file id, route version, requester id, sequence number,
 * improvement flag and time to live. A response adds the file size, expiry, size limit and
 * compression flags and the encoded costs of its hops. The version 1 messages have their own
 * fixed layouts.
 *
 * @param <T> the type of the installation ids
 */
public class MessageCodec<T> {

    private static final int FILE_ID_BITS = FileID.NO_OF_BYTES * 8;
    private static final int VERSION_BITS = 16;
    private static final int SEQUENCE_BITS = 16;
    private static final int TTL_BITS = 8;
    private static final int SIZE_BITS = 32;
    private static final int EXPIRY_BITS = 24;
    private static final int HOP_BITS = 8;
    /**
     * The legacy request after its type byte: the file id, a 32-bit request id, an 8-bit hop count
     * and a 64-bit sequence number.
     */
    private static final int LEGACY_REQUEST_BYTES = FileID.NO_OF_BYTES + 4 + 1 + 8;
    /**
     * The legacy response after its type byte: the file id, a 32-bit request id, a 32-bit file
     * size, a 64-bit expiry, a compressed byte, a hop-count byte and a 64-bit route version.
     */
    private static final int LEGACY_RESPONSE_BYTES = FileID.NO_OF_BYTES + 4 + 4 + 8 + 1 + 1 + 8;

    private final InstallationIdEncoder<T> idEncoder;
    private final int idBits;
    private final RequestEncoder requestEncoder = new RequestEncoder();

    public MessageCodec(InstallationIdEncoder<T> idEncoder, RoutingContext<T> context) {
        this.idEncoder = idEncoder;
        // Encodes the local installation id once to learn the id width used in every size and
        // check below.
        this.idBits = idEncoder.encode(context.getInstallationId()).size();
    }

    /**
     * The size of a request without its type byte, the same for every request.
     */
    public final class RequestEncoder {
        public int encodedSize(RequestMessage<?> request) {
            // The argument is not read. The sum is rounded up to whole bytes once, not per field.
            // Example: with 32-bit ids, the fields after the file id take 16+32+16+1+8 = 73 bits,
            // so a request is the file-id bytes plus 10.
            return bytes(FILE_ID_BITS + VERSION_BITS + idBits + SEQUENCE_BITS + 1 + TTL_BITS);
        }
    }

    public RequestEncoder getRequestEncoder() {
        return requestEncoder;
    }

    /**
     * @return the sizer the routing engine uses to fill data packages.
     */
    public DataSizer<RoutingMessage> getMessageEncoder() {
        // Hands out getEncodedSize as a method reference, so the sizer and the encoder use the
        // same sizes.
        return this::getEncodedSize;
    }

    /**
     * @return the bytes of the encoded message, its type byte included.
     */
    public int getEncodedSize(RoutingMessage message) {
        switch (message.getType()) {
            case REQUEST_V1:
                return 1 + LEGACY_REQUEST_BYTES;
            case RESPONSE_V1:
                return 1 + LEGACY_RESPONSE_BYTES;
            case REQUEST_V2:
            case REQUEST_V3:
                // Requests have no variable part, so v2 and v3 requests have the same size.
                return 1 + requestEncoder.encodedSize(null);
            case RESPONSE_V2:
            case RESPONSE_V3:
                ResponseMessage<?> response = (ResponseMessage<?>) message;
                int hops = response.getHops() != null ? response.getHops().length : 0;
                // The 2 bits are the size-limit and compressed flags, and the first HOP_BITS is
                // the hop count. Example with 32-bit ids and three hops: 16+32+32+24+2+8+24 = 138
                // bits, rounded up to 18 bytes, plus the file-id bytes and the type byte.
                return 1 + bytes(FILE_ID_BITS + VERSION_BITS + idBits + SIZE_BITS + EXPIRY_BITS + 2 + HOP_BITS
                        + hops * HOP_BITS);
            default:
                throw new IllegalArgumentException("Unknown routing message type " + message.getType());
        }
    }

    /**
     * Returns the same value as getEncodedSize.
     */
    public int getEncodedLength(RoutingMessage message) {
        return getEncodedSize(message);
    }

    public ByteBuffer encode(RoutingMessage message) {
        BitArray bits = new BitArray();
        // The type key goes first in every message, since decode reads it before anything else.
        bits.append(message.getType().getTypeKey(), false, 8);
        bits.append(ByteBuffer.wrap(message.getFileId().toBytes()));
        switch (message.getType()) {
            case REQUEST_V1:
                LegacyFileRequest legacyRequest = (LegacyFileRequest) message;
                // Legacy fields have fixed widths that do not depend on idBits, so the legacy
                // sizes are constants.
                bits.append(legacyRequest.getRequestId(), true, 32);
                bits.append(legacyRequest.getHopCount(), false, 8);
                bits.append(legacyRequest.getSequenceNumber(), true, 64);
                break;
            case RESPONSE_V1:
                LegacyFileResponse legacyResponse = (LegacyFileResponse) message;
                bits.append(legacyResponse.getRequestId(), true, 32);
                bits.append(legacyResponse.getFileSize(), true, 32);
                bits.append(legacyResponse.getFileExpiryDate(), true, 64);
                bits.append(legacyResponse.isCompressed() ? 1 : 0, false, 8);
                bits.append(legacyResponse.getHopCount(), false, 8);
                bits.append(legacyResponse.getRouteVersion(), true, 64);
                break;
            case REQUEST_V2:
            case REQUEST_V3:
                // The cast assumes the message's ids are of this codec's id type, since idEncoder
                // must encode them.
                writeRequest(bits, (RequestMessage<T>) message);
                break;
            case RESPONSE_V2:
            case RESPONSE_V3:
                writeResponse(bits, (ResponseMessage<T>) message);
                break;
            default:
                throw new IllegalArgumentException("Unknown routing message type " + message.getType());
        }
        // getEncodedSize must cover every byte written; otherwise put throws
        // BufferOverflowException.
        ByteBuffer encoded = ByteBuffer.allocate(getEncodedSize(message));
        encoded.put(bits.toByteBuffer());
        // Rewinding puts the position back at zero, so the caller reads the message from its type
        // byte.
        encoded.rewind();
        return encoded;
    }

    private void writeRequest(BitArray bits, RequestMessage<T> request) {
        bits.append(request.getRouteVersion(), false, VERSION_BITS);
        bits.append(idEncoder.encode(request.getSrcId()));
        bits.append(request.getSeqNr(), false, SEQUENCE_BITS);
        bits.append(request.isImprovementRequest());
        // A negative time to live is written as 0.
        bits.append(Math.max(0, request.getTtl()), false, TTL_BITS);
    }

    private void writeResponse(BitArray bits, ResponseMessage<T> response) {
        // A null hop array is written as zero hops, matching getEncodedSize.
        int[] hops = response.getHops() != null ? response.getHops() : new int[0];
        bits.append(response.getRouteVersion(), false, VERSION_BITS);
        bits.append(idEncoder.encode(response.getSrcId()));
        bits.append(response.getFileSize(), true, SIZE_BITS);
        // The expiry goes through encodeExpiry, so an out-of-range time is clamped rather than
        // failing the encode.
        bits.append(encodeExpiry(response.getFileExpiry()), false, EXPIRY_BITS);
        bits.append(response.isSizeLimit());
        bits.append(response.isCompressed());
        bits.append(hops.length, false, HOP_BITS);
        for (int hop : hops) {
            bits.append(hop, false, HOP_BITS);
        }
    }

    /**
     * Expiry times before or after the range the routing messages can hold are clamped to it.
     */
    private static int encodeExpiry(long expiry) {
        try {
            return RoutingUtil.encodeExpiry(expiry);
        } catch (IllegalArgumentException e) {
            // decodeExpiry(0) is the earliest time the field can hold. Earlier expiries become 0,
            // and any other out-of-range expiry becomes the largest 24-bit value, 16777215.
            return expiry < RoutingUtil.decodeExpiry(0) ? 0 : (1 << EXPIRY_BITS) - 1;
        }
    }

    /**
     * Reads a message from the position of the buffer; the sender becomes its address.
     *
     * @throws IllegalArgumentException when the buffer does not hold a whole message
     */
    public RoutingMessage decode(ByteBuffer buffer, Address sender) {
        // Reading from a slice leaves the caller's buffer position untouched.
        BitIterator bits = BitArray.create(buffer.slice()).iterator();
        MessageType type = MessageType.create((byte) read(bits, 8));
        check(bits, FILE_ID_BITS);
        byte[] fileIdBytes = new byte[FileID.NO_OF_BYTES];
        bits.next(FILE_ID_BITS).toByteBuffer().get(fileIdBytes);
        FileID fileId = new FileID(fileIdBytes);
        switch (type) {
            case REQUEST_V1:
                // All remaining legacy request fields are checked at once, because they are read
                // with next rather than through read.
                check(bits, LEGACY_REQUEST_BYTES * 8 - FILE_ID_BITS);
                return new LegacyFileRequest(fileId, (int) bits.next(32).toLong(), read(bits, 8), bits.next(64).toLong(), sender);
            case RESPONSE_V1:
                check(bits, LEGACY_RESPONSE_BYTES * 8 - FILE_ID_BITS);
                int requestId = (int) bits.next(32).toLong();
                int fileSize = (int) bits.next(32).toLong();
                long expiry = bits.next(64).toLong();
                boolean compressed = read(bits, 8) != 0;
                int hopCount = read(bits, 8);
                return new LegacyFileResponse(fileId, requestId, fileSize, expiry, compressed, hopCount, sender,
                        bits.next(64).toLong());
            case REQUEST_V2:
            case REQUEST_V3: {
                // One check covers the whole fixed-size request, so the reads below cannot run
                // out.
                check(bits, VERSION_BITS + idBits + SEQUENCE_BITS + 1 + TTL_BITS);
                int version = read(bits, VERSION_BITS);
                T srcId = idEncoder.decode(bits);
                int seqNr = read(bits, SEQUENCE_BITS);
                boolean improvement = bits.next();
                int ttl = read(bits, TTL_BITS);
                return type == MessageType.REQUEST_V2
                        ? new GenericFileRequest<>(fileId, version, srcId, seqNr, improvement, ttl, sender)
                        : new RequestMessage<>(fileId, version, srcId, seqNr, improvement, ttl, sender);
            }
            case RESPONSE_V2:
            case RESPONSE_V3: {
                // Only the fixed part is checked here. The hop count, read last, decides how many
                // more bits are needed.
                check(bits, VERSION_BITS + idBits + SIZE_BITS + EXPIRY_BITS + 2 + HOP_BITS);
                int version = read(bits, VERSION_BITS);
                T srcId = idEncoder.decode(bits);
                int size = (int) bits.next(SIZE_BITS).toLong();
                long fileExpiry = RoutingUtil.decodeExpiry(read(bits, EXPIRY_BITS));
                boolean sizeLimit = bits.next();
                boolean isCompressed = bits.next();
                // The array length comes from the message itself, so a second check follows before
                // the hop bytes are read.
                int[] hops = new int[read(bits, HOP_BITS)];
                check(bits, hops.length * HOP_BITS);
                for (int i = 0; i < hops.length; i++) {
                    hops[i] = read(bits, HOP_BITS);
                }
                // Version 2 yields the v2 response class and version 3 the base class; the hop
                // count is passed alongside the hops.
                return type == MessageType.RESPONSE_V2
                        ? new GenericFileResponse<>(fileId, version, srcId, size, fileExpiry, sizeLimit, isCompressed, hops.length, hops, sender)
                        : new ResponseMessage<>(fileId, version, srcId, size, fileExpiry, sizeLimit, isCompressed, hops.length, hops, sender);
            }
            default:
                throw new IllegalArgumentException("Unknown routing message type " + type);
        }
    }

    private static void check(BitIterator bits, int needed) {
        if (!bits.hasNext(needed)) {
            throw new IllegalArgumentException("Routing message is too short");
        }
    }

    /**
     * Works like check, but also returns the next count bits as an int.
     */
    private static int read(BitIterator bits, int count) {
        if (!bits.hasNext(count)) {
            throw new IllegalArgumentException("Routing message is too short");
        }
        return bits.next(count).toInt(false);
    }

    private static int bytes(int bits) {
        // Rounds up to whole bytes; for example, 73 bits become 10 bytes.
        return (bits + 7) / 8;
    }
}
