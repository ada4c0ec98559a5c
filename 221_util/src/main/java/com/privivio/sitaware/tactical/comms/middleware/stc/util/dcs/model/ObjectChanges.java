/*
 * A plain holder for a change set: a token plus one collection of updated objects and one of
 * deleted objects. The collections are kept as the very references passed in, not copied. The
 * no-argument constructor leaves the token at 0 and both collections null until the setters run.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.model;

import java.util.Collection;

public class ObjectChanges<T> {
	private long token;
	private Collection<T> updatedObjects;
	private Collection<T> deletedObjects;

	public ObjectChanges() {
	}

	public ObjectChanges(long token, Collection<T> updatedObjects, Collection<T> deletedObjects) {
		this.token = token;
		this.updatedObjects = updatedObjects;
		this.deletedObjects = deletedObjects;
	}

	public long getToken() {
		return token;
	}

	public Collection<T> getUpdatedObjects() {
		return updatedObjects;
	}

	public Collection<T> getDeletedObjects() {
		return deletedObjects;
	}

	public void setToken(long token) {
		this.token = token;
	}

	public void setUpdatedObjects(Collection<T> updatedObjects) {
		this.updatedObjects = updatedObjects;
	}

	public void setDeletedObjects(Collection<T> deletedObjects) {
		this.deletedObjects = deletedObjects;
	}
}
