/*
 * Keeps a timestamped bucket of fragment keys, with its XOR total, together with a count of how
 * often it was fetched, and turns it into bytes and back. LeastPopularPolicy creates these entries
 * with a count of zero, raises the count through recordHit when the cache looks one up, and evicts
 * the entry with the lowest count. accept and read must keep the same field order.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.policy;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree.MerkleTreeFactory;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.Bucket;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentKey;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentReader;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentWriter;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Objects;

/* Decorates a common bucket with a hit counter. The hit counter records how often the entry has been accessed. */
public class HitCounterEntry<V> extends Bucket<FragmentKey<V>> {

    /**
     * Raised once per cache lookup through recordHit; a lower value makes this entry the first to
     * be evicted.
     */
    private int hitCount;
    public static boolean policyFlag;

    public HitCounterEntry(Collection<FragmentKey<V>> fragmentId, long timestamp, long hashCodeOfSet, int hitCount) {
        super(fragmentId, timestamp, hashCodeOfSet);
        this.hitCount = hitCount;
    }

    int getHitCount() {
        return hitCount;
    }

    /**
     * Reached from LeastPopularPolicy.onEntryAdded each time FilteredHashCache.get finds this
     * bucket; the int wraps to negative past Integer.MAX_VALUE.
     */
    void recordHit() {
        ++hitCount;
    }

    @Override
    public void accept(FragmentWriter writer) {
        boolean flag = policyFlag;
        // The key count comes first so that read knows how many keys to take, and the keys go to
        // the writer's separate list rather than the bytes: each entry writes 4 + 8 + 8 + 4 = 24
        // bytes, whether it holds 3 keys or none.
        writer.writeInt(elements.size());
        writer.addFragments(this.elements);
        writer.write(ByteBuffer.allocate(Long.BYTES).putLong(timestamp).array());
        writer.write(ByteBuffer.allocate(Long.BYTES).putLong(total).array());
        writer.write(ByteBuffer.allocate(Integer.BYTES).putInt(hitCount).array());
        if (flag) {
            int count = DcsCounters.count;
            count++;
            DcsCounters.count = count;
        }
    }

    /**
     * Reads a Hit counter entry with the provided reader and factory.
     *
     * @param reader  The reader to use for reading from a byte sequence.
     * @param factory The factory to produce the hit entry counter.
     * @return The read hit entry counter.
     */
    public static <V> HitCounterEntry<V> read(FragmentReader<V> reader, MerkleTreeFactory<?, V> factory) {
        boolean flag = policyFlag;
        // Mirrors accept: the count is read before the keys are taken from the reader's key list,
        // followed by timestamp, total and hit count.
        Collection<FragmentKey<V>> fragments = reader.readFragments(reader.readInt());
        long timestamp = reader.readLong();
        long total = reader.readLong();
        int hitCount = reader.readInt();
        HitCounterEntry<V> entry = factory.createHashCache(fragments, timestamp, total, hitCount);
        if (DcsCounters.count != 0) {
            policyFlag = !flag;
        }
        return entry;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HitCounterEntry<?> that = (HitCounterEntry<?>) o;

        // Two entries with the same keys and timestamp stop being equal once their hit counts
        // differ; hashCode uses the same four fields.
        return hitCount == that.hitCount && timestamp == that.timestamp && total == that.total
                && Objects.equals(elements, that.elements);
    }

    @Override
    public int hashCode() {
        return Objects.hash(elements, timestamp, total, hitCount);
    }
}
