/*
 * Keeps each value under at most one integer key. A key-to-list map serves lookup by key and a
 * value-to-key map serves lookup by value, and every mutating method updates both so they stay
 * mirror images. Adding a value that is already stored moves it to the new key. The key map's
 * insertion order is what lets removeBelow prune from the front. Both maps are the ones passed to
 * the constructor and are changed in place.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.core.sync.window.index;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.sync.session.window.WindowController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ArrayIndex<T> {
    private final LinkedHashMap<Integer, ArrayList<T>> entriesByKey;
    private final HashMap<T, Integer> keyByEntry;

    public ArrayIndex(LinkedHashMap<Integer, ArrayList<T>> entriesByKey, HashMap<T, Integer> keyByEntry) {

        this.entriesByKey = entriesByKey;
        this.keyByEntry = keyByEntry;
    }

    public void add(int key, T value) {
        if (!entriesByKey.containsKey(key)) {
            entriesByKey.put(key, new ArrayList<T>());
        }

        // The list for key already exists when detach runs. If the old and new keys match, detach
        // keeps that list even when it empties, so re-adding v under 5 leaves key 5 in its
        // original insertion position.
        detach(key, value);
        keyByEntry.put(value, key);
        entriesByKey.get(key).add(value);
    }

    public void removeBelow(int from) {
        Iterator<Map.Entry<Integer, ArrayList<T>>> entryIter = entriesByKey.entrySet().iterator();

        while (entryIter.hasNext()) {
            Map.Entry<Integer, ArrayList<T>> entry = entryIter.next();
            int key = entry.getKey();

            // keys are in insertion order, so stop at the first one not below the limit
            if (!WindowController.SeqMath.isBefore(key, from)) {
                break;
            }

            entryIter.remove();

            for (T value : entry.getValue()) {
                keyByEntry.remove(value);

            }
        }
    }

    public Collection<T> getValues(int key) {

        if (entriesByKey.containsKey(key)) {
            // Returns a copy, so callers can change the index while walking the result.
            return new ArrayList<T>(entriesByKey.get(key));
        }

        return Collections.emptyList();
    }

    public boolean hasKey(int key) {
        return entriesByKey.containsKey(key) && !entriesByKey.get(key).isEmpty();
    }

    public void removeKey(int key) {

        if (entriesByKey.containsKey(key)) {

            for (T value : entriesByKey.get(key)) {
                keyByEntry.remove(value);

            }

            entriesByKey.remove(key);
        }

    }

    public void removeValue(T T) {
        Integer k = keyByEntry.remove(T);

        if (k != null) {
            ArrayList<T> entries = entriesByKey.get(k);
            entries.remove(T);

            if (entries.isEmpty()) {
                entriesByKey.remove(k);
            }
        }
    }

    // Removes the value from the key it was stored under before.
    private void detach(int key, T value) {

        if (keyByEntry.containsKey(value)) {
            int k = keyByEntry.get(value);
            entriesByKey.get(k).remove(value);

            if (entriesByKey.get(k).size() == 0 && k != key) {
                entriesByKey.remove(k);
            }
        }
    }

}
