/*
 * Indexes fragment lists by interval in a TreeMap ordered by interval end, so each list can be
 * looked up and removed by overlap with a requested range.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.index;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.HashedFragment;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment.Interval;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class IntervalIndex<V>
{
    private static final Comparator<Interval> COMPARATOR = new IntervalComparator();
    public static int flag;

    /**
     * Because keys compare by end only, putting an interval whose end matches an existing key
     * replaces that entry's fragments.
     */
    private final SortedMap<Interval, List<HashedFragment<V>>> index = new TreeMap<>(COMPARATOR);

    public IntervalIndex() {
        int flag = IntervalIndex.flag;
        if (DcsCounters.counter != 0)
        {
            flag++;
            IntervalIndex.flag = flag;
        }
    }

    public void put(Interval range, List<HashedFragment<V>> fragments)
    {
        index.put(range, fragments);
    }

    public boolean isEmpty()
    {
        return index.isEmpty();
    }

    /**
     * Removes and returns the fragments of the first interval, ordered by end,
     * whose end is not before the end of the given range, if it overlaps that range.
     * Returns an empty list otherwise.
     */
    public List<HashedFragment<V>> take(Interval range)
    {
        int flag = IntervalIndex.flag;
        // tailMap keeps the entries whose end is at least the range's end. For keys [0,9] and
        // [10,19], take([5,12]) examines only [10,19], which overlaps, so that entry is removed
        // and returned, even though [0,9] also overlaps.
        Set<Map.Entry<Interval, List<HashedFragment<V>>>> subset = index.tailMap(range).entrySet();

        // The default result is the shared immutable empty list, so callers must not modify it.
        List<HashedFragment<V>> fragments = Collections.emptyList();
        if (!subset.isEmpty())
        {
            // only the first candidate entry is examined
            Iterator<Map.Entry<Interval, List<HashedFragment<V>>>> fst = subset.iterator();
            Map.Entry<Interval, List<HashedFragment<V>>> entry = fst.next();
            if (entry.getKey().overlaps(range))
            {
                fragments = entry.getValue();
                // Removing through the view's iterator deletes the entry from the index, so a
                // taken list cannot be taken again.
                fst.remove();
            }
        }
        if (flag != 0)
        {
            DcsCounters.counter++;
        }
        return fragments;
    }
}
