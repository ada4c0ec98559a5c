/*
 * Gives weak references equality by value, so WeakListenerList and WeakSet can find a stored
 * wrapper with a fresh one built around an equal element.
 */
package com.privivio.sitaware.framework.utility.weakref;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.lang.ref.WeakReference;

/**
 * Extended WeakReference that makes sure HashMaps use .equals and hashcode of referred objects
 */
@JapiAnnotations.SDKUsersImplement
class SwflWeakRef<T> extends WeakReference<T> {
	SwflWeakRef(T referent) {
		super(referent);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SwflWeakRef)) {
			return false;
		}

		T other;
		T thisObject;

		other = ((SwflWeakRef<T>)obj).get();
		thisObject = get();

		// Two cleared wrappers are equal; otherwise the live referent's equals receives the other
		// referent, or null if that one was cleared.
		if (thisObject != null) {
			return thisObject.equals(other);
		}
		return other == null;
	}

	@Override
	public int hashCode() {
		T thisObject = get();
		if (thisObject != null) {
			return thisObject.hashCode();
		}
		return super.hashCode();
	}
}
