/*
 * Holds the data stored for one Merkle tree node (fragment keys, an unfiltered hash value and a
 * filtered hash cache) and turns it into and back from the fragment byte format. accept writes the
 * fields in a fixed order, and fromPayloadData reads them back in that same order, rebuilding the
 * filter and the payload through MerkleTreeFactory. Equality and hashing cover all three fields.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle.tree;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.FilteredHashCache;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentKey;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentReader;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentWriter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.Visitable;

import java.util.Collection;

/**
 * Payload of a Merkle tree node: fragment hashes, unfiltered hash and filtered hash cache.
 *
 */
public class TreePayload<V> implements Visitable {
    private final FilteredHashCache<FragmentKey<V>, ?> filterCache;
    private final Collection<FragmentKey<V>> fragmentHashes;
    private final long unfilteredHash;

    public TreePayload(Collection<FragmentKey<V>> fragmentHashes, FilteredHashCache<FragmentKey<V>, ?> cache,
            long unfilteredHash) {
        this.fragmentHashes = fragmentHashes;
        this.filterCache = cache;
        this.unfilteredHash = unfilteredHash;
    }

    public FilteredHashCache<FragmentKey<V>, ?> getFilterCache() {
        return filterCache;
    }

    public Collection<FragmentKey<V>> getFragmentHashes() {
        return this.fragmentHashes;
    }

    long getUnfilteredHash() {
        return unfilteredHash;
    }

    @Override
    public String toString() {
        return String
                .format("Payload{fragmentHashesAndIds=%s, UnfilteredHash=%s, FilteredHashCache=%s}", fragmentHashes,
                        unfilteredHash, filterCache);
    }

    @Override
    public void accept(FragmentWriter fragmentWriter) {
        // The layout is an int count, then the keys, then the long, then the filter cache's own
        // data. The count comes first so the reader knows how many keys follow: three keys give
        // writeInt(3), three keys, the long, then the filter.
        fragmentWriter.writeInt(this.fragmentHashes.size());
        fragmentWriter.addFragments(this.fragmentHashes);
        fragmentWriter.writeLong(unfilteredHash);

        // filterCache must not be null here, although equals and hashCode accept a null one.
        filterCache.accept(fragmentWriter);
    }

    static <V> TreePayload<V> fromPayloadData(FragmentReader<V> reader, MerkleTreeFactory<?, V> merkleTreeFactory) {
        // Reads have to follow the write order in accept exactly; the filter is restored last
        // because its bytes come after the long.
        int hashesSize = reader.readInt();
        Collection<FragmentKey<V>> hashes = reader.readFragments(hashesSize);

        long unfilteredHash = reader.readLong();
        FilteredHashCache<FragmentKey<V>, ?> hashCacheFilter = merkleTreeFactory.createPayloadFilter(reader);
        return merkleTreeFactory.createPayload(hashes, hashCacheFilter, unfilteredHash);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TreePayload<?> that = (TreePayload<?>) o;

        if (unfilteredHash != that.unfilteredHash) {
            return false;
        }
        if (filterCache != null ? !filterCache.equals(that.filterCache) : that.filterCache != null) {
            return false;
        }
        return fragmentHashes != null
                ? fragmentHashes.equals(that.fragmentHashes)
                : that.fragmentHashes == null;
    }

    @Override
    public int hashCode() {
        // Built from the same three fields as equals; the long is folded with its upper 32 bits,
        // as in Long.hashCode.
        int result = filterCache != null ? filterCache.hashCode() : 0;
        result = 31 * result + (fragmentHashes != null ? fragmentHashes.hashCode() : 0);
        result = 31 * result + (int) (unfilteredHash ^ (unfilteredHash >>> 32));
        return result;
    }
}
