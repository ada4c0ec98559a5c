/*
 * Maps integer keys to sets of values, and each value to the set of keys it is stored under, so
 * one value can sit under many keys. The pruning methods walk the key map in insertion order and
 * collect the values of the keys they drop. They then remove each of those values from every key
 * it is under, deleting any key left empty. A value is therefore removed as a whole, never just
 * for the dropped key.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.index;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.SyncRangeUtil;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.acksync.link.message.IdRange;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.WindowController;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiIndex<T> {
    private final LinkedHashMap<Integer, HashSet<T>> entriesByKey;
    private final HashMap<T, HashSet<Integer>> keysByEntry;

    public MultiIndex(LinkedHashMap<Integer, HashSet<T>> entriesByKey, HashMap<T, HashSet<Integer>> entriesByKey2) {

        this.entriesByKey = entriesByKey;
        this.keysByEntry = entriesByKey2;
    }

    public void add(int key, T value) {

        if (!entriesByKey.containsKey(key)) {
            entriesByKey.put(key, new HashSet<T>());
        }

        if (!keysByEntry.containsKey(value)) {
            keysByEntry.put(value, new HashSet<Integer>());
        }

        keysByEntry.get(value).add(key);
        entriesByKey.get(key).add(value);
    }

    public void removeBelow(int from) {
        this.dropKeysBelow(from);
    }

    public void removeStale(List<IdRange> validRanges) {

        // validRanges must be non-empty. The end of its last range is the cut-off, so with ranges
        // [2,4] and [8,10], keys are checked until one that SeqMath places after 10 is met.
        int from = validRanges.get(validRanges.size() - 1).getEnd();

        HashSet<T> toRemove = new HashSet<T>();
        Iterator<Map.Entry<Integer, HashSet<T>>> entryIter = entriesByKey.entrySet().iterator();

        while (entryIter.hasNext()) {
            Map.Entry<Integer, HashSet<T>> entry = entryIter.next();
            int key = entry.getKey();

            // keys past the end of the last valid range are kept
            if (WindowController.SeqMath.isBefore(from, key)) {
                break;
            }

            // Within the cut-off, a key such as 6 that falls in no valid range is dropped with all
            // its values. Those values then also leave keys 3 or 9 if they were stored there.
            if (!SyncRangeUtil.isInAnyRange(validRanges, key)) {
                toRemove.addAll(entry.getValue());
                entryIter.remove();
            }
        }

        this.removeAllValues(toRemove);
    }

    public Collection<T> getMatching(List<IdRange> ranges) {
        HashSet<T> matchingValues = new HashSet<T>();

        for (IdRange range : ranges) {

            // Collects values from each id that SeqMath.range yields for the range. The set merges
            // values that are stored under several matching keys.
            for (int seqId : WindowController.SeqMath.range(range.getStart(), range.getEnd())) {

                if (entriesByKey.containsKey(seqId)) {
                    matchingValues.addAll(entriesByKey.get(seqId));
                }

            }
        }

        return matchingValues;
    }

    public boolean hasKey(int seqId) {
        return entriesByKey.containsKey(seqId) && !entriesByKey.get(seqId).isEmpty();
    }

    private void dropKeysBelow(int keepMinSeqId) {
        HashSet<T> toRemove = new HashSet<T>();
        Iterator<Map.Entry<Integer, HashSet<T>>> entryIter = entriesByKey.entrySet().iterator();

        while (entryIter.hasNext()) {
            Map.Entry<Integer, HashSet<T>> entry = entryIter.next();
            int key = entry.getKey();

            // keys are in insertion order, so stop at the first one not below the limit
            if (!WindowController.SeqMath.isBefore(key, keepMinSeqId)) {
                break;
            }

            toRemove.addAll(entry.getValue());
            entryIter.remove();
        }

        this.removeAllValues(toRemove);
    }

    private void removeAllValues(HashSet<T> toRemove) {
        for (T value : toRemove) {
            this.removeValue(value);
        }
    }

    private void removeValue(T value) {

        // The value's mirror entry is cleared first. The check below skips keys that a pruning
        // iterator has already removed.
        for (int key : keysByEntry.remove(value)) {

            if (entriesByKey.containsKey(key)) {
                entriesByKey.get(key).remove(value);

                if (entriesByKey.get(key).isEmpty()) {
                    entriesByKey.remove(key);
                }
            }
        }
    }

}
