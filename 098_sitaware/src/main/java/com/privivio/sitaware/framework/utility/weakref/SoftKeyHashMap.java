package com.privivio.sitaware.framework.utility.weakref;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implements a map that uses SoftReferences for its keys, and regular references for the values.
 * The mechanics are similar to a WeakHashMap:
 * Keys in database are no longer referenced when SoftReference has been garbage collected.
 * Size and other methods can return useless values during GC.
 *
 * Values of the map are not weakly referenced. Values will remain in the map untill a key has been successfully GC,
 * meaning that values can accumulate.
 */

@JapiAnnotations.SDKUsersImplement
public class SoftKeyHashMap<K, T> implements Map<K, T> {
	/**
	 * Keys are wrapped in SwflSoftRef so that a fresh wrapper built for a lookup matches a stored
	 * one through the referent's equals and hashCode. An entry stays until it is removed or its
	 * key is collected; entries of collected keys are dropped by the next put.
	 */
	private final Map<SwflSoftRef<K>, T> innerMap = new HashMap<>();

	/**
	 * Keys referenced in the map may no longer exist, returning incorrect value.
	 */
	@Override
	public int size() {
		return innerMap.size();
	}

	/**
	 * Keys referenced in the map may no longer exist, returning incorrect value.
	 */
	@Override
	public boolean isEmpty() {
		return innerMap.isEmpty();
	}

	@Override
	public boolean containsKey(Object key) {
		// Each lookup allocates a new wrapper. It finds an entry only while the stored referent is
		// still set, because a cleared wrapper hashes by identity.
		return innerMap.containsKey(new SwflSoftRef<>(key));
	}

	@Override
	public boolean containsValue(Object value) {
		return innerMap.containsValue(value);
	}

	@Override
	public T get(Object key) {
		return innerMap.get(new SwflSoftRef<>(key));
	}

	@Override
	public T put(K key, T value) {
		innerMap.keySet().removeIf(stored -> stored.get() == null);
		return innerMap.put(new SwflSoftRef<>(key), value);
	}

	@Override
	public T remove(Object key) {
		return innerMap.remove(new SwflSoftRef(key));
	}

	@Override
	public void putAll(Map<? extends K, ? extends T> m) {
		// All keys are wrapped into a staging map first, then inserted with one putAll.
		Map<SwflSoftRef<K>,T> map = new HashMap<>();
		for (Entry<? extends K, ? extends T> entry : m.entrySet()) {
			map.put(new SwflSoftRef<>(entry.getKey()), entry.getValue());
		}
		innerMap.keySet().removeIf(stored -> stored.get() == null);
		innerMap.putAll(map);
	}

	@Override
	public void clear() {
		innerMap.clear();
	}

	/**
	 * Keys referenced in the keyset may no longer exist
	 * @return a set of all the keys in the inner database that were still alive when returned
	 */
	@Override
	public Set<K> keySet() {
		Set<K> keySet = new HashSet<>();
		for (SwflSoftRef<K> key : innerMap.keySet()) {
			// A cleared referent adds null, so the set may contain null. The set is a copy;
			// changes to it do not reach this map.
			keySet.add(key.get());
		}
		return keySet;
	}

	@Override
	public Collection<T> values() {
		// Unlike keySet and entrySet, this is the inner map's live view.
		return innerMap.values();
	}

	/**
	 * Keys referenced in entry sets may no longer exist
	 * @return the entrySet of an underlying HashMap of which keys are the keys of the map that was still alive when returned
	 */

	@Override
	public Set<Entry<K, T>> entrySet() {
		// A copy: setValue or removal on the returned entries does not affect this map. All
		// cleared keys collapse onto one null key, and the last value wins.
		Map<K,T> map = new HashMap<>();
		for (Entry<SwflSoftRef<K>, T> entry : innerMap.entrySet()) {
			map.put(entry.getKey().get(), entry.getValue());
		}

		return map.entrySet();
	}
}
