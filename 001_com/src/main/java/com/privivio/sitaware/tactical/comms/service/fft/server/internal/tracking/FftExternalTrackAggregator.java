/*
 * Implements the aggregation service on top of naming DCS track payloads. Every public method is
 * synchronized on the aggregator; each validates its arguments, loads or creates payloads, edits
 * them in memory, and hands the whole changed set to store. store moves each version past the
 * current time, writes the set to the naming DCS, waits for the write, and only then updates the
 * id mapper and the track cache for live payloads. Aggregation moves ids out of their current
 * external tracks and deletes the emptied sources. Dissolving and removal clone the aggregate
 * under a new track id per external id, with TrackIdAssigner supplying and releasing those ids.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.PayloadAccessor;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2.FftIdMapperService;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.TrackModelConverter;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalTrack;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Aggregates the external tracks of several external ids into one external track carrying all their ids, and
 * splits such a track again into one external track per id.
 */
public class FftExternalTrackAggregator implements ExternalTrackAggregationService {

    private static final Logger log = LoggerFactory.getLogger(FftExternalTrackAggregator.class);

    private final TrackIdAssigner trackIdAssigner;
    private final TrackService trackService;
    private final ExternalTrackManager externalTrackManager;
    private final TrackModelConverter converter;
    private final NamingDcsService namingDcsService;
    private final MissionManager missionManager;
    private final FftIdMapperService idMapper;
    /**
     * Maps each external id to the track currently holding it. It is read to find source and
     * target tracks, and written only after a successful store.
     */
    private final TrackCache trackCache;

    public FftExternalTrackAggregator(TrackIdAssigner trackIdAssigner, TrackService trackService, ExternalTrackManager externalTrackManager,
            TrackModelConverter converter, NamingDcsService namingDcsService, MissionManager missionManager,
            FftIdMapperService idMapper, TrackCache trackCache) {
        this.trackIdAssigner = trackIdAssigner;
        this.trackService = trackService;
        this.externalTrackManager = externalTrackManager;
        this.converter = converter;
        this.namingDcsService = namingDcsService;
        this.missionManager = missionManager;
        this.idMapper = idMapper;
        this.trackCache = trackCache;
    }

    @Override
    public synchronized Track aggregate(String trackName, Collection<ExternalId> externalIds) {
        ArgumentValidation.assertNotNullOrEmpty("trackName", trackName);
        ArgumentValidation.assertNonEmpty("externalIds", externalIds);
        // Duplicate ids collapse while the caller's order is kept, so the first id is still first
        // if aggregateInto has to create a new payload.
        Set<ExternalId> ids = new LinkedHashSet<>(externalIds);
        return aggregateInto(trackIdAssigner.findTrackIdForIds(ids), trackName, ids);
    }

    /**
     * Adds the ids to the aggregated track of that name, or aggregates them into a new one when there is none.
     */
    @Override
    public synchronized Track addToAggregation(String trackName, Collection<ExternalId> externalIds) {
        ArgumentValidation.assertNotNullOrEmpty("trackName", trackName);
        ArgumentValidation.assertNonEmpty("externalIds", externalIds);
        // Scans the whole consistency set and takes the first live external payload with exactly
        // this name; when several share the name, iteration order decides.
        for (TrackPayload payload : namingDcsService.getConsistencySet(TrackPayload.class)) {
            if (payload.isExternal() && !payload.isDeleted() && trackName.equals(payload.getTrackName())) {
                return aggregateInto(payload.getId(), trackName, new LinkedHashSet<>(externalIds));
            }
        }
        // Falls back to aggregate; Java monitors are reentrant, so calling the other synchronized
        // method here does not block.
        return aggregate(trackName, externalIds);
    }

    @Override
    @Deprecated
    public synchronized Track aggregate(UUID trackId, Collection<ExternalId> externalIds) {
        ArgumentValidation.assertNotNull("trackId", trackId);
        ArgumentValidation.assertNonEmpty("externalIds", externalIds);
        TrackPayload payload = findExternalTrack(trackId);
        // The track keeps its current name; only its ids and merged data change.
        return aggregateInto(trackId, payload.getTrackName(), new LinkedHashSet<>(externalIds));
    }

