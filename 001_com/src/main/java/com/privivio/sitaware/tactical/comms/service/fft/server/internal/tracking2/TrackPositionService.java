/*
 * Reads and writes track positions in the per-mission position DCS instances supplied by the
 * registry, each keyed by a long volatile id. setPosition, setPositions and
 * groupPositionsByMission all start in buildResult, which checks the report time, resolves the
 * track payload and picks target missions: the track's active position missions, else the active
 * missions already holding the position. setPosition hands already-expired positions to the expiry
 * tracker instead of the stores. Grouped batches are written by setPositionsInMissions. Reads
 * consult the in-memory store fed by the tracker before the mission DCS, and change sets merge
 * that store with the raw DCS changes.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.io.DataManipulation;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.platform.utilities.IdConverter;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.common.changeset.MissionChangeSet;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.PositionAndTrack;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking3.TrackModelConverter;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.InternalChangeToken;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TrackPositionService {

    private static final Logger log = LoggerFactory.getLogger(TrackPositionService.class);
    /**
     * Supplies both the naming service used for track payloads and the per-mission position DCS
     * instances.
     */
    private final FftDcsRegistry dcsManager;
    private final IdMapper idMapper;

    /**
     * Created here over the same registry rather than injected, so each service instance has its
     * own store.
     */
    private final TrackPositionStore dcsPositionStore;
    private final ExpiredPositionTracker expiredStateController;
    private final FftTrackUpdateSink unknownPositionController;

    private final TrackModelConverter modelConverter;
    private final MissionManager missionManager;
    private final DataManipulation dataManipulation;

    /**
     * Read once from configuration at construction: setLimit caps how many positions
     * groupPositionsByMission accepts, getLimit caps each change-set page together with the
     * caller's limit.
     */
    private final int setLimit;
    private final int getLimit;

    public TrackPositionService(FftDcsRegistry fftDcsManager, IdMapper idMapper, ExpiredPositionTracker expiredTrackPositionStateController,
                                TrackModelConverter modelConverterV2, MissionManager missionManager, DataManipulation dataManipulation,
                                FftTrackUpdateSink unknownTrackPositionChangeSetController, ConfigurationService configurationService) {

        this.dcsManager = fftDcsManager;
        this.idMapper = idMapper;
        this.modelConverter = modelConverterV2;
        this.missionManager = missionManager;
        this.dataManipulation = dataManipulation;

        this.getLimit = configurationService.readSetting(FftServerSettings.POSITIONS_GET_LIMIT);
        this.setLimit = configurationService.readSetting(FftServerSettings.POSITIONS_SET_LIMIT);

        this.unknownPositionController = unknownTrackPositionChangeSetController;

        this.dcsPositionStore = new TrackPositionStore(fftDcsManager);

        this.expiredStateController = expiredTrackPositionStateController;
        // The store must listen to the tracker, because findPosition checks the store first and
        // getChangeSet merges its changes.
        this.expiredStateController.addListener(dcsPositionStore);
    }

    /**
     * Returns the payload from the naming service, or null when the id is a volatile id with no
     * mapped track UUID; a valid volatile id is first mapped to the track UUID, any other UUID is
     * looked up as is.
     */
    TrackPayload findTrackPayload(UUID trackId) {

        if (IdConverter.isValidVolatileId(trackId)) {
            UUID mappedTrackId = idMapper.tryMapToTrackId(IdConverter.getVolatileId(trackId));
            if (mappedTrackId == null) {
                return null;
            } else {
                trackId = mappedTrackId;
            }
        }

        return dcsManager.getNamingService().getObjectById(TrackPayload.class, trackId);
    }

    /**
     * Picks the position with the greatest report time across the missions, or null for an empty
     * collection or no hits; only a strictly later time replaces the current pick, so for times
     * 100, 250, 250 the second mission's position is kept.
     */
    TrackPosition findLatestPosition(UUID trackId, Collection<MissionId> missionIds) {

        TrackPosition latestPosition = null;

        for (MissionId missionId : missionIds) {

            TrackPosition candidatePosition = findPosition(trackId, missionId);
            if (candidatePosition != null) {
                if (latestPosition == null || latestPosition.getPositionReportTime() < candidatePosition.getPositionReportTime()) {
                    latestPosition = candidatePosition;
                }
            }
        }

        return latestPosition;
    }

    /**
     * Returns null when the UUID maps to no volatile id; otherwise an entry in the in-memory
     * store, looked up by track id alone, is returned whatever missionId is passed.
     */
    TrackPosition findPosition(UUID trackId, MissionId missionId) {

        Long volatilePosId = this.toVolatileId(trackId);
        if (volatilePosId == null) {
            return null;
        }

        TrackPosition hydratedPos = this.dcsPositionStore.getPosition(trackId);
        if (hydratedPos != null) {
            return hydratedPos;
        }

        // A mission without a position DCS yields null rather than an error.
        Dcs<FftDcsObject, Long> posDcs = this.dcsManager.getMissionPosDcs(missionId);
        if (posDcs == null) {
            return null;
        }

        FftDcsObject stored = posDcs.getObjectById(volatilePosId);
        return stored != null ? this.modelConverter.toTrackPosition(stored) : null;
    }

    /**
     * Converts the position once into a DCS object and writes that same object to every target
     * mission chosen by buildResult.
     */
    void setPosition(TrackPosition position) {

        PositionMissionResult result = this.buildResult(position, this.dataManipulation);
        List<MissionId> missionIds = result.getMissionIds();
        Track track = result.getTrack();

        FftDcsObject dcsObject = this.modelConverter.toDcsObject(track, result.getPosition());

        UUID trackId = position.getTrackId();

        // A position already expired at the current system time never reaches a mission DCS; it
        // goes only to the expiry tracker, and only for tracks the tracker accepts as valid, so
        // for other tracks it is dropped without a log entry.
        if (dcsObject.hasExpired(SystemTimeProvider.getTime())) {

            if (expiredStateController.isValidTrack(trackId)) {
                if (expiredStateController.tryExpirePosition(dcsObject, missionIds)) {
                    log.debug("setPosition position: '{}' --> updated on track as it was expired and track should not expire.'", position);
                }
            }

            return;
        }

        for (MissionId missionId : missionIds) {

            Dcs<FftDcsObject, Long> posDcs = this.dcsManager.getMissionPosDcs(missionId);

            if (posDcs != null) {
                posDcs.set(dcsObject);
                // Runs once per mission actually written, passing the DCS object's version so the
                // tracker sees every successful write.
                expiredStateController.updateExpiredPositionTime(trackId, dcsObject.getVersion());
            } else {
                // A missing DCS is logged and that mission skipped; the remaining missions are
                // still written.
                log.warn("Failed to set position for track '{}' in mission '{}'. " +
                                "Could not find DCS even though mission was reported as active.",
                        trackId,
                        missionId);
            }
        }

        log.debug("setPosition position: '{}' --> updated in missions: '{}'", position, missionIds);
    }

    /**
     * Writes each mission's list in one DCS call; missions without a position DCS are skipped, and
     * the tracker's position times are adjusted only for the missions actually written.
     */
    void setPositionsInMissions(Map<MissionId, List<PositionAndTrack>> positions) {

        for(Map.Entry<MissionId, List<PositionAndTrack>> positionMission : positions.entrySet()) {
            Dcs<FftDcsObject, Long> posDcs = this.dcsManager.getMissionPosDcs(positionMission.getKey());
            if(posDcs == null) {
                continue;
            }

            posDcs.set(this.modelConverter.toDcsObjects(positionMission.getValue()));
            expiredStateController.adjustPositionTimes(positionMission.getValue(), dataManipulation);
        }
    }

    /**
     * Returns the filter mission's position changes since the token, at most min(getLimit, limit)
     * entries, so getLimit 500 with limit 2000 gives pages of 500. The unknown-position sink sees
     * the raw changes before they are converted, and the in-memory store then merges in its own
     * changes since the token's expired-position part.
     */
    MissionChangeSet<TrackPosition, UUID> getChangeSet(InternalChangeToken token, MissionId filter, int limit) {

        ArgumentValidation.assertNotNull("Token", token);
        ArgumentValidation.assertPositive("Limit", limit);

        TrackValidation.validateMissionActive(filter, this.missionManager);

        Dcs<FftDcsObject, Long> posDcs = this.dcsManager.getMissionPosDcs(filter);
        // A new token is built instead of changing the caller's: its position part becomes the raw
        // change time and its unknown-position part is copied unchanged.
        InternalChangeToken newToken = InternalChangeToken.createEmptyPositionToken();

        DcsChanges<Set<FftDcsObject>, Long> rawDcsChangeSet = posDcs.getChangeSet(token.getPositionToken(),
                Math.min(this.getLimit, limit));

        this.unknownPositionController.handleChangeSet(rawDcsChangeSet, token, filter);

        newToken.setPositionToken(rawDcsChangeSet.getChangeTime());
        newToken.setUnknownPositionToken(token.getUnknownPositionToken());

        MissionChangeSet<TrackPosition, UUID> convertedChangeSet = this.modelConverter.toChangeSet(rawDcsChangeSet, filter);

        return dcsPositionStore.changesSince(convertedChangeSet, token.getExpiredPosToken(), newToken);
    }

    /**
     * Same DCS query as getChangeSet, but without unknown or expired handling and without token
     * rebuilding.
     */
    DcsChanges<Set<FftDcsObject>, Long> getRawChangeSet(InternalChangeToken token, MissionId filter, int limit) {

        ArgumentValidation.assertNotNull("Token", token);
        ArgumentValidation.assertPositive("Limit", limit);

        TrackValidation.validateMissionActive(filter, this.missionManager);

        Dcs<FftDcsObject, Long> posDcs = this.dcsManager.getMissionPosDcs(filter);

        return posDcs.getChangeSet(token.getPositionToken(), Math.min(this.getLimit, limit));
    }

    /**
     * Lenient batch variant: a position whose buildResult or grouping throws is recorded in errors
     * with the exception message and skipped, while the others are appended to missionPositions
     * under each of their missions.
     */
    void setPositions(Collection<TrackPosition> positions,
                              Map<TrackPosition, String> errors,
                              Map<MissionId, List<PositionAndTrack>> missionPositions) {

        for (TrackPosition position : positions) {
            try {
                PositionMissionResult result = this.buildResult(position, this.dataManipulation);
                this.addToMissions(missionPositions, result);
            } catch (Exception e) {
                errors.put(position, e.getMessage());
            }
        }
    }

    /**
     * Strict batch variant: the count is checked against setLimit first, and every result is built
     * before any grouping, so an exception from any one buildResult leaves nothing grouped.
     */
    Map<MissionId, List<PositionAndTrack>> groupPositionsByMission(Collection<TrackPosition> positions) {
        TrackValidation.validatePositionCount(positions, this.setLimit);
        Collection<PositionMissionResult> buildResults = new ArrayList<>();

        for (TrackPosition position : positions) {
            PositionMissionResult result = this.buildResult(position, this.dataManipulation);
            buildResults.add(result);
        }

        return this.groupByMission(buildResults);
    }

    /**
     * Checks run in order: report time before any lookup, track existence before conversion, and
     * mission activity last, on the list createResult chose.
     */
    PositionMissionResult buildResult(TrackPosition position, DataManipulation dataManipulation) {

        TrackValidation.validatePositionTime(position, dataManipulation);
        TrackPayload payload = this.findPayload(position);
        TrackValidation.validateTrackExists(payload, position.getTrackId());
        Track track = this.modelConverter.toTrack(payload);

        PositionMissionResult result = this.createResult(position, track);
        TrackValidation.validateMissionsActive(track, result.getMissionIds());

        return result;
    }

    /**
     * Scans every active mission's DCS for an object with this volatile id, skipping missions
     * without a DCS; an empty list means no active mission holds the position.
     */
    private ArrayList<MissionId> findMissionsContaining(long volatileId) {
        ArrayList<MissionId> missionIds = new ArrayList<>();
        for (MissionId missionId : missionManager.getActiveMissionIdList()) {
            Dcs<FftDcsObject, Long> posDcs = this.dcsManager.getMissionPosDcs(missionId);
            FftDcsObject posObject = posDcs != null ? posDcs.getObjectById(volatileId) : null;
            if (posObject != null) {
                missionIds.add(missionId);
            }
        }
        return missionIds;
    }

    private Map<MissionId, List<PositionAndTrack>> groupByMission(Collection<PositionMissionResult> results) {
        // An EnumMap, so missions are iterated in the enum's declaration order.
        Map<MissionId, List<PositionAndTrack>> grouped = new EnumMap<>(MissionId.class);
        for (PositionMissionResult result : results) {
            this.addToMissions(grouped, result);
        }
        return grouped;
    }

    /**
     * A result with several missions adds a new PositionAndTrack to each mission's list; a result
     * with no missions adds nothing.
     */
    private void addToMissions(Map<MissionId, List<PositionAndTrack>> missionMap, PositionMissionResult result) {
        for (MissionId missionId : result.getMissionIds()) {
            missionMap.computeIfAbsent(missionId, k -> new ArrayList<>())
                    .add(new PositionAndTrack(result.getTrack(), result.getPosition()));
        }
    }

    private PositionMissionResult createResult(TrackPosition position, Track track) {
        List<MissionId> missionIds = new ArrayList<>();
        this.collectMissions(missionIds, track);
        // The null marker only selects the package-visible constructor.
        return new PositionMissionResult(position, missionIds, track, null);
    }

    /**
     * Keeps the track's position missions that are currently active, in the track's own order.
     */
    private void collectMissions(List<MissionId> missionIds, Track track) {
        for (MissionId missionId : track.getPositionMissions()) {
            if (missionManager.isActiveMission(missionId)) {
                missionIds.add(missionId);
            }
        }

        // Fall back to the active missions that already hold a position for the track
        if (missionIds.isEmpty()) {
            // So a track listing no active mission is written where its position already exists;
            // if no active mission holds it, the list stays empty.
            missionIds.addAll(this.findMissionsContaining(track.getVolatileTrackId()));
        }
    }

    private TrackPayload findPayload(TrackPosition position) {
        return this.findTrackPayload(position.getTrackId());
    }

    /**
     * Turns either id form into the long DCS key: a valid volatile UUID is decoded directly, any
     * other UUID goes through the id mapper, giving null when it has no mapping.
     */
    private Long toVolatileId(UUID trackOrVolatilePosId) {

        if (IdConverter.isValidVolatileId(trackOrVolatilePosId)) {
            return (long) IdConverter.getVolatileId(trackOrVolatilePosId);
        } else {
            Long volatilePosId = this.idMapper.tryMapToVolatileId(trackOrVolatilePosId);
            return volatilePosId != null ? volatilePosId : null;
        }
    }
}
