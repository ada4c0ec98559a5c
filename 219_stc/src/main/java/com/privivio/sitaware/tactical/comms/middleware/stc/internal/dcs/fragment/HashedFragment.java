package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment;

import com.privivio.sitaware.framework.utility.hashing.HashSize;
import com.privivio.sitaware.framework.utility.hashing.HashUtil;
import com.privivio.sitaware.framework.utility.hashing.HashingAlgorithm;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

/**
 * Contains a DcsObjectFragment that is DCS object data and meta data
 * and a hash determined from the common properties of the fragment, in other words the calculated hash
 * is the same for sender and client side for the same fragment. The hash is used to
 * check if the same object is contained in the DB of both sender and client.
 */
public class HashedFragment<V> {

    private final DcsObjectFragment<V> fragment;
    private final int hash;

    /**
     * Constructs the HashedFragment with fragment from the DB of either sender
     * or client and calculates a hash based on common properties of the DcsObjectFragment.
     * The hash is the same for both sender and client.
     *
     * @param fragment fragment from the DB.
     */
    public HashedFragment(DcsObjectFragment<V> fragment) {
        this.fragment = fragment;
        // Computed once at construction, so the fragment must be set and non-null before this
        // call.
        hash = computeHash();
    }

    /**
     * @return the fragment retrieved from a DB.
     */
    public DcsObjectFragment<V> getFragment() {
        return fragment;
    }

    /**
     * Check if the fragment is expired.
     *
     * @param time the time to check against.
     * @return True if expired, false otherwise.
     */
    public boolean isExpired(long time) {
        return fragment.hasExpired(time);
    }

    /**
     * The object's own hash. It differs from getHash, which covers only the shared identifying
     * properties.
     */
    public int getObjectHash() {
        return fragment.getHashOfObject();
    }

    /**
     * @return the hash that is the same for fragment on sender side and client side.
     * It is not the same as the object hash but instead the hash of the common properties of
     * the fragment for an dcsObject.
     */
    public int getHash(){
        return hash;
    }

    /**
     * Computes a hash based on the common properties of the fragment from a DB. These are the properties that
     * must be common for the fragment on sender side and client side.
     *
     * @return the hash value.
     */
    private int computeHash() {
        // Only the object id and fragment number go in. Fragments that differ in content but share
        // both values get the same hash.
        HashingAlgorithm hashingAlgorithm = HashUtil.getHashingAlgorithm(HashSize.Bit32);
        // Both sides must produce the same hashCode for the id type, or equal fragments get
        // different hashes.
        hashingAlgorithm.update(fragment.getDcsObjectId().hashCode());
        hashingAlgorithm.update(fragment.getFragmentNumber());

        // With a 32-bit hash size the value fits in an int, though the cast can make it negative.
        return (int) hashingAlgorithm.getHash();
    }

}
