/*
 * Contract for mapping external IDs to track UUIDs: find, create, merge and release track IDs,
 * list a track's external IDs, and tell whether a UUID was assigned locally.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking;

import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;

import java.util.Set;
import java.util.UUID;

public interface TrackIdAssigner
{
	UUID findTrackId(ExternalId externalId);
	UUID findTrackIdForIds(Set<ExternalId> externalIds);
	UUID createTrackId(ExternalId externalId);
	void releaseTrackId(UUID id);
	Set<ExternalId> getExternalIds(UUID id);
	UUID mergeTrackIds(ExternalId externalId1, ExternalId externalId2);
	boolean isAssignedLocally(UUID uuid);

}
