/*
 * Turns naming DCS payloads into searchable tracks. Each created or updated track payload is
 * converted with the names of its users, and the results go to the track search in one batch.
 * Deleted or hidden tracks are removed from both track and position search. When a referenced user
 * payload is not yet available, the track id is stored under that user id, and the user's call
 * sign or organization payload rebuilds the waiting tracks when it arrives. Dismount notifications
 * from the mount cache also trigger a rebuild, and the two pending maps are only touched while the
 * lock on pendingUserTracks is held.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking4;

import com.google.common.base.Strings;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.CallSignUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.OrganizationUserPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.mount.cache.TrackMountCache;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.ModelConverter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model2.Track2;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.search.PositionSearch;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.search.TrackSearch;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PositionTrackObserver extends NamingDcsObserver<NamingDcsObjectPayload> {
	private final TrackSearch trackSearchService;
	private final PositionSearch positionSearchService;
	private final TrackMountCache dismountCache;
	private final NamingDcsService namingDcsService;

	// user id -> id of the track waiting for that user's payload
	private final Map<UUID, UUID> pendingUserTracks;

	// user id -> ids of further tracks that were waiting for that user's payload
	private final Map<UUID, Set<UUID>> morePendingUserTracks = new HashMap<>();

	public PositionTrackObserver(TrackSearch trackSearchService,
								 PositionSearch positionSearchService,
								 NamingDcsService namingDcsService,
								 TrackMountCache dismountCache) {
		super(NamingDcsObjectPayload.class);
		this.trackSearchService = trackSearchService;
		this.namingDcsService = namingDcsService;
		this.positionSearchService = positionSearchService;
		this.dismountCache = dismountCache;
		pendingUserTracks = new HashMap<>();
		// The cache reports an id, and the track payload found under that id is rebuilt while the
		// lock is held; any result is sent to the track search after the lock is released.
		dismountCache.addDismountObserver((userId) -> {
			Map<Track2, Collection<String>> toUpdate = new HashMap<>();
			synchronized (pendingUserTracks) {
				addTracksByUuid(toUpdate, userId);
			}
			if (!toUpdate.isEmpty()) {
				trackSearchService.addOrUpdateTracks(toUpdate);
			}
		});
	}

	@Override
	public void notifyObjectsCreated(Set<NamingDcsObjectPayload> createdObjects) {
		Map<Track2, Collection<String>> toUpdate = new HashMap<>();
		// The lock is taken for each payload in turn, while the single call to the track search
		// after the loop sends the whole batch.
		createdObjects.forEach(p -> {
			synchronized (pendingUserTracks) {
				if (p instanceof TrackPayload) {
					addTrack(toUpdate, (TrackPayload) p);
				}
				if (p instanceof CallSignUserPayload || p instanceof OrganizationUserPayload) {
					// The removal happens only once per user, so later payloads for the same user
					// do not rebuild the track again. A track replaced in pendingUserTracks is kept
					// in morePendingUserTracks and rebuilt here as well.
					UUID trackId = pendingUserTracks.remove(p.getId());
					if (trackId != null) {
						addTracksByUuid(toUpdate, trackId);
					}
					Set<UUID> moreTrackIds = morePendingUserTracks.remove(p.getId());
					if (moreTrackIds != null) {
						for (UUID moreTrackId : moreTrackIds) {
							addTracksByUuid(toUpdate, moreTrackId);
						}
					}
				}
			}
		});
		if (!toUpdate.isEmpty()) {
			trackSearchService.addOrUpdateTracks(toUpdate);
		}
	}

	private void addTracksByUuid(Map<Track2, Collection<String>> toUpdate, UUID trackId) {
		TrackPayload payload = namingDcsService.getObjectById(TrackPayload.class, trackId);
		if (payload != null) {
			addTrack(toUpdate, payload);
		}
	}

	@Override
	public void notifyObjectsUpdated(Set<NamingDcsObjectPayload> changedObjects) {
		// Updates take the same path as creation, so a changed track is rebuilt with its current
		// user names.
		notifyObjectsCreated(changedObjects);
	}

	@Override
	public void notifyObjectsExpired(Set<NamingDcsObjectPayload> expiredObjects) {
		// Do nothing
	}

	private void addTrack(Map<Track2, Collection<String>> updateMap, TrackPayload payload) {
		// The position is updated for every payload after this branch, including one that was just
		// removed because it is deleted or hidden.
		if (payload.isDeleted() || payload.isHidden()) {
			trackSearchService.removeTrackVersion(ModelConverter.toTrack(payload, Collections.emptyList()));
			positionSearchService.removePosition(payload.getId().toString());
		} else {
			putTrackNames(updateMap, payload);
		}
		positionSearchService.updatePosition(payload);
	}

	private void putTrackNames(Map<Track2, Collection<String>> updateMap, TrackPayload payload) {
		// Users listed on the track and the ids the dismount cache relates to it are looked up
		// together, and the set drops any duplicates.
		Set<UUID> allReferredUsers = new HashSet<>(payload.getUsers());
		Set<UUID> dismountedUsers = dismountCache.getRelatedTrackIds(payload.getId());
		allReferredUsers.addAll(dismountedUsers);
		Collection<NamingDcsObjectPayload> users = namingDcsService.getObjectsById(NamingDcsObjectPayload.class, allReferredUsers);
		// Missing ids are only searched for when the counts differ. For example, if track T names
		// users A and B and only A is found, B -> T is recorded in pendingUserTracks. If another
		// track T2 then also waits for B, T moves into morePendingUserTracks under B.
		if (users.size() != allReferredUsers.size()) {
			for(UUID id : allReferredUsers) {
				boolean found = false;
				for(NamingDcsObjectPayload userPayload : users) {
					if (id.equals(userPayload.getId())) {
						found = true;
						break;
					}
				}
				if (!found) {
					UUID previous = pendingUserTracks.put(id, payload.getId());
					if (previous != null && !previous.equals(payload.getId())) {
						morePendingUserTracks.computeIfAbsent(id, k -> new HashSet<>()).add(previous);
					}
				}
			}
		}
		// Names form a set, so a track name equal to a user name is kept once. userNames keeps
		// every entry and is passed into the converted track.
		Collection<String> names = new HashSet<>();
		Collection<String> userNames = collectUserNames(users);
		String trackName = payload.getTrackName();
		if (!Strings.isNullOrEmpty(trackName)) {
			names.add(trackName);
		}
		names.addAll(userNames);
		updateMap.put(ModelConverter.toTrack(payload, userNames), names);
	}

	private Collection<String> collectUserNames(Collection<NamingDcsObjectPayload> users) {
		Collection<String> userNames = new ArrayList<>();
		// User payloads of other types add no name. A track whose users are all missing still gets
		// its own track name.
		if (!users.isEmpty()) {
			for(NamingDcsObjectPayload user : users) {
				if (user instanceof CallSignUserPayload) {
					userNames.add(((CallSignUserPayload) user).getCallSign());
				}
				if (user instanceof OrganizationUserPayload) {
					userNames.add(((OrganizationUserPayload) user).getOrganizationId());
				}
			}
		}
		return userNames;
	}
}
