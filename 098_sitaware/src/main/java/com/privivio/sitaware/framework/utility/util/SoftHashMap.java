package com.privivio.sitaware.framework.utility.util;

import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A cache map whose values are held through soft references, so the garbage collector may drop them
 * when memory runs short; the values most recently read stay strongly held.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class SoftHashMap<K, V> extends AbstractMap<K, V> {

    private final Map<K, SoftReference<V>> map = new HashMap<>();
    private final Deque<V> hardCache = new ArrayDeque<>();
    private final int hardSize;

    /**
     * @param hardSize the number of most recently read values that are strongly held
     */
    public SoftHashMap(int hardSize) {
        this.hardSize = hardSize;
    }

    @Override
    public synchronized V get(Object key) {
        SoftReference<V> reference = map.get(key);
        V value = reference == null ? null : reference.get();
        if (reference != null && value == null) {
            map.remove(key);
        } else if (value != null) {
            hardCache.addFirst(value);
            if (hardCache.size() > hardSize) {
                hardCache.removeLast();
            }
        }
        return value;
    }

    @Override
    public synchronized V put(K key, V value) {
        SoftReference<V> old = map.put(key, new SoftReference<>(value));
        return old == null ? null : old.get();
    }

    @Override
    public synchronized V remove(Object key) {
        SoftReference<V> old = map.remove(key);
        return old == null ? null : old.get();
    }

    @Override
    public synchronized void clear() {
        hardCache.clear();
        map.clear();
    }

    /**
     * @return a snapshot of the entries whose values are still held
     */
    @Override
    public synchronized Set<Map.Entry<K, V>> entrySet() {
        return map.entrySet().stream().filter(e -> e.getValue().get() != null)
                .map(e -> new SimpleImmutableEntry<>(e.getKey(), e.getValue().get())).collect(Collectors.toSet());
    }
}
