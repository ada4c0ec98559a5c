/*
 * Lets a soft reference act as a hash key by value: SoftKeyHashMap wraps each key it stores or
 * looks up, and equal referents give equal wrappers.
 */
package com.privivio.sitaware.framework.utility.weakref;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.lang.ref.SoftReference;

/**
 * Extended SoftReference that makes sure SoftReferences use .equals and hashcode of referred objects
 */
@JapiAnnotations.SDKUsersImplement
class SwflSoftRef<T> extends SoftReference<T> {
	SwflSoftRef(T referent) {
		super(referent);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof SwflSoftRef)) {
			return false;
		}

		T other;
		T thisObject;

		other = ((SwflSoftRef<T>)obj).get();
		thisObject = get();

		if (thisObject != null) {
			return thisObject.equals(other);
		}
		return other == null;
	}

	@Override
	public int hashCode() {
		T thisObject;

		thisObject = get();

		// Once the referent is collected, the hash falls back to the reference object's own
		// identity hash.
		if (thisObject != null) {
			return thisObject.hashCode();
		}
		return super.hashCode();
	}
}