    /**
     * Each external id of the aggregated track gets an external track of its own; the aggregated track is deleted.
     */
    @Override
    public synchronized List<Track> dissolveAggregatedTrack(UUID trackId) {
        ArgumentValidation.assertNotNull("trackId", trackId);
        TrackPayload aggregated = findExternalTrack(trackId);
        // The aggregated id is released before split asks createTrackId for the new ids.
        trackIdAssigner.releaseTrackId(trackId);
        List<TrackPayload> payloads = new ArrayList<>();
        for (ExternalIdDTO externalId : new ArrayList<>(aggregated.getExternalIds())) {
            payloads.add(split(aggregated, externalId));
        }
        // The aggregate is emptied and deleted, then written in the same setPayloadObjects call as
        // its splits.
        aggregated.getExternalIds().clear();
        aggregated.setDeleted(true);
        payloads.add(aggregated);
        store(payloads);
        List<Track> tracks = new ArrayList<>();
        // The aggregate is last in the list, so subList returns only the new single-id tracks.
        // Example: three ids give four stored payloads and three returned tracks.
        for (TrackPayload payload : payloads.subList(0, payloads.size() - 1)) {
            tracks.add(converter.toTrack(payload));
        }
        log.debug("dissolveAggregatedTrack trackId: '{}' --> '{}'", trackId, tracks);
        return tracks;
    }

    /**
     * The external id leaves its aggregated track and gets an external track of its own.
     */
    @Override
    public synchronized Track removeAggregation(ExternalId externalId) {
        ArgumentValidation.assertNotNull("externalId", externalId);
        // The cache, not a payload scan, decides which track currently holds the id.
        UUID trackId = trackCache.getTrackIdFor(externalId);
        if (trackId == null) {
            throw new IllegalStateException("No track found with ExternalID: " + externalId);
        }
        TrackPayload aggregated = findExternalTrack(trackId);
        ExternalIdDTO externalIdDTO = ExternalIdDTO.fromExternalId(externalId);
        // Fails before anything is released or written when the found track does not hold the id.
        if (!aggregated.removeExternalId(externalIdDTO)) {
            throw new IllegalStateException("External id " + externalId + " is not aggregated in track " + trackId);
        }
        // The track id is released and then requested again for the remaining ids, before split
        // requests a new id for the removed one.
        trackIdAssigner.releaseTrackId(trackId);
        trackIdAssigner.findTrackIdForIds(converter.toExternalIds(aggregated.getExternalIds()));
        TrackPayload single = split(aggregated, externalIdDTO);
        // Removing the last id deletes the aggregate rather than keeping a track with no ids.
        if (aggregated.getExternalIds().isEmpty()) {
            aggregated.setDeleted(true);
        }
        store(Arrays.asList(single, aggregated));
        return converter.toTrack(single);
    }

    private TrackPayload split(TrackPayload aggregated, ExternalIdDTO externalId) {
        ExternalId id = converter.toExternalId(externalId);
        // The clone gets a track id created from its external id and a volatile id from
        // idMapper.count(), with the aggregate passed as the template; clearing and adding then
        // leaves exactly one id.
        TrackPayload single = TrackPayload.createCloneWithNewId(trackIdAssigner.createTrackId(id), idMapper.count(), aggregated);
        single.getExternalIds().clear();
        single.getExternalIds().add(externalId);
        return single;
    }

