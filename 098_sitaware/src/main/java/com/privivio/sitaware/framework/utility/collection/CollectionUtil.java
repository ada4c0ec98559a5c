package com.privivio.sitaware.framework.utility.collection;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.types.BiPredicate;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@JapiAnnotations.SDKUsersImplement
public class CollectionUtil {
    
    /**
     * Returns the items of array1 that equal no item of array2, keeping array1's order and
     * duplicates; a null array counts as empty. Example: [a, b, b, c] minus [b] gives [a, c].
     */
    public static <E> List<E> getDiff(E[] array1, E[] array2) {
        List<E> retVal = new ArrayList<E>();
        
        for (E item1 : emptyListIfNull(array1)) {
            boolean found = false;
            
            for (E item2 : emptyListIfNull(array2)) {
                // Each item of array1 scans all of array2, so cost grows with the product of the
                // lengths. A null element in array1 throws NullPointerException here; nulls in
                // array2 are only compared against.
                if (item1.equals(item2)) {
                    found = true;
                    break;
                }
            }
            
            if (!found) {
                retVal.add(item1);
            }
        }
        return retVal;
    }
    
    /**
     * Same rules as the array version. collection2 is iterated once per item of collection1, so it
     * must be an Iterable that can be walked more than once.
     */
    public static <I extends Iterable<E>, E> List<E> getDiff(I collection1, I collection2) {
        List<E> retVal = new ArrayList<>();
        
        for (E item1 : emptyListIfNull(collection1)) {
            boolean found = false;
            
            for (E item2 : emptyListIfNull(collection2)) {
                if (item1.equals(item2)) {
                    found = true;
                    break;
                }
            }
            
            if (!found) {
                retVal.add(item1);
            }
        }
        return retVal;
    }
    
    /**
     * Arrays.asList wraps the array without copying, so the result is fixed size and writes to it
     * reach the array.
     */
    public static <E> Collection<E> emptyListIfNull(E[] objects) {
        return objects == null ? Collections.emptyList() : Arrays.asList(objects);
    }

    /**
     * Returns the argument itself when not null; the empty replacement is immutable.
     */
    public static <I extends Iterable<E>, E> Iterable<E> emptyListIfNull(I it) {
        return it == null ? Collections.emptyList() : it;
    }

    /**
     * For a Collection argument this overload is the more specific match, so callers keep size()
     * and contains().
     */
    public static <I extends Collection<E>, E> Collection<E> emptyListIfNull(I it) {
        return it == null ? Collections.emptyList() : it;
    }
    
    /**
     * Will put all of the key/value pairs of the map "from" in the map "to". If
     * a key/value pair already exists in the map "to" for a key in the map
     * "from" the replacement will only occur if the specified predicate test
     * assert.
     * 
     * @param from
     *            The entries to insert into the to map.
     * 
     * @param to
     *            The map to insert to.
     * 
     * @param shouldReplaceEntry
     *            If a key/value pair already exists in the map for a key in the
     *            from map this predicate must test true for the value to be
     *            replaced (first argument is the value of the entry to insert,
     *            the second is the old value that will be replaced)
     */
    public static <K, V> void putAll(Map<K, V> from, Map<K, V> to,
            BiPredicate<Map.Entry<K, V>, Map.Entry<K, V>> shouldReplaceEntry) {
        
        for (Map.Entry<K, V> fromEntry : from.entrySet()) {
            // containsKey rather than get() == null, so a key mapped to null in "to" still goes
            // through the predicate.
            if (!to.containsKey(fromEntry.getKey())) {
                to.put(fromEntry.getKey(), fromEntry.getValue());
            } else {
                V toValue = to.get(fromEntry.getKey());
                
                // Both entries are passed as immutable copies, so the predicate cannot setValue
                // into either map. A null "from" or predicate throws NullPointerException.
                if (shouldReplaceEntry.test(new AbstractMap.SimpleImmutableEntry<K, V>(fromEntry),
                        new AbstractMap.SimpleImmutableEntry<K, V>(fromEntry.getKey(), toValue))) {
                    to.put(fromEntry.getKey(), fromEntry.getValue());
                }
            }
        }
    }
}
