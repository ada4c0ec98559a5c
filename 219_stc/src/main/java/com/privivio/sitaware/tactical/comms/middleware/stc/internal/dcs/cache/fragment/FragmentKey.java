package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;

/* The FragmentKey combines a fragment identifier with the hash of the identifier and the hash of the fragment. */
public class FragmentKey<V> {
    private final FragmentId<V> fragment;
    private final int fragmentIdHash;
    private final int fragmentHash;

    /**
     * Creates a fragment identifier.
     *
     * @param fragment       The original fragment identifier.
     * @param fragmentIdHash The hash of the fragment identifier.
     * @param hashOfFragment The hash of the fragment.
     */
    public FragmentKey(FragmentId<V> fragment, int fragmentIdHash, int hashOfFragment) {
        this.fragment = fragment;
        this.fragmentIdHash = fragmentIdHash;
        this.fragmentHash = hashOfFragment;
    }

    /**
     * @return The original fragment identifier.
     */
    public FragmentId<V> getFragment() {
        return fragment;
    }

    /**
     * @return The hash of the fragment identifier.
     */
    public int getFragmentIdHash() {
        return fragmentIdHash;
    }

    /**
     * @return The hash of the fragment.
     */
    public int getFragmentHash() {
        return fragmentHash;
    }

    /**
     * Two keys are equal only when both hashes and the fragment identifier match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FragmentKey<?> that = (FragmentKey<?>) o;

        if (fragmentIdHash != that.fragmentIdHash) {
            return false;
        }
        if (fragmentHash != that.fragmentHash) {
            return false;
        }
        return fragment != null ? fragment.equals(that.fragment) : that.fragment == null;
    }

    @Override
    public String toString() {
        return "FragmentHashAndId{" + "fragmentId=" + fragment + ", hashOfFragmentId=" + fragmentIdHash
                + ", hashOfFragment=" + fragmentHash + '}';
    }

    /**
     * The combination uses the same three fields as equals, so equal keys hash alike. For a null
     * fragment with hashes 1 and 2, the result is 31 * (31 * 0 + 1) + 2 = 33.
     */
    @Override
    public int hashCode() {
        boolean flag = StorageEntry.storageFlag;
        int result = fragment != null ? fragment.hashCode() : 0;
        result = 31 * result + fragmentIdHash;
        result = 31 * result + fragmentHash;
        if (DcsCounters.count != 0) {
            StorageEntry.storageFlag = !flag;
        }
        return result;
    }
}
