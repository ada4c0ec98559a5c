/*
 * Turns tracks reported by outside systems, keyed by ExternalId, into stored track payloads and
 * keeps their positions current. setExternalTracks looks each external id up in the TrackCache, or
 * gets a fresh UUID from the TrackIdAssigner, and fills a TrackPayload. It writes all payloads in
 * one batch to the NamingDcsService and only then records the id-to-UUID mapping in the cache and
 * the IdMapper. Position updates for known ids go to the TrackService; tracks that are not
 * external accept them only when stale. Removing an external id rewrites the payload and may move
 * the remaining ids to a cloned payload under another UUID.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking;

import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.TrackModelConverter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadAccessor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.model.TrackModel;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackExpiredException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrackPosition;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTracksNotFoundJavaException;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.time.DurationFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExternalTrackManager implements TrackCacheService {
    private static final Logger log = LoggerFactory.getLogger(ExternalTrackManager.class);
    /**
     * Sixty thousand milliseconds; isPositionStale lets an external report overwrite a
     * non-external track only when it is more than this much newer than the current position.
     */
    private static final long positionMaxAgeMillis = TimeUnit.MINUTES.toMillis(1);

    private final TrackKeepAlive cleanupService;
    private final TrackModelConverter converter;
    private final TrackIdAssigner trackIdAssigner;
    private final NamingDcsService namingDcsService;
    private final TrackService trackService;
    private final TrackCache externalIdCache;
    private final TrackModel trackNamingModel;
    private final IdMapper idMapper;

    public ExternalTrackManager(TrackIdAssigner trackIdAssigner, NamingDcsService namingDcsService,
            TrackService trackService, TrackCache externalIdCache,
            TrackModel trackNamingModel,
            TrackModelConverter modelConverterV2,
            IdMapper idMapper) {
        this.trackIdAssigner = trackIdAssigner;
        this.namingDcsService = namingDcsService;
        converter = modelConverterV2;

        this.externalIdCache = externalIdCache;
        this.trackService = trackService;
        this.trackNamingModel = trackNamingModel;
        this.idMapper = idMapper;
        // The keep-alive shares this manager's cache, naming service and track service and runs on
        // the main scheduled executor; stopService is the only place it is stopped.
        this.cleanupService = new TrackKeepAlive(externalIdCache, namingDcsService,
                ExecutorServiceFactory.getMainScheduledExecutorService(), trackService);
    }

    public Track setExternalTrack(ExternalTrack externalTrack) {
        // The batch path returns one Track per input here: either the existing non-external track
        // or the newly stored one, so get(0) is that result.
        return setExternalTracks(Collections.singletonList(externalTrack)).get(0);
    }

    public List<Track> setExternalTracks(List<ExternalTrack> externalTracks) {
        // Every input is checked and turned into a payload before anything is written, so a null
        // field or an expired track throws with nothing stored. In the returned list, non-external
        // tracks come first, then stored payloads in order, so it may not follow input order.
        ArgumentValidation.assertNonEmpty("externalTracks", externalTracks);
        List<Track> trackInformationList = new ArrayList<>();
        List<TrackPayload> payloads = new ArrayList<>();
        // Keyed by track UUID so storePayloads can find each payload's ExternalTrack; if two
        // inputs resolve to the same UUID, the later one wins.
        Map<UUID, ExternalTrack> externalTrackMap = new HashMap<>();
        prepareTracks(externalTracks, trackInformationList, payloads, externalTrackMap);
        storePayloads(trackInformationList, payloads, externalTrackMap);
        return trackInformationList;
    }

    private void prepareTracks(List<ExternalTrack> externalTracks, List<Track> trackInformationList,
            List<TrackPayload> payloads, Map<UUID, ExternalTrack> externalTrackMap) {
        for (ExternalTrack externalTrack : externalTracks) {
            ArgumentValidation.assertNotNull("externalTrack", externalTrack);
            ArgumentValidation.assertNotNull("externalTrack id", externalTrack.getExternalId());
            ArgumentValidation.assertNonEmpty("position missions", externalTrack.getPositionMissions());

            UUID uuid = externalIdCache.getTrackIdFor(externalTrack.getExternalId());
            TrackPayload payload = null;
            boolean knownId = (uuid != null);
            if(knownId) {
                //get the TrackPayload
                payload = namingDcsService.getObjectById(TrackPayload.class, uuid);
                // A known id whose payload is not external belongs to a non-external track: it is
                // returned as is and never written. A known id with no stored payload falls
                // through and gets a fresh payload under the same UUID.
                if (payload != null && !payload.isExternal()) {
                    // true track, ignore
                    Track trackInformation = converter.toTrack(payload);
                    log.debug("setExternalTrack trackInformation: '{}' --> '{}'", externalTrack, trackInformation);
                    trackInformationList.add(trackInformation);
                    continue;
                }
            } else {
                // A UUID assigned here is released again below if the track turns out to be
                // expired.
                uuid = trackIdAssigner.createTrackId(externalTrack.getExternalId());
            }

            if(payload == null) {
                //Payload has not been created before. Initialize it.
                payload = converter.createPayload(uuid, externalTrack);
            }

            //Got the TrackPayload.
            updatePayload(payload, externalTrack);
            // The version is stamped with the reporter's last-update time, not the current time.
            PayloadAccessor.stampVersion(payload, externalTrack.getTimeOfLastUpdate());

            // The payload derives its expire time; if that moment already lies before the current
            // system time, for example 10 ms before it, the whole call fails.
            if ((payload.getExpireTime() != null)
                    && payload.getExpireTime() < SystemTimeProvider.getTime()) {
                if (!knownId) {
                    // the track id was assigned just now, release it again
                    trackIdAssigner.releaseTrackId(uuid);
                }
                // The message prints the last-update time twice, as date (%tF) and as time (%tT),
                // plus the payload's persistence interval in words.
                throw new ExternalTrackExpiredException(
                        String.format("An already expired track, cannot be created. The external track's time of last update was %tFT%tTZ which is older than the configured track lifetime of %s. Thus, the implicit track for the provided external track, cannot be created.",
                        externalTrack.getTimeOfLastUpdate(), externalTrack.getTimeOfLastUpdate(), DurationFormatUtils.formatDurationWords(payload.getMaximumPersistenceIntervalInMilliSeconds(), true, true))
                );
            }

            // Only external payloads reach this point, so only they are written and cached.
            payloads.add(payload);
            externalTrackMap.put(uuid, externalTrack);
        }
    }

    private void storePayloads(List<Track> trackInformationList, List<TrackPayload> payloads,
            Map<UUID, ExternalTrack> externalTrackMap) {
        // Empty when every input was a non-external track; nothing is written then.
        if (!payloads.isEmpty()) {
            // The cache and IdMapper are updated only after the write returns; an
            // ExecutionException or an interrupt throws before either is touched.
            awaitPayloads(payloads);
            for (TrackPayload payload : payloads) {
                // The lookup works because each payload's id is the UUID used as the map key in
                // prepareTracks.
                ExternalTrack externalTrack = externalTrackMap.get(payload.getId());
                externalIdCache.addExternalId(externalTrack.getExternalId(), payload.getId());
                Track trackInformation = converter.toTrack(payload);
                trackInformationList.add(trackInformation);
                log.debug("setExternalTrack trackInformation: '{}' --> '{}'", externalTrack, trackInformation);
                //Update IdMapper
                idMapper.connect(payload.getId(), payload.getVolatileId());
            }
        }
    }

    private void awaitPayloads(List<TrackPayload> payloads) {
        // Blocks until the batch write finishes. After an interrupt the thread's interrupt flag is
        // set again before the wrapping exception is thrown.
        Future<?> future = namingDcsService.setPayloadObjects(payloads);
        try {
            future.get();
        } catch (InterruptedException e) {
            log.error("Error while waiting for future: ", e);
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting for future: ", e);
        } catch (ExecutionException e) {
            throw new IllegalStateException("Error while waiting for future: ", e);
        }
    }

    @Override
    public boolean setExternalIdActive(ExternalId externalId, boolean removeFromLocalCache) {
        ArgumentValidation.assertNotNull("externalId", externalId);
        if(removeFromLocalCache) {
            externalIdCache.removeExternalId(externalId);
        }
        UUID uuid = externalIdCache.getTrackIdFor(externalId);
        if(uuid != null) {
            //get the TrackPayload
            TrackPayload payload = namingDcsService.getObjectById(TrackPayload.class, uuid);
            // Missing and already deleted payloads both count as no change.
            if (payload == null) {
                return false;
            }
            if (payload.isDeleted()) {
                return false;
            }

            // External ids can only be taken off external tracks; a non-external track using this
            // id is an error, not a false result.
            if (!payload.isExternal()) {
                throw new IllegalStateException((String.format(
                        "The external Id '%s' is used by the STC Track Id '%s', name '%s'. It is only allowed to delete external tracks for tracks which is external.",
                        externalId, payload.getId(), payload.getTrackName())));
            }

            // False when the id was not on the payload.
            if(!payload.removeExternalId(externalId)) {
                //No change was made
                return false;
            }

            // With no external ids left, the payload under this UUID is replaced by an empty
            // remote duplicate.
            if (payload.getExternalIds() == null || payload.getExternalIds().isEmpty()) {
                //no more external ids, then we have a true track.
                payload = TrackPayload.createEmptyDuplicateRemote(payload);
            } else {
                //the remaining external ids move on to a track with a new id.
                Set<ExternalId> externalIds = converter.toExternalIds(payload.getExternalIds());
                // The remaining ids get a track id from the assigner. The clone keeps the old
                // volatile id and is written with the current time before the old payload is
                // rewritten.
                UUID newUuid = trackIdAssigner.findTrackIdForIds(externalIds);
                TrackPayload newPayload = TrackPayload.createCloneWithNewId(newUuid, (int) payload.getVolatileId(),
                        payload);
                PayloadAccessor.stampVersion(newPayload, SystemTimeProvider.getTime());
                namingDcsService.setPayloadObject(newPayload);

                //then the old one becomes a true track
                payload = TrackPayload.createEmptyDuplicateRemote(payload);
            }

            // The payload under the old UUID is stamped with the current time and written last.
            PayloadAccessor.stampVersion(payload, SystemTimeProvider.getTime());
            namingDcsService.setPayloadObject(payload);

            log.debug("deleteExternalTrack externalId: '{}'", externalId);
            return true;
        }

        return false;
    }


    public boolean deleteExternalTrack(ExternalId externalId) {
        // Deleting always clears the local cache entry before the payload is updated.
        return setExternalIdActive(externalId, true);
    }

    public void setPosition(ExternalTrackPosition externalTrackPosition) {
        ArgumentValidation.assertNotNull("externalTrackPosition", externalTrackPosition);
        UUID uuid = externalIdCache.getTrackIdFor(externalTrackPosition.getExternalId());
        if (uuid == null) {
            throw new IllegalStateException("No track found with ExternalID: " + externalTrackPosition.getExternalId());
        }
        // External tracks always take the position. Other tracks take it only when stale: with a
        // stored report at t and a new one at t+90 s, 90000 > 60000 gives an update; at t+30 s the
        // report is silently dropped.
        if(isExternalTrack(uuid) || isPositionStale(uuid, externalTrackPosition.getPositionReportTime())) {
            updatePosition(externalTrackPosition, uuid);
        }
    }

    private boolean isExternalTrack(UUID uuid) {
        TrackPayload existingPayload = namingDcsService.getObjectById(TrackPayload.class, uuid);
        // Because of the short-circuit in the callers, the staleness check runs only when this
        // returns false.
        return existingPayload.isExternal();
    }

    private boolean isPositionStale(UUID uuid, long possiblyExternalPositionTime) {
        TrackPosition position = trackService.getPosition(uuid);
        // A track with no position yet always takes the external one.
        if (position == null) {
            return true;
        }
        // Strictly greater: a report exactly 60000 ms newer is not stale, and older reports give a
        // negative difference.
        return possiblyExternalPositionTime - position.getPositionReportTime() > positionMaxAgeMillis;
    }

    private void updatePosition(ExternalTrackPosition externalTrackPosition, UUID uuid) {
        trackService.setPosition(new TrackPosition(uuid,
                externalTrackPosition.getPositionReportTime(), externalTrackPosition.getLatitude(),
                externalTrackPosition.getLongitude()));
        // Writes the id-to-UUID mapping into the cache again after the position is set.
        externalIdCache.addExternalId(externalTrackPosition.getExternalId(), uuid);

    }

    public void setPositions(Collection<ExternalTrackPosition> externalTrackPositions) {
        // First pass resolves every id and decides which updates apply; if any id is unknown, the
        // exception lists all of them and no position is written. An empty collection does
        // nothing.
        ArgumentValidation.assertNotNull("externalTrackPositions", externalTrackPositions);
        List<Runnable> positionsToUpdate = new ArrayList<>();
        List<ExternalId> unknownExternalIds = new ArrayList<>();
        externalTrackPositions.forEach(externalTrackPosition -> {
            UUID uuid = externalIdCache.getTrackIdFor(externalTrackPosition.getExternalId());
            if (uuid == null) {
                unknownExternalIds.add(externalTrackPosition.getExternalId());
                return;
            }
            if(isExternalTrack(uuid) || isPositionStale(uuid, externalTrackPosition.getPositionReportTime())) {
                // Updates are deferred as runnables so they run only after every id has been
                // resolved; the external and staleness checks use the state seen during this first
                // pass.
                positionsToUpdate.add(() -> updatePosition(externalTrackPosition, uuid));
            }
        });

        if(!unknownExternalIds.isEmpty()) {
            throw new ExternalTracksNotFoundJavaException(unknownExternalIds);
        }
        positionsToUpdate.forEach(Runnable::run);
    }

    @Override
    public Set<String> getExternalSystemTypes(boolean onlyLocalReported) {
        // True gives the cache's active system types, false gives the system types of tracks.
        if (onlyLocalReported) {
            return externalIdCache.getActiveSystemTypes();
        }
        return externalIdCache.getTrackSystemTypes();
    }

    @Override
    public Set<Track> getExternalTracksForType(String externalSystemType, boolean onlyLocalReported) {
        ArgumentValidation.assertNotNull("externalSystemType", externalSystemType);
        Set<ExternalId> ids;
        if (onlyLocalReported) {
            ids = externalIdCache.getActiveIdsForType(externalSystemType);
        } else {
            ids = externalIdCache.getTrackIdsForType(externalSystemType);
        }
        Set<Track> trackSet = new HashSet<>();
        // Ids with no UUID in the cache, or with no track in the service, are skipped; the set
        // merges ids that lead to an equal Track.
        for(ExternalId id : ids) {
            UUID uuid = externalIdCache.getTrackIdFor(id);
            if (uuid != null) {
                Track track = trackService.getTrack(uuid);
                if (track != null) {
                    trackSet.add(track);
                }
            }
        }
        return trackSet;
    }


    public Track getExternalTrack(ExternalId id) {
        ArgumentValidation.assertNotNull("id", id);
        UUID uuid = externalIdCache.getTrackIdFor(id);
        // Null both for unknown ids and, through the service, possibly for a mapped id with no
        // track.
        if (uuid == null) {
            return null;
        }
        return trackService.getTrack(uuid);
    }

    public void addExternalIdToLocalTrack(ExternalId toAdd) {
        ArgumentValidation.assertNotNull("toAdd", toAdd);
        // Only the naming model is changed; the cache is not touched, unlike in the removal below.
        trackNamingModel.addExternalId(new ExternalIdDTO(toAdd.getExternalSystemType(), toAdd.getIdValue()));
        log.debug("addExternalIdToLocalTrack toAdd: '{}'", toAdd);
    }

    public void removeExternalIdFromLocalTrack(ExternalId toRemove) {
        ArgumentValidation.assertNotNull("toRemove", toRemove);
        Track local = trackService.getLocalTrack();
        // Without a local track this does nothing, neither in the cache nor in the naming model.
        if(local == null) {
            return;
        }
        // Unlinks the id from the local track's id in the cache before removing it from the naming
        // model.
        externalIdCache.detachTrack(toRemove, local.getTrackId());
        trackNamingModel.removeExternalId(new ExternalIdDTO(toRemove.getExternalSystemType(), toRemove.getIdValue()));
        log.debug("removeExternalIdFromLocalTrack toRemove: '{}'", toRemove);
    }

    @Override
    public TrackCache getTrackCache() {
        return externalIdCache;
    }

    public void stopService() {
        cleanupService.stopService();
    }

    private void updatePayload(TrackPayload payload, ExternalTrack externalTrack) {
        // When the payload already holds more than one external id, attributes and missions are
        // merged and the name is kept. Otherwise the incoming track's name, attributes and
        // missions replace the stored ones. In both cases the incoming id is added to the
        // payload's ids.
        if (payload.getExternalIds().size() > 1) {
            //merge details into payload
            payload.mergeCustomAttributes(externalTrack.getCustomAttributes());
            payload.getExternalIds().add(new ExternalIdDTO(externalTrack.getExternalId().getExternalSystemType(),
                    externalTrack.getExternalId().getIdValue()));
            List<MissionId> mergeIds = toMissionList(externalTrack.getPositionMissions());
            payload.mergeMissions(mergeIds);
        } else {
            payload.setTrackName(externalTrack.getTrackName());
            payload.setCustomAttributes(externalTrack.getCustomAttributes());
            payload.getExternalIds().add(new ExternalIdDTO(externalTrack.getExternalId().getExternalSystemType(),
                    externalTrack.getExternalId().getIdValue()));
            List<MissionId> missionIds = toMissionList(externalTrack.getPositionMissions());
            payload.setPositionMissions(missionIds);
        }
        // These fields are always set from the incoming track, and the payload is marked external
        // and not deleted, whichever branch ran above.
        payload.setExternal(true);
        payload.setDeleted(false);
        payload.setSymbolCode(externalTrack.getSymbolCode());
        payload.setSubSymbolCode(externalTrack.getSubSymbolCode());
        payload.setExpirable(externalTrack.isCanExpire());
        // An expirable track starts without an expired position.
        if (payload.isExpirable()) {
            payload.setExpiredPosition(null);
        }
        payload.setDataExtensions(externalTrack.getExtensions());
    }

    public List<MissionId> toMissionList(Set<MissionId> missions) {
        // Copies the set into a new list whose order follows the set's iteration order.
        return new ArrayList<>(missions);
    }
}
