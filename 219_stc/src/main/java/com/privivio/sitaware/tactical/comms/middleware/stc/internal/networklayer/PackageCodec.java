package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkCompatibilityService.StcCompatibilityVersion;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

import java.nio.ByteBuffer;
import java.util.Collection;

/**
 * Interface for classes capable of encoding and decoding datagrams.
 *
 */
public interface PackageCodec {

    /**
     * Checks if a buffer is encoded using this format.
     *
     * @param buffer the buffer which might be able to be decoded
     * @return true if the provided input can be decoded by this object
     */
    boolean canDecode(ByteBuffer buffer);

    /**
     * Decodes an incoming package.
     *
     * @param message the received bytes
     * @return an EncodedPackage which contains the extracted data as well as the protocol revision number.
     */
    EncodedPackage decode(ByteBuffer message);

    /**
     * Gets the expected overhead of an encoded package.
     *
     * @return the expected protocol overhead due to encoding structure.
     */
    int getOverhead();

    /**
     * Calculates the amount of bits used for the provided NetworkServiceId.
     * @param id the identifier to be encoded.
     * @return how many bits will be consumed when encoding this identifier
     */
    int getServiceIdBits(NetworkServiceId id);

    /**
     * Returns the effective payload size of a stream of bytes without header.
     * @param length a datagram length
     * @param id the service id for which to calculate the payload bits
     * @return the bits of the effective payload contained within a byte buffer of the provided length.
     */
    int getPayloadBits(NetworkServiceId id, int length);

    /**
     * Calculates the amount of bits consumed by packet headers for a datagram of a certain mtu size
     * @param id the service id for which to calculate the header bits
     * @param length the length of the stream for which the header bits should be computed
     * @return how many bits of overhead is placed on the transport mtu for this encoding scheme.
     */
    int getHeaderBits(NetworkServiceId id, int length);

    /**
     * Encodes a collection of service datagrams as one array of bytes.
     *
     * @param collect The collection of datagrams to encode
     * @param id      a specific data type to encode
     * @return a buffer containing an encoded representation of the all the provided datagrams.
     */
    ByteBuffer encodeWithId(Integer id, Collection<ServiceDatagram> collect, StcCompatibilityVersion newerClientCompatibilityVersion);

    /**
     * Encodes a collection of service datagrams in one array of bytes.
     *
     * @param collect The collection of datagrams to encode
     * @return a buffer containing an encoded representation of the all the provided datagrams.
     *
     */
    ByteBuffer encode(Collection<ServiceDatagram> collect, StcCompatibilityVersion newerClientCompatibilityVersion);

    /**
     * Calculates the total amount of bits used for encoding a mtu of given length for a particular service.
     * @param id The id of the service which will be encoded
     * @param length The length of the payload
     * @return the combined bits of header and payload for the given combination of data.
     */
    int getTotalBits(NetworkServiceId id, int length);
}
