/*
 * Adds a mission id to a change set so that the created, updated and deleted lists can be tied to
 * one mission; the id also takes part in toString, equals and hashCode.
 */
package com.privivio.sitaware.tactical.comms.service.common.changeset;

import com.privivio.sitaware.framework.mission.MissionId;

import java.util.List;

public class MissionChangeSet<ObjType, KeyType> extends ChangeSet<ObjType, KeyType> {
	private final MissionId missionId;

	public MissionChangeSet(Token token, List<ObjType> created, List<ObjType> updated, List<KeyType> deleted,
							boolean hasMoreData, MissionId missionId) {
		super(token, created, updated, deleted, hasMoreData);
		// Must be non-null, because equals and hashCode call methods on it.
		this.missionId = missionId;
	}

	public MissionId getMissionId() {
		return missionId;
	}

	@Override
	public String toString() {
		return "MissionChangeSet{" +
				"missionId=" + missionId +
				"} " + super.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing exact classes means a MissionChangeSet never equals a plain ChangeSet.
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		MissionChangeSet that = (MissionChangeSet) o;
		return super.equals(o) && missionId.equals(that.missionId);
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + missionId.hashCode();
	}
}
