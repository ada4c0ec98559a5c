/*
 * Keeps the naming service's track payloads free of naming conflicts by polling for changes on the
 * supplied executor, every ten seconds after an initial ten-second delay. Each pass reads the
 * changes since the previous pass and first drops expired and stale entries from three local
 * indexes: payloads by UUID, UUID by external ID and UUID by volatile ID. It then replaces stale
 * remote tracks, stores the new payloads, and resolves clashing volatile IDs and external IDs.
 * Each resolution is written back to the naming service as a new payload version. The indexes are
 * plain HashMaps read by both the scheduled task and getUuidByExternalId, and stopService cancels
 * the polling.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.PrimaryMissionDcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadAccessor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadCommonAttributes;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.PositionCounter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.TrackModelConverter;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NamingConflictHandler implements StoppableService
{
	private static final Logger logger = LoggerFactory.getLogger(NamingConflictHandler.class);

	/**
	 * Last payload seen for each track UUID; used as the "previous" version when an update
	 * arrives.
	 */
	private final Map<UUID, TrackPayload> trackPayloads = new HashMap<>();
	/**
	 * Which track UUID currently owns each external ID; after a conflict only the primary track
	 * stays mapped.
	 */
	private final Map<ExternalIdDTO, UUID> externalIdToUuid = new HashMap<>();
	/**
	 * Which track UUID currently holds each volatile ID.
	 */
	private final Map<Long, UUID> volatileIdToUuid = new HashMap<>();
	private final TrackModelConverter modelConverter;
	private final TrackIdAssigner trackIdAssigner;
	private final PositionCounter idIssuer;

	private final ScheduledFuture<?> scheduledFuture;
	/**
	 * Change time of the last processed change set; starting at Long.MIN_VALUE makes the first
	 * pass request every change.
	 */
	private long lastChangeTime = Long.MIN_VALUE;

	public NamingConflictHandler(TrackModelConverter modelConverter, TrackIdAssigner trackIdAssigner, PositionCounter idIssuer,
			final ScheduledExecutorService mainScheduledExecutorService, final PrimaryMissionDcs primaryMissionDcsContext)
	{
		final boolean breakFlag = TrackCache.breakAfterFirst;
		this.modelConverter = modelConverter;
		this.trackIdAssigner = trackIdAssigner;
		this.idIssuer = idIssuer;

		// Fixed delay means a slow pass pushes the next one back instead of overlapping it.
		scheduledFuture = mainScheduledExecutorService.scheduleWithFixedDelay(
				() -> resolveConflicts(primaryMissionDcsContext), 10, 10, TimeUnit.SECONDS);
		logger.debug("NamingConflictHandler constructor called.");
		if (PayloadCommonAttributes.controlFlag != 0)
		{
			TrackCache.breakAfterFirst = breakFlag;
		}
	}

	/**
	 * Merges both sets into a new set so the change set's own collections are not modified.
	 */
	private static Set<TrackPayload> collectCreatedOrUpdated(final DcsChanges<Set<TrackPayload>, UUID> changeSet)
	{
		final Set<TrackPayload> set = new HashSet<>(changeSet.getCreatedObjects());
		set.addAll(changeSet.getUpdatedObjects());
		return set;
	}

	void resolveConflicts(final PrimaryMissionDcs primaryMissionDcs)
	{
		logger.debug("resolveConflicts() ...");
		// Everything inside runs as one naming action, so all reads and writes of a pass go
		// through the same service handle t.
		primaryMissionDcs.performNamingAction(null, (t,u) -> {
			final DcsChanges<Set<TrackPayload>, UUID> changeSet = t
					.getChangeSet(TrackPayload.class, lastChangeTime);
			if (changeSet != null) {
				logChanges(changeSet);
				// Index cleanup and stale-track handling must run before storePayloads: both
				// compare each update with the payload stored from the previous pass, and storing
				// first would make them compare a payload with itself.
				updateIndexes(changeSet);
				resolveStaleTracks(t, changeSet.getUpdatedObjects());
				final Set<TrackPayload> createdOrUpdated = collectCreatedOrUpdated(changeSet);
				storePayloads(createdOrUpdated);
				resolveVolatileIdConflicts(t, createdOrUpdated);
				resolveExternalIdConflicts(t, createdOrUpdated);
				// Advanced only after every step succeeds; an exception leaving the lambda skips
				// this, so the same changes are requested again on the next pass.
				this.lastChangeTime = changeSet.getChangeTime();
			}
		});
	}

	private void logChanges(final DcsChanges<Set<TrackPayload>, UUID> changeSet)
	{
		for (final UUID id : changeSet.getExpiredIds())
		{
			logger.debug("Expired ID: " + id);
			// When TrackCache.breakAfterFirst is set, this loop and every other loop in the class
			// stops after its first element.
			if (TrackCache.breakAfterFirst) { break; }
		}
		for (final TrackPayload created : changeSet.getCreatedObjects())
		{
			logger.debug("Created: " + created);
			if (TrackCache.breakAfterFirst) { break; }
		}
		for (final TrackPayload updated : changeSet.getUpdatedObjects())
		{
			logger.debug("Updated: " + updated);
			if (TrackCache.breakAfterFirst) { break; }
		}
	}

	/**
	 * Returns null when no track currently owns the external ID.
	 */
	UUID getUuidByExternalId(final ExternalId externalId)
	{
		return this.externalIdToUuid.get(ExternalIdDTO.fromExternalId(externalId));
	}

	private void updateIndexes(final DcsChanges<Set<TrackPayload>, UUID> changeSet)
	{
		removeExpired(changeSet);
		removeStaleExternalIds(changeSet);
	}

	private void storePayloads(final Set<TrackPayload> createdOrUpdated)
	{
		for (final TrackPayload payload : createdOrUpdated)
		{
			this.trackPayloads.put(payload.getId(), payload);
			if (TrackCache.breakAfterFirst) { break; }
		}

	}

	private void removeStaleExternalIds(final DcsChanges<Set<TrackPayload>, UUID> changeSet)
	{
		for (final TrackPayload updated : changeSet.getUpdatedObjects())
		{
			final UUID updatesId = updated.getId();
			if (this.trackPayloads.containsKey(updatesId))
			{
				final TrackPayload previous = this.trackPayloads.get(updatesId);
				// For each external ID that getExternalIdsOnlyIn reports when comparing the update
				// with the stored previous version, the mapping is dropped only if it still points
				// at this track, because another track may own it after a conflict.
				final Set<ExternalIdDTO> externalIds = updated.getExternalIdsOnlyIn(previous);
				for (final ExternalIdDTO externalId : externalIds)
				{
					final UUID mappedId = this.externalIdToUuid.get(externalId);
					if (mappedId != null && mappedId.equals(updated.getId()))
					{
						removeExternalIdMapping(externalId);
					}
					if (TrackCache.breakAfterFirst) { break; }
				}
			}
			if (TrackCache.breakAfterFirst) { break; }
		}
	}

	private void removeExpired(final DcsChanges<Set<TrackPayload>, UUID> changeSet)
	{
		for (final UUID expired : changeSet.getExpiredIds())
		{
			// previous is null for an expired ID never stored here; hasExternalIds and the null
			// check below then skip all cleanup.
			final TrackPayload previous = this.trackPayloads.remove(expired);

			if (hasExternalIds(previous))
			{
				for (final ExternalIdDTO externalId : previous.getExternalIds())
				{
					final UUID mappedId = this.externalIdToUuid.get(externalId);
					// Only mappings that still point at the expired track are removed, so an
					// external ID already given to another track keeps its owner.
					if (mappedId != null && mappedId.equals(previous.getId()))
					{
						removeExternalIdMapping(externalId);
					}
					if (TrackCache.breakAfterFirst) { break; }
				}
			}
			if (previous != null)
			{
				this.volatileIdToUuid.remove(previous.getVolatileId());
			}
			if (TrackCache.breakAfterFirst) { break; }
		}
	}

	/**
	 * Checks all created or updated payloads for a volatile ID conflict.
	 * If a conflict is found, one of the two tracks gets a new volatile ID.
	 *
	 * @param t                the naming service
	 * @param createdOrUpdated the created or updated payloads
	 */
	private void resolveVolatileIdConflicts(final NamingDcsService t, final Set<TrackPayload> createdOrUpdated)
	{
		for (final TrackPayload changed : createdOrUpdated)
		{
			final long volatileId = changed.getVolatileId();
			final UUID current = this.volatileIdToUuid.get(volatileId);
			// A volatile ID mapped to a different UUID is a conflict; otherwise the mapping is
			// created or refreshed, so the first track seen with an ID claims it.
			if (current != null && !current.equals(changed.getId()))
			{
				resolveVolatileIdConflict(t, changed, this.trackPayloads.get(current));
			}
			else
			{
				this.volatileIdToUuid.put(volatileId, changed.getId());
			}
			if (TrackCache.breakAfterFirst) { break; }
		}
	}

	/**
	 * Resolve a conflict between two changed tracks with the same volatile ID.
	 * One of them is changed to a track with a new volatile ID.
	 *
	 * @param t      the naming service
	 * @param trackA the changed track that has the volatile ID
	 * @param trackB the track currently mapped to that volatile ID
	 */
	private void resolveVolatileIdConflict(final NamingDcsService t, TrackPayload trackA, final TrackPayload trackB)
	{
		// Every mapped UUID is expected to have a stored payload, because storePayloads runs
		// before this check.
		if (trackB == null)  { throw new IllegalArgumentException("currentObject is null. Invalid data in the maps.!"); }
		if (trackB == trackA){ throw new IllegalArgumentException("current == changed"); }

		// Deleted tracks are ignored, and the map keeps its current owner.
		if(trackA.isDeleted() || trackB.isDeleted())
		{
			return;
		}
		// In case of conflict, at most one should be STC.
		// The other one gets a new volatile ID.

		TrackPayload loser = null;

		// STC tracks never lose. If exactly one track is STC, the other one loses; if both are
		// STC, loser stays null and nothing changes.
		if (isNotStc(trackA))
		{
			loser = trackA;
		}

		if (isNotStc(trackB))
		{
			if (loser == null) // trackA is stc
			{
				loser = trackB;
			}
			else // both are non-stc, and we need to choose one
			{
				// pickWinner returns the track with the lower UUID, so that track gets the new
				// volatile ID.
				loser = pickWinner(trackA, trackB);
			}
		}

		if(loser != null)
		{
			final TrackPayload winner = (loser == trackA) ? trackB : trackA;
			final long newVolatileId = this.idIssuer.count();

			// The loser is mapped under its new ID before the update is sent, and its old ID is
			// then mapped to the winner, replacing any entry that pointed at the loser.
			volatileIdToUuid.put(newVolatileId, loser.getId());

			loser.setVolatileId(newVolatileId);
			updateRemoteTrack(t, loser);

			final long winnerVolatileId = winner.getVolatileId();
			volatileIdToUuid.put(winnerVolatileId, winner.getId());
		}

	}

	private TrackPayload pickWinner(final TrackPayload trackA, final TrackPayload trackB)
	{
		// Example: if trackA's UUID is higher, winnerId is trackA's ID and trackB is returned.
		final UUID winnerId = higherUuid(trackA.getId(), trackB.getId());
		final TrackPayload winner = winnerId.equals(trackA.getId()) ? trackB : trackA;
		return winner;
	}

	private boolean isNotStc(final TrackPayload trackPayload)
	{
		return trackPayload.getTrackType()!=TrackPayload.TrackType.STC;
	}

	/**
	 * Checks all changed payloads that have external IDs for external ID conflicts.
	 *
	 * @param t                the naming service
	 * @param createdOrUpdated the created or updated payloads
	 */
	private void resolveExternalIdConflicts(final NamingDcsService t, final Set<TrackPayload> createdOrUpdated)
	{
		for (final TrackPayload changed : createdOrUpdated)
		{
			if(hasExternalIds(changed))
			{
				resolveExternalIds(t, changed);
			}

			if (TrackCache.breakAfterFirst) { break; }
		}
	}

	@SuppressWarnings("PMD.AvoidBranchingStatementAsLastInLoop")
	private void resolveExternalIds(final NamingDcsService t, final TrackPayload changed)
	{
		for (final ExternalIdDTO externalId : changed.getExternalIds())
		{
			final UUID current = this.externalIdToUuid.get(externalId);
			if (current == null)
			{
				// An unowned external ID is claimed even by a deleted track; a later deleted
				// update from the owning track removes it in the last branch.
				addExternalIdMapping(externalId, changed);
			}
			else if (!current.equals(changed.getId()))
			{
				// A deleted track never takes an external ID from its current owner.
				if(!changed.isDeleted()) {
					final TrackPayload currentObj = this.trackPayloads.get(current);
					resolveExternalIdConflict(t, changed, currentObj, externalId);
				}
			}
			else if(changed.isDeleted())
			{
				removeExternalIdMapping(externalId);
			}
			if (TrackCache.breakAfterFirst) { break; }
		}
	}

	@SuppressWarnings("PMD.AvoidBranchingStatementAsLastInLoop")
	private void resolveExternalIdConflict(final NamingDcsService t, final TrackPayload trackA,
			final TrackPayload trackB, final ExternalIdDTO externalId)
	{
		logger.debug("resolveExternalIdConflict between: {} and {}", trackB, trackA);

		TrackPayload secondaryTrack;
		TrackPayload primaryTrack;
		// Priority comes from the track type; with equal types the track with the higher UUID
		// becomes primary and keeps the external ID.
		if(trackA.getTrackType().isHigherPriorityThan(trackB.getTrackType())){
			primaryTrack = trackA;
			secondaryTrack = trackB;
		} else if (trackA.getTrackType().isLowerPriorityThan(trackB.getTrackType())) {
			primaryTrack = trackB;
			secondaryTrack = trackA;
		} else{
			// equal priority: the track with the higher UUID becomes primary
			final TrackPayload winner  = trackA.getId().compareTo(trackB.getId()) > 0 ? trackA : trackB;
			final TrackPayload looser = (winner == trackA) ? trackB : trackA;
			secondaryTrack = looser;
			primaryTrack = winner;
		}

		addExternalIdMapping(externalId, primaryTrack);

		// Only an external secondary track is changed. It loses the external ID and is
		// republished, or replaced by an empty duplicate once it has no external IDs left.
		if(secondaryTrack.isExternal()){
			secondaryTrack.removeExternalId(externalId);

			if(hasExternalIds(secondaryTrack)) {
				updateRemoteTrack(t, secondaryTrack);
			} else {
				disableRemoteTrack(t, secondaryTrack);
			}
		}
	}

	static UUID higherUuid(final UUID uuid, final UUID other)
	{
		// Equal UUIDs return other, and a null other returns uuid; uuid must be non-null whenever
		// other is non-null, or compareTo throws.
		return other != null && uuid.compareTo(other) <= 0 ? other : uuid;
	}

	private void resolveStaleTracks(final NamingDcsService t, final Set<TrackPayload> updated)
	{
		for (final TrackPayload payload : updated)
		{
			final TrackPayload current = this.trackPayloads.get(payload.getId());
			// Only updates to tracks already stored from an earlier pass are checked; a new track
			// has nothing to replace.
			if (current != null && needsReplacement(payload, current))
			{
				replaceWithClone(t, payload, current);
			}

			if (TrackCache.breakAfterFirst) { break; }
		}
	}

	private void replaceWithClone(final NamingDcsService t, final TrackPayload payload, final TrackPayload current)
	{
		final ExternalId oldX = this.modelConverter.toExternalId(current.getAnyExternalId());
		final ExternalId newExId = this.modelConverter.toExternalId(payload.getAnyExternalId());
		// If the old external ID already has a track ID, it is merged with the new external ID's
		// ID before a track ID is created for the old one.
		if (this.trackIdAssigner.findTrackId(oldX) != null)
		{
			this.trackIdAssigner.mergeTrackIds(oldX, newExId);
		}
		final UUID trackId = this.trackIdAssigner.createTrackId(oldX);
		// The clone copies current, the stored previous version, under the new track ID and a
		// fresh volatile ID from idIssuer, then is written to the service and stored locally.
		final TrackPayload replacement = TrackPayload.createCloneWithNewId(trackId, idIssuer.count(), current);
		t.setPayloadObject(replacement);
		this.trackPayloads.put(replacement.getId(), replacement);
	}

	private boolean needsReplacement(final TrackPayload payload, final TrackPayload current)
	{
		final TrackPayload.TrackType currentTrackType = current.getTrackType();
		final TrackPayload.TrackType trackType = payload.getTrackType();

		// A replacement is considered only when the stored version is a live REMOTE track and the
		// update either has a higher-priority type or is REMOTE with different external IDs.
		final boolean currentIsSourceTrack = currentTrackType == TrackPayload.TrackType.REMOTE && !current.isDeleted();
		final boolean hasHigherPrio = trackType.isHigherPriorityThan(currentTrackType);
		final boolean alreadyHasHigherPrio = trackType == TrackPayload.TrackType.REMOTE && !payload.externalIdsEquals(current);

		final boolean needsReplacement = currentIsSourceTrack && (hasHigherPrio || alreadyHasHigherPrio);
		if (needsReplacement)
		{
			// Replace only if the current track's external ID has a track ID that differs from
			// the one of the payload's external ID, and the payload's ID was assigned locally.
			final UUID currentX = this.trackIdAssigner.findTrackId(this.modelConverter.toExternalId(current.getAnyExternalId()));
			// A missing track ID for the stored version, or the same track ID on both sides, means
			// no replacement.
			if(currentX == null || currentX.equals(this.trackIdAssigner.findTrackId(this.modelConverter.toExternalId(payload.getAnyExternalId())))) {
				return false;
			}
			// Even with differing track IDs, replacement happens only when the update's UUID was
			// assigned locally.
			if (this.trackIdAssigner.isAssignedLocally(payload.getId()))
			{
				return true;
			}
		}

		return false;
	}

	private void updateRemoteTrack(final NamingDcsService t, TrackPayload replacement){
		// The version is bumped past the current time before writing, so the naming service
		// receives a version newer than the one it holds.
		PayloadAccessor.bumpVersionPast(replacement, SystemTimeProvider.getTime());
		logger.debug("updateRemoteTrack {}",replacement );
		t.setPayloadObject(replacement);
	}

	private void disableRemoteTrack(final NamingDcsService t, TrackPayload replacement) {
		// Rather than changing the track itself, an empty duplicate of it is published with a
		// bumped version.
		final TrackPayload disabled = TrackPayload.createEmptyDuplicateRemote(replacement);
		PayloadAccessor.bumpVersionPast(disabled, SystemTimeProvider.getTime());
		logger.debug("disableRemoteTrack {}", disabled);
		t.setPayloadObject(disabled);
		trackIdAssigner.getExternalIds(replacement.getId());
	}

	private boolean hasExternalIds(TrackPayload current)
	{
		// Null payloads, null sets and empty sets all count as having no external IDs.
		if (current == null || current.getExternalIds() == null ||  current.getExternalIds().isEmpty() )
		{
			return false;
		}

		return true;
	}

	@Override
	public void stopService()
	{
		if (this.scheduledFuture == null || this.scheduledFuture.isCancelled())
		{
			return;
		}
		// cancel(true) also interrupts a pass that is running; later calls return early once the
		// task is cancelled.
		this.scheduledFuture.cancel(true);
	}

	private void addExternalIdMapping(final ExternalIdDTO externalId, final TrackPayload payload){
		logger.debug("External ID mapping: Add {} for ID {}", externalId, payload.getId());
		this.externalIdToUuid.put(externalId, payload.getId());
	}

	private void removeExternalIdMapping(final ExternalIdDTO externalId){
		logger.debug("External ID mapping: Remove {}", externalId);
		this.externalIdToUuid.remove(externalId);
	}



}
