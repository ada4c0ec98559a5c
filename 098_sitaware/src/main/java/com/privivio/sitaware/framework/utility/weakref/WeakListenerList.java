/*
 * Keeps a list of elements through weak references, so being listed does not keep an element
 * alive. Writes wrap each element in SwflWeakRef and store it in a copy-on-write list, so lookups
 * by value work through the referent's equals. Reads that walk the list build a fresh ArrayList of
 * the referents still alive. Iterators, arrays and sublists are therefore snapshots, and changes
 * made through them do not reach this list.
 */
package com.privivio.sitaware.framework.utility.weakref;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CopyOnWriteArrayList;

@JapiAnnotations.SDKUsersImplement
public class WeakListenerList<T> implements List<T> {
	private List<SwflWeakRef<T>> innerList = new CopyOnWriteArrayList<>();

	@Override
	public int size() {
		// Counts cleared references too, so it can exceed the number of elements an iterator
		// yields.
		return innerList.size();
	}

	@Override
	public boolean isEmpty() {
		return innerList.isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		return innerList.contains(new SwflWeakRef<>(o));
	}

	@Override
	public Iterator<T> iterator() {
		return getList().iterator();
	}

	@Override
	public Object[] toArray() {
		return getList().toArray();
	}

	@Override
	public <T1> T1[] toArray(T1[] a) {
		return getList().toArray(a);
	}

	@Override
	public boolean add(T t) {
		return innerList.add(new SwflWeakRef<>(t));
	}

	@Override
	public boolean remove(Object o) {
		return innerList.remove(new SwflWeakRef(o));
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		List<SwflWeakRef<T>> references = getAsReferences((Collection<? extends T>) c);
		return innerList.containsAll(references);
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		List<SwflWeakRef<T>> references = getAsReferences(c);
		return innerList.addAll(references);
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		List<SwflWeakRef<T>> references = getAsReferences(c);
		return innerList.addAll(index, references);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		List<SwflWeakRef<T>> references = getAsReferences((Collection<? extends T>) c);
		return innerList.removeAll(references);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		List<SwflWeakRef<T>> references = getAsReferences((Collection<? extends T>) c);
		return innerList.retainAll(references);
	}

	@Override
	public void clear() {
		innerList.clear();
	}

	@Override
	public T get(int index) {
		// Indexes the inner list, which still holds cleared references, so this can return null
		// and its positions can differ from those seen through iterator or subList.
		return innerList.get(index).get();
	}

	@Override
	public T set(int index, T element) {
		// Returns the element that was replaced, or null if it was already collected.
		return innerList.set(index, new SwflWeakRef<>(element)).get();
	}

	@Override
	public void add(int index, T element) {
		innerList.add(index, new SwflWeakRef(element));
	}

	@Override
	public T remove(int index) {
		return innerList.remove(index).get();
	}

	@Override
	public int indexOf(Object o) {
		return innerList.indexOf(new SwflWeakRef<>(o));
	}

	@Override
	public int lastIndexOf(Object o) {
		return innerList.lastIndexOf(new SwflWeakRef<>(o));
	}

	@Override
	public ListIterator<T> listIterator() {
		return getList().listIterator();
	}

	@Override
	public ListIterator<T> listIterator(int index) {
		return getList().listIterator(index);
	}

	@Override
	public List<T> subList(int fromIndex, int toIndex) {
		return getList().subList(fromIndex, toIndex);
	}
	/**
	 * Wraps each element so that bulk operations compare by the referents' equals.
	 */
	private List<SwflWeakRef<T>> getAsReferences(Collection<? extends T> c) {
		List<SwflWeakRef<T>> references = new ArrayList<>();
		for (T next : c) {
			references.add(new SwflWeakRef(next));
		}
		return references;
	}

	/**
	 * Skips cleared references; iteration, the array methods and subList all work on this copy.
	 */
	private List<T> getList() {
		List<T> list = new ArrayList<>();
		for (SwflWeakRef<T> ref : innerList) {
			T t = ref.get();
			if (t != null) {
				list.add(t);
			}
		}

		return list;
	}
}
