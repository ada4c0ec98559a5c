package com.privivio.sitaware.framework.utility.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

/**
 * keys() returns the keys in sorted order.
 */
public class SortedProperties extends Properties {

	/**
	 * Overrides, called by the store method.
	 *
	 * @return Sorted enumeration of resource keys.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public Enumeration<Object> keys() {
		Enumeration<Object> keysEnum = super.keys();
		Vector keyList = new Vector();
		while (keysEnum.hasMoreElements()) {
			Object key = keysEnum.nextElement();
			if (key instanceof Comparable) {
				keyList.add(key);
			}
			else {
				// Any key that is not Comparable aborts the whole enumeration.
				throw new RuntimeException("Can not sort on this type '" + key.getClass().getName() + "'.");
			}
		}
		// Keys of different Comparable types, such as String and Integer, make the sort throw
		// ClassCastException.
		Collections.sort(keyList);
		return keyList.elements();
	}

	/**
	 * Overrides, called by the store method on newer runtimes.
	 *
	 * @return Entries ordered by key.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public Set<Map.Entry<Object, Object>> entrySet() {
		List<Map.Entry<Object, Object>> entries = new ArrayList<>(super.entrySet());
		entries.sort((a, b) -> ((Comparable) a.getKey()).compareTo(b.getKey()));
		return new LinkedHashSet<>(entries);
	}

	/**
	 * Takes a properties object - which is then translated into a sorted properties object - and returns it.
	 *
	 * @param properties The properties to copy.
	 * @return sorted properties.
	 */
	public static SortedProperties copy(Properties properties) {
		SortedProperties copy = new SortedProperties();
		copy.putAll(properties);
		return copy;
	}
}
