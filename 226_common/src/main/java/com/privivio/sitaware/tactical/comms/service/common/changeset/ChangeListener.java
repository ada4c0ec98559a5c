package com.privivio.sitaware.tactical.comms.service.common.changeset;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Called to notify when objects have changed (created / updated / deleted).
 *
 * @param <Type> the object type.
 * @param <IdType> the key type for this object.
 */
@JapiAnnotations.SDKUsersImplement
public interface ChangeListener<Type, IdType> {
	/**
	 * Notified each time a new object has been created.
	 *
	 * @param object new object.
	 */
	void created(Type object);

	/**
	 * Notified each time an object has been updated.
	 *
	 * @param object object.
	 */
	void updated(Type object);

	/**
	 * Notified each time an existing object has been deleted.
	 *
	 * @param id the id of the object deleted.
	 */
	void deleted(IdType id);
}
