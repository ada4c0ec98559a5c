/*
 * Gives FragmentId value equality and hashing by DCS object id and fragment number only, so keys
 * can be used in hash-based collections.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;

/**
 * Key for hashing fragments by their object id and fragment number.
 */
class FragmentKey<V> {
    final FragmentId<V> fragmentId;

    FragmentKey(FragmentId<V> fragmentId) {
        this.fragmentId = fragmentId;

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FragmentKey that = (FragmentKey) o;

        return fragmentId.getDcsObjectId().equals(that.fragmentId.getDcsObjectId())
                && fragmentId.getFragmentNumber() == that.fragmentId.getFragmentNumber();
    }

    @Override
    public int hashCode() {
        int result = fragmentId.getDcsObjectId().hashCode();

        // For an object id hashing to 7 and fragment 2, the hash is 31 * 7 + 2 = 219; a null
        // object id throws NullPointerException here and in equals.
        return 31 * result + fragmentId.getFragmentNumber();
    }
}
