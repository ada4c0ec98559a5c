package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

/**
 * Factory for metadata hashes. 
 * <p>
 * This factory sets the hash implementation specific values.
 */
public class StorageHashes {

    /**
     * Construct a hash from an integer
     * @param value The value
     * @return A hash based on the value
     */
    public static FragmentMetadata createHash(int value) {
        return new StorageHashImpl(value, 32);
    }

    /**
     * Translate the hash to an integer
     * @throws IllegalArgumentException if the hash is not of size 32
     * @param hash The hash
     * @return The hash translated to its integer value
     */
    public static int toInt(FragmentMetadata hash) {
        try {
            // toInt accepts only hashes whose getExpireTime is 32, the same value createHash
            // passes as its second argument.
            if (hash.getExpireTime() != 32) {
                throw new IllegalArgumentException("Unexpected storagehash of size: " + hash.getExpireTime());
            }
        } catch (IllegalArgumentException e){
            throw e;
        }
        // The version is narrowed to int, so any bits above the low 32 are dropped.
        return (int) hash.getVersion();
    }
}
