package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade.FragmentMetadata;

/**
 * Gives the checksums of DCS objects: the 32-bit hash of an object's encoding, by which two nodes
 * tell whether they hold the same object.
 *
 * @param <T> the DCS object type
 * @param <V> the id type
 */
public interface ChecksumSource<T, V> {

    /**
     * The stored checksum of the object.
     */
    FragmentMetadata checksumOfObject(T object);

    /**
     * The stored checksum of the object with the id.
     */
    FragmentMetadata checksumOfId(V id);

    /**
     * Computes the checksum of the object.
     */
    FragmentMetadata computeChecksum(T object);
}
