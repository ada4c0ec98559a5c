/*
 * Serializes service datagrams into one bit stream and sizes the headers that stream will contain.
 * encodeToBits writes an optional leading id, then the version mark, then for each buffer of each
 * datagram a header, a length field and the raw bytes. Subclasses decide the bit layout through
 * the abstract write and size hooks. The size methods reuse writeLength on a scratch array, so
 * their figures follow whatever the subclass writes. canDecode peeks at the first two bits of a
 * buffer and compares them with the subclass's expected prefix without moving the buffer's
 * position.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.SerializerUtil;

import java.nio.ByteBuffer;
import java.util.Collection;

/**
 * Encoder for data. This encoder works with any Collection of service buffers.
 *
 */
public abstract class AbstractDatagramEncoder implements PackageCodec {
    /**
     * Returns the bit length of a header containing the length value.
     * @param isV2 true for protocol version 2+
     * @return header length
     */
    public static int lengthFieldBits(boolean isV2)
    {
        // Yields 129 bits for version 2 and later and 9 otherwise. The 9-bit form also sizes
        // LENGTH_PREFIX_BITS below, which works during static initialisation because BYTE_BITS is
        // a compile-time constant and so is already set.
        final int headerSegments = isV2 ? 128 : BYTE_BITS;
        return headerSegments + 1;
    }

    @Override
    public ByteBuffer encode(Collection<ServiceDatagram> data, 
            NetworkCompatibilityService.StcCompatibilityVersion version)
    {
        return encodeWithId(null, data, version);
    }
    
    @Override
    public ByteBuffer encodeWithId(Integer nextId, Collection<ServiceDatagram> data, 
            NetworkCompatibilityService.StcCompatibilityVersion version)
    {
        return encodeToBits(nextId, data, version).toByteBuffer();
    }
    
    BitArray encodeToBits(Integer nextId, Collection<ServiceDatagram> data, NetworkCompatibilityService.StcCompatibilityVersion version)
    {
        // A non-null nextId seeds the array before anything else, so it comes before the version
        // mark in the output.
        BitArray dataBuffer = nextId != null
                ? new BitArray(nextId, true)
                : new BitArray();
        writeVersion(dataBuffer, version);
        for (ServiceDatagram serviceData : data)
        {
            for (ByteBuffer unpackaged : serviceData.getDatagram().getBuffers())
            {
                // Every buffer gets its own header and length, so a datagram holding three buffers
                // becomes three header-length-payload records with the same service header.
                writeDatagramHeader(dataBuffer, serviceData);
                writeLength(dataBuffer, unpackaged.limit());
                // The length is taken from limit(), so the buffer is rewound to make the append
                // start at position zero and cover exactly those bytes.
                unpackaged.rewind();
                dataBuffer.append(unpackaged);
            }
        }
        return dataBuffer;
    }

    protected abstract void writeVersion(BitArray dataBuffer,
            NetworkCompatibilityService.StcCompatibilityVersion version);

    protected abstract BitArray writeDatagramHeader(BitArray data, ServiceDatagram sd);
    
    protected abstract BitArray writeLength(BitArray data, int length);
    
    protected abstract BitArray expectedPrefix();
    
    protected abstract int serviceIdBits(NetworkServiceId serviceId);
    
    protected abstract int versionBits();
    
    @Override
    public int getHeaderBits(NetworkServiceId serviceId, int payloadBytes)
    {
        // Measures the length field by encoding the payload size into a scratch array, so a
        // variable-width length costs exactly what encodeToBits would write; version bits are not
        // counted.
        int lengthBits = writeLength(new BitArray(), payloadBytes).size(); 
        int serviceBits = serviceIdBits(serviceId);
        return serviceBits + lengthBits;
    }
    
    @Override
    public int getPayloadBits(NetworkServiceId serviceId, int payloadBytes)
    {
        // Example with a 5-bit service id and a 9-bit length field: 10 payload bytes give 5 + 9 +
        // 80 = 94 bits.
        return getHeaderBits(serviceId, payloadBytes) + payloadBytes * BYTE_BITS;
    }
    
    @Override
    public int getTotalBits(NetworkServiceId serviceId, int payloadBytes)
    {
        final int bits = getServiceIdBits(serviceId) + getHeaderBits(serviceId, payloadBytes);
        return SerializerUtil.toCeilingByteSize(bits);
    }
    
    @Override
    public boolean canDecode(ByteBuffer rawData)
    {
        if(rawData == null)
        {
            return false;
        }
        int originalPosition = rawData.position();
        // get() advances the position and throws BufferUnderflowException if no byte remains, so
        // callers need to pass at least one remaining byte.
        byte one = rawData.get();
        BitArray prefix = BitArray.create(one).getRange(0, PREFIX_BITS);
        rawData.position(originalPosition); // Do not consume data.
        return prefix.equals(expectedPrefix());
    }

    /** Maximum number of segments that can be encoded */
    public static final int MAX_LENGTH_VALUE = 128;
    
    /** Bits in service type prefix */
    protected static final int PREFIX_BITS = 2;
    
    /** Bits in service ID */
    public static final int TYPE_BITS = 3;
    
    /** Bits per segment */
    protected static final int SEGMENT_SIZE = 8;

    /** Bits for flag header */
    public static final int FLAG_BITS = 1;
    
    /** Bits in one byte */
    public static final int BYTE_BITS = 8;

    /** Bits of the length prefix in the non-extended format */
    private static final int LENGTH_PREFIX_BITS = lengthFieldBits(false);

    /** Bits required for length encoding */
    private static final int MAX_LENGTH_BITS = 3 + BitArray
            .getMinBitsRequiredToRepresentNumber(128L, false);

    /** Number of bytes required for encoding header */
    public static final int HEADER_SIZE_BYTES = SerializerUtil.toCeilingByteSize(
            SEGMENT_SIZE + LENGTH_PREFIX_BITS + MAX_LENGTH_BITS);
}
