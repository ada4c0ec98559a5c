/*
 * Holds one batch of typed changes: created and updated payloads, expired ids, the change time and
 * a flag for further data. NamingDcsServiceImpl.getChangeSet fills it with payload sets already
 * filtered to the requested type. It passes the ids, time and flag through from the raw change
 * set.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;

import java.util.Set;
import java.util.UUID;

/**
 * Implementation of {@link DcsChanges} holding payload objects.
 *
 */
public class DcsChangesImpl<T extends NamingDcsObjectPayload> implements DcsChanges<Set<T>, UUID> {

	private Set<UUID> expiredIds;
	private long changeTime;
	private Set<T> updatedObjects;
	private Set<T> createdObjects;
	private boolean hasMoreData;

	/**
	 * The sets are stored by reference and not copied, so later changes to them show through the
	 * getters.
	 */
	public DcsChangesImpl(Set<T> createdObjects, Set<T> updatedObjects, Set<UUID> expiredIds, long changeTime, boolean hasMoreData) {
		this.createdObjects = createdObjects;
		this.updatedObjects = updatedObjects;
		this.expiredIds = expiredIds;
		this.changeTime = changeTime;
		this.hasMoreData = hasMoreData;
	}

	@Override
	public Set<UUID> getExpiredIds() {
		// Unlike the created and updated sets, these ids are not narrowed to a payload type here.
		return expiredIds;
	}

	@Override
	public Set<T> getCreatedObjects() {
		return createdObjects;
	}

	@Override
	public Set<T> getUpdatedObjects() {
		return updatedObjects;
	}

	@Override
	public long getChangeTime() {
		return changeTime;
	}

	@Override
	public boolean hasMoreData() {
		return hasMoreData;
	}

}
