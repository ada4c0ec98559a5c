package com.privivio.sitaware.tactical.comms.service.common.changeset;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Called to notify when objects have changed (created / updated / deleted).
 *
 * @param <Type> the object type.
 * @param <IdType> the key type for this object.
 */
@JapiAnnotations.SDKUsersImplement
public interface MissionChangeListener<Type, IdType> {
	/**
	 * Notified each time a new object has been created.
	 *
	 * @param object new object.
	 * @param missionId the mission id of the mission the object creation belongs to.
	 */
	void created(Type object, MissionId missionId);

	/**
	 * Notified each time an object has been updated.
	 *
	 * @param object object.
	 * @param missionId the mission id of the mission the object update belongs to.
	 */
	void updated(Type object, MissionId missionId);

	/**
	 * Notified each time an existing object has been deleted.
	 *
	 * @param id the id of the object deleted.
	 * @param missionId the mission id of the mission the object delete belongs to.
	 */
	void deleted(IdType id, MissionId missionId);
}