    /**
     * The tracks the ids had until now are deleted; their missions and custom attributes go to the aggregated track.
     */
    private Track aggregateInto(UUID trackId, String trackName, Set<ExternalId> externalIds) {
        Map<UUID, TrackPayload> sources = new LinkedHashMap<>();
        for (ExternalId externalId : externalIds) {
            UUID sourceId = trackCache.getTrackIdFor(externalId);
            // Skips ids held by no track, ids already in the target, and a source already reached
            // through an earlier id, so each source is merged once.
            if (sourceId != null && !sourceId.equals(trackId) && !sources.containsKey(sourceId)) {
                TrackPayload source = namingDcsService.getObjectById(TrackPayload.class, sourceId);
                // Missing or deleted sources are ignored. A live non-external source throws before
                // anything is written, so the whole call has no effect.
                if (source != null && !source.isDeleted()) {
                    if (!source.isExternal()) {
                        throw new IllegalStateException(String.format(
                                "The external Id '%s' is used by the STC Track Id '%s'. Only external tracks can be aggregated.",
                                externalId, sourceId));
                    }
                    sources.put(sourceId, source);
                }
            }
        }

        TrackPayload aggregated = namingDcsService.getObjectById(TrackPayload.class, trackId);
        if (aggregated == null) {
            // A new aggregate is built from the first id in iteration order, stamped with the
            // current time.
            aggregated = converter.createPayload(trackId,
                    new ExternalTrack(externalIds.iterator().next(), trackName, SystemTimeProvider.getTime()));
        }
        aggregated.setTrackName(trackName);
        aggregated.setExternal(true);
        // A payload deleted earlier under this id becomes live again.
        aggregated.setDeleted(false);
        for (TrackPayload source : sources.values()) {
            aggregated.mergeCustomAttributes(source.getCustomAttributes());
            aggregated.mergeMissions(new ArrayList<>(source.getPositionMissions()));
            // Symbol codes come from the first source reached while the target still has no symbol
            // code; a source whose code is also null leaves the slot for the next one.
            if (aggregated.getSymbolCode() == null) {
                aggregated.setSymbolCode(source.getSymbolCode());
                aggregated.setSubSymbolCode(source.getSubSymbolCode());
            }
            // Each source loses its ids and is deleted, so after store only the aggregate carries
            // them.
            source.getExternalIds().clear();
            source.setDeleted(true);
        }
        // When neither the target nor any source had missions, the currently active missions are
        // used.
        if (aggregated.getPositionMissions().isEmpty()) {
            aggregated.setPositionMissions(new ArrayList<>(missionManager.getActiveMissionIdList()));
        }
        for (ExternalId externalId : externalIds) {
            aggregated.getExternalIds().add(ExternalIdDTO.fromExternalId(externalId));
        }

        // Sources are written first and the aggregate last, in one call.
        List<TrackPayload> payloads = new ArrayList<>(sources.values());
        payloads.add(aggregated);
        store(payloads);
        log.debug("aggregate trackName: '{}', externalIds: '{}' --> '{}'", trackName, externalIds, trackId);
        return converter.toTrack(aggregated);
    }

    /**
     * Every payload is versioned now and written; the cache then follows the external ids of the live ones.
     */
    private void store(List<TrackPayload> payloads) {
        // All payloads in one call have their versions moved past the same timestamp.
        long now = SystemTimeProvider.getTime();
        for (TrackPayload payload : payloads) {
            PayloadAccessor.bumpVersionPast(payload, now);
        }
        try {
            // get blocks until the DCS write completes; an interrupt restores the thread's
            // interrupt flag before failing.
            namingDcsService.setPayloadObjects(payloads).get();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting for future: ", e);
        } catch (ExecutionException e) {
            throw new IllegalStateException("Error while waiting for future: ", e);
        }
        // Reached only after a successful write, so a failed write leaves the id mapper and the
        // cache unchanged.
        for (TrackPayload payload : payloads) {
            if (!payload.isDeleted()) {
                idMapper.connect(payload.getId(), payload.getVolatileId());
                for (ExternalIdDTO externalId : payload.getExternalIds()) {
                    trackCache.addExternalId(externalId.toExternalId(), payload.getId());
                }
            }
        }
    }

    private TrackPayload findExternalTrack(UUID trackId) {
        TrackPayload payload = namingDcsService.getObjectById(TrackPayload.class, trackId);
        // Missing and deleted tracks both count as nonexistent and raise IllegalArgumentException,
        // whereas a live non-external track raises IllegalStateException.
        if (payload == null || payload.isDeleted()) {
            throw new IllegalArgumentException(String.format("No track existed with id '%s'.", trackId));
        }
        if (!payload.isExternal()) {
            throw new IllegalStateException(String.format("Track '%s' is not an external track.", trackId));
        }
        return payload;
    }
}
