/*
 * Holds a set of elements through weak references, stored as SwflWeakRef wrappers in a HashSet.
 * Equality and hash follow the referent, so membership tests and removals by value find the stored
 * wrappers. Iteration and toArray work on a fresh HashSet of the referents still alive, so
 * removals through the iterator do not change this set.
 */
package com.privivio.sitaware.framework.utility.weakref;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

@JapiAnnotations.SDKUsersImplement
public class WeakSet<T> implements Set<T> {
	private Set <SwflWeakRef<T>> inner = new HashSet<>();

	@Override
	public int size() {
		// Counts cleared references as well, so it can exceed what iteration yields.
		return inner.size();
	}

	@Override
	public boolean isEmpty() {
		return inner.isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		return inner.contains(new SwflWeakRef<>(o));
	}

	@Override
	public Iterator<T> iterator() {
		return getSet().iterator();
	}

	@Override
	public Object[] toArray() {
		return getSet().toArray();
	}

	@Override
	public <T1> T1[] toArray(T1[] a) {
		return getSet().toArray(a);
	}

	@Override
	public boolean add(T t) {
		return inner.add(new SwflWeakRef<>(t));
	}

	@Override
	public boolean remove(Object o) {
		return inner.remove(new SwflWeakRef<>(o));
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		Set<SwflWeakRef<T>> references = getAsReferences((Collection<? extends T>) c);
		return inner.containsAll(references);
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		Set<SwflWeakRef<T>> references = getAsReferences((Collection<? extends T>) c);
		return inner.addAll(references);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		Set<SwflWeakRef<T>> references = getAsReferences((Collection<? extends T>) c);
		return inner.retainAll(references);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		Set<SwflWeakRef<T>> references = getAsReferences((Collection<? extends T>) c);
		return inner.removeAll(references);
	}

	@Override
	public void clear() {
		inner.clear();
	}

	/**
	 * Builds a HashSet, so equal elements of c collapse to one wrapper before the bulk operation.
	 */
	private Set<SwflWeakRef<T>> getAsReferences(Collection<? extends T> c) {
		Set<SwflWeakRef<T>> references = new HashSet<>();
		for (T next : c) {
			references.add(new SwflWeakRef<>(next));
		}
		return references;
	}

	/**
	 * Cleared references are left out of the copy but are not removed from the inner set.
	 */
	private Set<T> getSet() {
		Set<T> list = new HashSet<>();
		for (SwflWeakRef<T> ref : inner) {
			T t = ref.get();
			if (t != null) {
				list.add(t);
			}
		}

		return list;
	}
}
