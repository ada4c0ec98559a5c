/*
 * Keeps storage entries in memory as one sorted tree per level, keyed by each entry's interval.
 * store creates a level's tree on first use and inserts into it. getEntry, removeEntry and storeAt
 * look up or drop the entry at an exact interval. listEntries copies out the entries whose keys
 * fall between two bounds built from a query interval.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragments.store;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.protocol2.DcsCounters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.FragmentStorage;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.StorageEntry;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.cache.fragment.Visitable;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentTransaction;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.HashRangeCalculator;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.hashing.Interval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * The fragment store, implementing the FragmentStorage api.
 * A mapping from level to an interval tree is kept with details about the fragment/node at each level.
 *
 */
public class FragmentStore<P extends Visitable> implements FragmentStorage<P> {
    /**
     * A level has no tree until store first writes to it, and a tree stays in the map after its
     * last entry is removed.
     */
    private HashMap<Integer, TreeMap<Interval, StorageEntry<P>>> entriesByLevel = new HashMap<>();
    /**
     * A TreeMap treats keys as equal when this comparator returns zero, so the comparator, not
     * Interval.equals, decides every match in lookups, replacements and removals.
     */
    private final Comparator<Interval> keyComparator = HashRangeCalculator.endComparator();

    public static boolean flag;

    /**
     * {@inheritDoc}
     */
    @Override
    public void store(StorageEntry<P> entry, FragmentTransaction transaction) {
        boolean localFlag = flag;
        TreeMap<Interval, StorageEntry<P>> entryTree =
                entriesByLevel.get(entry.getLevel());
        if (entryTree == null) {
            entryTree = new TreeMap<Interval, StorageEntry<P>>(keyComparator);
            entriesByLevel.put(entry.getLevel(), entryTree);
        }
        // Replaces any entry whose interval compares equal at this level, so one key holds at most
        // one entry per level.
        entryTree.put(entry.getInterval(), entry);
        if (localFlag) {
            DcsCounters.counter++;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void storeAt(Interval interval, int level, FragmentTransaction transaction) {
        TreeMap<Interval, StorageEntry<P>> entryTree =
                entriesByLevel.get(level);
        if (entryTree != null) {
            entryTree.remove(interval);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StorageEntry<P> getEntry(Interval interval, int level) {

        TreeMap<Interval, StorageEntry<P>> entryTree =
                entriesByLevel.get(level);
        // Null covers both an unknown level and a missing interval within a known level.
        if (entryTree != null) {
            return entryTree.get(interval);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StorageEntry<P> removeEntry(Interval interval, int level, FragmentTransaction transaction) {
        TreeMap<Interval, StorageEntry<P>> entryTree =
                entriesByLevel.get(level);
        if (entryTree != null) {
            return entryTree.remove(interval);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<StorageEntry<P>> listEntries(Interval interval, int level) {
        boolean localFlag = flag;
        NavigableMap<Interval, StorageEntry<P>> subMap;
        if (entriesByLevel.get(level) == null) {
            return Collections.<StorageEntry<P>>emptyList();
        }
        // Both bounds are zero-length intervals at the query's start and end. For a query of [10,
        // 20], the inclusive view runs from keys comparing equal to [10, 10] through keys
        // comparing equal to [20, 20].
        Interval fromInterval = new Interval(interval.getStart(),
                interval.getStart());
        Interval toInterval = new Interval(interval.getEnd(),
                interval.getEnd());
        subMap = entriesByLevel.get(level).subMap(fromInterval, true, toInterval, true);

        // Copies the view, so later stores or removals in the tree do not change the returned
        // list.
        ArrayList<StorageEntry<P>> list = new ArrayList<StorageEntry<P>>(subMap.values());
        if (DcsCounters.counter != 0) {
            flag = !localFlag;
        }
        return list;
    }
}
