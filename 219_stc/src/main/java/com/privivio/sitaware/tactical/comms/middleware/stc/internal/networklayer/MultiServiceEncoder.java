package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.framework.utility.io.ByteBufferBitIterator;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.UuidNetworkServiceId;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * The multi service encoder encodes datagrams for multiple {@link NetworkServiceId}s into a single array of bytes.
 * Each encoded service contains three segments:
 * <ul>
 *     <li>{@link NetworkServiceId} reference</li>
 *     <li>Service data length</li>
 *     <li>Service data</li>
 * </ul>
 *
 * @see LegacyMultiServiceEncoder
 */
public class MultiServiceEncoder extends AbstractDatagramEncoder {

    /**
     * The minimum amount of bits in a tlv header.
     * The header is 1 bit for the id type flag as well as
     * the smaller of 8 (for a byte id) and 128 (for a uuid id).
     */
    public static final int MIN_TLV_HEADER_BITS = 1 + Math.min(8, 128);

    /**
     * The maximum amount of bits in a tlv header.
     * The header is 1 bit for the id type flag as well as
     * the larger of 8 (for a byte id) and 128 (for a uuid id).
     */
    public static final int MAX_TLV_HEADER_BITS = 1 + Math.max(8, 128);

    /**
     * Used for encoding tlv lengths
     */
    private final TlvLengthCodec tlvCodec = new TlvLengthCodec(3);

    /**
     * Prefix for the format header
     */
    protected BitArray formatPrefix;

    /**
     * The amount of bits in the version segment of the header
     */
    protected int versionBits;

    /**
     * Ctr.
     */
    public MultiServiceEncoder() {
        // Prefix 11 with a 4-bit version, so the format header is 6 bits;
        // LegacyMultiServiceEncoder overwrites both fields after this runs.
        formatPrefix = BitArray.create(new boolean[]{true, true});
        versionBits = 4;
    }


    @Override
    protected void writeVersion(BitArray stream, StcCompatibilityVersion version) {
        // The version must fit in versionBits bits, 0 to 15 here, and readHeader reads back
        // exactly this prefix-then-version layout.
        stream.append(formatPrefix);
        stream.append(version.getIntValue(), false, versionBits);
    }

    @Override
    protected BitArray writeDatagramHeader(BitArray stream, ServiceDatagram data) {

        NetworkServiceId id = data.getServiceId();

        final boolean isUuid = id instanceof UuidNetworkServiceId;

        // Flag bit written ahead of the id: true for a 128-bit UUID id, false for an 8-bit id;
        // readServiceId reads it first to choose the width.
        stream.append(isUuid);

        if (id instanceof ByteNetworkServiceId) {
            stream.append(((ByteNetworkServiceId) id).getValue(), false, 8);
        } else if (id instanceof UuidNetworkServiceId) {
            UUID value = ((UuidNetworkServiceId) id).getValue();
            // Least significant half goes first; readServiceId reads l then m and rebuilds with
            // new UUID(m, l), so both sides must keep this order.
            stream.append(value.getLeastSignificantBits(), true, 64);
            stream.append(value.getMostSignificantBits(), true, 64);
        } else {
            // Null and other id types end up here, after the flag bit has already been appended to
            // the stream.
            throw new IllegalArgumentException("Unsupported network service id type: " + (id != null ? id.getClass().getName() : "<null>"));
        }

        return stream;
    }

    @Override
    public BitArray writeLength(BitArray stream, int length) {
        tlvCodec.writeTo(stream, length);
        return stream;
    }

    @Override
    public EncodedPackage decode(ByteBuffer message) {
        // Throws IllegalStateException before any bits are read if canDecode rejects the buffer.
        checkPackage(message);

        BitIterator stream = new ByteBufferBitIterator(message);

        FormatHeader header = readHeader(stream);
        List<NetworkServiceData> result = new LinkedList<>();
        // Loops while at least 9 bits remain; fewer trailing bits are left unread without error.
        while (hasMorePackages(stream)) {
            NetworkServiceId serviceId = readServiceId(stream);
            int length = readLength(stream);
            ByteBuffer res = readPayload(stream, length);
            result.add(new NetworkServiceData(serviceId, res));
        }

        return new EncodedPackage(result, StcCompatibilityVersion.createStcVersion(header.version));
    }

    private FormatHeader readHeader(BitIterator iterator) {

        if (!iterator.hasNext(headerLength())) {
            throw new IllegalArgumentException("Invalid package. It did not contain enough data to decoded the multi service package header.");
        }

        // The prefix is always 2 bits, matching both the 11 and 10 prefixes.
        BitArray header = iterator.next(2);

        if (!header.equals(expectedPrefix())) {
            throw new IllegalArgumentException("Invalid MultiServiceEncoder format.");
        }

        final BitArray verstionArray = iterator.next(versionBits);
        final int version = verstionArray.toInt(false);
        return new FormatHeader(version);
    }

    private NetworkServiceId readServiceId(BitIterator stream) {

        final boolean isUuid = stream.next();
        final int lenghtField = isUuid ? 128 : 8;

        // Checks only the id and the shortest length field up front; the payload size is checked
        // later in readPayload.
        if (!stream.hasNext(lenghtField + tlvCodec.getHeaderBits())) {
            throw new IllegalArgumentException("A package was received which did not contain a full TLV header.");
        }
        if (isUuid) {
            long l = stream.next(64).toLong();
            long m = stream.next(64).toLong();
            UUID uuidValue = new UUID(m, l);
            return new UuidNetworkServiceId(uuidValue);
        } else {
            int byteServiceId = stream.next(lenghtField).toInt(false);
            return new ByteNetworkServiceId(byteServiceId);
        }
    }

    private int readLength(BitIterator stream) {
        return tlvCodec.decode(stream);
    }

    private ByteBuffer readPayload(BitIterator stream, int length) {
        // Length counts bytes, so 5 becomes 40 bits.
        final int expectedLength = length * 8;

        if (!stream.hasNext(expectedLength)) {
            throw new IllegalArgumentException("A Package was received where length exceeded the amount of available bytes.");
        }

        final BitArray data = stream.next(expectedLength);

        return data.toByteBuffer();

    }

    private boolean hasMorePackages(BitIterator stream) {
        // 9 bits is the flag plus a byte id, the smallest entry that can start.
        return stream.hasNext(MIN_TLV_HEADER_BITS);
    }

    private int headerLength() {
        //nbr of bits for prefix + nbr of bits for version
        return 2 + versionBits;
    }


    @Override
    protected BitArray expectedPrefix() {
        return formatPrefix;
    }

    @Override
    public int getServiceIdBits(NetworkServiceId id) {
        return 8;
    }

    @Override
    public int getOverhead() {
        return 8;
    }

    @Override
    public int serviceIdBits(NetworkServiceId id) {
        return lengthFieldBits(id instanceof UuidNetworkServiceId);
    }

    @Override
    protected int versionBits() {
        return versionBits;
    }

    int encodeLength(int length) {
        return tlvCodec.codeFor(length);
    }

    private void checkPackage(ByteBuffer bytes) {

        if (!canDecode(bytes)) {
            // A null buffer is reported as "<null>" in the message.
            throw new IllegalStateException("Unsupported package: " + (bytes != null ? bytes.toString() : "<null>"));
        }

    }
}
