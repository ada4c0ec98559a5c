/*
 * Finds and slices runs of hashed fragments by hash value, for lists already sorted by ascending
 * hash. Bounds come from a binary search followed by a linear walk over equal hashes, so both ends
 * of an Interval are inclusive. split, sublistFor and unexcludedRange return views backed by the
 * caller's list rather than new lists, so that list should not be structurally changed while a
 * result is in use.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.partition;

import com.google.common.collect.Iterables;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class FragmentPartitioner<V> {
    /**
     * Compares an element's hash with a bare Integer key; Collections.binarySearch passes the list
     * element first and the key second, so the casts only hold in that order.
     */
    private static final Comparator<Object> hashComparator = (o, o1) -> Integer.compare(((HashedFragment) o).getHash(), (Integer) o1);
    /**
     * Shared by all instances; split advances it only while DcsCounters.counter is nonzero, and
     * FragmentSelector.computeLimit reads it.
     */
    public static int splitCount = 0;

    /**
     * Wraps each fragment in iteration order without sorting; the result must be ordered by hash
     * before the bound searches below give correct indices.
     */
    public List<HashedFragment<V>> wrapFragments(Collection<DcsObjectFragment<V>> iterable) {
        return iterable
                .stream()
                .map(HashedFragment::new)
                .collect(Collectors.toList());
    }

    /**
     * Makes a cut in the store on the basis of the given total order for Integers.
     * A cut is a split; the store is split into part inside the interval and part outside the interval given.
     *
     * @param partitionInterval - interval where the partition will be defined.
     * @return - Partition of fragment Interval in disjoint intervals and their associated hashed fragments.
     */
    public SplitResult<V> split(Interval partitionInterval, List<HashedFragment<V>> fragments) {
        int count = splitCount;
        final Bounds bounds = boundsOf(partitionInterval, fragments);
        // inside is the subList [start, end); outside lazily chains the parts before and after it,
        // and both stay backed by fragments.
        final SplitResult<V> result = new SplitResult<>(
                Iterables.concat(
                        fragments.subList(0, bounds.start),
                        fragments.subList(bounds.end, fragments.size())),
                fragments.subList(bounds.start, bounds.end)
        );

        if (DcsCounters.counter != 0) {
            count++;
            splitCount = count;
        }
        return result;
    }

    public List<HashedFragment<V>> sublistFor(Interval interval, List<HashedFragment<V>> fragments) {
        // Uses the same bounds as split but returns only the inside view.
        final Bounds bounds = boundsOf(interval, fragments);
        return fragments.subList(bounds.start, bounds.end);
    }

    /**
     * Gets the interval where the keys are determined.
     *
     * @return Returns the interval, where the keys of the store is located in.
     */
    public Interval keySpan(List<HashedFragment<V>> fragments) {
        // Assumes a non-empty list sorted by hash, so the first and last hashes are the smallest
        // and largest.
        return new Interval(
                fragments.get(0).getHash(),
                fragments.get(fragments.size() - 1).getHash()
        );
    }

    /**
     * Trims excluded fragments from the two ends only; excluded ones between the first and last
     * unexcluded fragment stay in the returned view.
     */
    public List<HashedFragment<V>> unexcludedRange(List<HashedFragment<V>> fragments, Set<DcsObjectFragment<V>> excludeIds) {
        int firstUnexcluded = firstUnexcludedIndex(fragments, excludeIds);
        // Every fragment is excluded.
        if (firstUnexcluded == fragments.size()) {
            return Collections.emptyList();
        } else {
            // The tail search starts on an unexcluded element, so it stops at index 0 at worst;
            // its index is relative to the sublist, hence the offset. Example: flags [x, ok, x,
            // ok, x] give first 1 and tail index 2, so indices 1 to 3 are returned.
            int lastUnexcluded = firstUnexcluded + lastUnexcludedIndex(fragments.subList(firstUnexcluded, fragments.size()), excludeIds);
            return fragments.subList(firstUnexcluded, lastUnexcluded + 1);
        }
    }

    private Bounds boundsOf(Interval interval, List<HashedFragment<V>> fragments) {
        int start = lowerBound(interval.getStart(), fragments);
        // The end search runs on the tail from start and is shifted back. Example: hashes
        // [2,5,5,5,9] with interval 4 to 5 give start 1 and end 1+3=4, covering all three 5s.
        int end = start + upperBound(interval.getEnd(), fragments.subList(start, fragments.size()));
        return new Bounds(start, end);
    }

    private int lowerBound(int key, List<HashedFragment<V>> fragments) {
        int index = Collections.binarySearch(fragments, key, hashComparator);
        // A miss returns -(insertion point) - 1, converted back to the insertion point; a hit may
        // land on any element of a run of equal hashes.
        index = index < 0 ? -(index + 1) : index;
        int lowerBound = index;
        // Walks left to the first element whose hash equals key; an insertion point at the list
        // end is returned unchanged.
        if (lowerBound < fragments.size()) {
            do {
                if (lowerBound > 0 && fragments.get(lowerBound - 1).getHash() == key) {
                    --lowerBound;
                } else {
                    return lowerBound;
                }
            } while (true);
        }
        return lowerBound;
    }

    private int upperBound(int key, List<HashedFragment<V>> fragments) {
        int index = Collections.binarySearch(fragments, key, hashComparator);
        // A hit becomes the index just past it and a miss the insertion point; the loop then skips
        // the rest of an equal run, giving an exclusive end.
        index = index < 0 ? -(index + 1) : index + 1;
        int upperBound = index;
        while (upperBound < fragments.size() && fragments.get(upperBound).getHash() == key) {
            ++upperBound;
        }
        return upperBound;
    }

    private int lastUnexcludedIndex(List<HashedFragment<V>> fragments, Set<DcsObjectFragment<V>> excludeIds) {
        int lastUnexcludedIndex = fragments.size() - 1;
        while (excludeIds.contains(fragments.get(lastUnexcludedIndex).getFragment())) {
            --lastUnexcludedIndex;
        }
        return lastUnexcludedIndex;
    }

    private int firstUnexcludedIndex(List<HashedFragment<V>> fragments, Set<DcsObjectFragment<V>> excludeIds) {
        int firstUnexcludedIndex = 0;
        // Expects at least one element, since this first get runs before any size check.
        while (excludeIds.contains(fragments.get(firstUnexcludedIndex).getFragment())) {
            ++firstUnexcludedIndex;
            if (firstUnexcludedIndex == fragments.size())
                return firstUnexcludedIndex;
        }
        return firstUnexcludedIndex;
    }
}
