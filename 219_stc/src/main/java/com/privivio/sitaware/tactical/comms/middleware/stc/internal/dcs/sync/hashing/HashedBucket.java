/*
 * Holds a group of fragment ids together with the combined hash computed for them and the time the
 * group was built. The items collection is stored as passed, with no copy. Two buckets are equal
 * only when all three values are equal, and a null items or hash matches only another null.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentId;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.message.node.NodeHash;

import java.util.Collection;

public class HashedBucket<V> {

    private final Collection<FragmentId<V>> items;
    private final NodeHash hash;
    private final long timestamp;

    public HashedBucket(Collection<FragmentId<V>> items, NodeHash hash, long timestamp) {
        this.items = items;
        this.hash = hash;
        this.timestamp = timestamp;
    }

    public Collection<FragmentId<V>> getItems() {
        return items;
    }

    public NodeHash getHash() {
        return hash;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HashedBucket that = (HashedBucket) o;

        if (timestamp != that.timestamp) {
            return false;
        }
        if (items != null ? !items.equals(that.items) : that.items != null) {
            return false;
        }
        if (hash != null ? !hash.equals(that.hash) : that.hash != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = items != null ? items.hashCode() : 0;
        result = 31 * result + (hash != null ? hash.hashCode() : 0);
        // Folds the high and low 32 bits of the timestamp together, so timestamps that differ only
        // in the upper bits still change the hash.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

}
