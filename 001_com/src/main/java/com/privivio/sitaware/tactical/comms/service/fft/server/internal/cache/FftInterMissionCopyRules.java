package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.bm.admin.stc.core.settings.fft.FftServerSettings;
import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyAll;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyNearby;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyNone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handling of positions within a mission that can be copied to other missions.
 * <p>
 * Mapping rules are computed for each object, and kept until they are removed.
 */
class FftInterMissionCopyRules {
    private static final Logger logger = LoggerFactory.getLogger(FftInterMissionCopy.class);
    /**
     * Read once when the class loads, so statistics are collected only if trace was enabled then;
     * changing the log level later neither starts nor stops collection.
     */
    private static boolean traceEnabled = logger.isTraceEnabled();

    // Main data, Object id -> mission ids (as NetworkServiceId)
    private final Map<Long, List<NetworkServiceId>> mappingRules;

    // Services
    private final MissionManager missionManager;
    private final MissionSharingFiltersService filtersService;
    private final TrackOriginMissionCache trackOriginMissions;
    private final FftPositionCache positionCache;
    private final FftProximityChecker missionProximity;
    private final ConfigurationService configurationService;

    // Only used for logging and statistics
    private final List<NetworkServiceId> ownerMissions = new ArrayList<>();
    /**
     * Per-computation statistics, reset at the start of updateMappingRule and read by
     * logMappingRule, so they describe only the most recently computed object.
     */
    private int fulfilledCount;
    private int evaluatedCount;
    private final List<MissionSharingFilterBase> fulfilledFilters = new ArrayList<>();
    private final List<MissionSharingFilterBase> unfulfilledFilters = new ArrayList<>();

    FftInterMissionCopyRules(MissionManager missionManager,
                         MissionSharingFiltersService filtersService,
                         FftProximityChecker missionProximity,
                         TrackOriginMissionCache trackOriginMissions,
                         FftPositionCache positionCache,
                         ConfigurationService configurationService) {
        // Keyed by object id. A missing entry means no rule was computed or it was removed, and
        // getMappingRules then returns null.
        mappingRules = new HashMap<>();
        this.missionManager = missionManager;
        this.filtersService = filtersService;
        this.trackOriginMissions = trackOriginMissions;
        this.positionCache = positionCache;
        this.missionProximity = missionProximity;
        this.configurationService = configurationService;
    }

    //================================================================================================================
    // Mapping rules:

    void clearMappingRules() {
        mappingRules.clear();
    }

    /**
     * Returns the stored rule without recomputing it; null if none is stored for the id.
     */
    List<NetworkServiceId> getMappingRules(Long id) {
        return mappingRules.get(id);
    }

    /**
     * Recomputes the rule and replaces any stored one for the same object.
     */
    List<NetworkServiceId> computeMappingRules(FftDcsObject dcsTrack) {
        return updateMappingRule(dcsTrack);
    }

    /**
     * Computes recipients without storing them. Statistics are not reset first, so with trace on
     * they build up until the next computeMappingRules.
     */
    List<NetworkServiceId> buildMappingRules(FftDcsObject dcsTrack) {
        return collectRecipients(dcsTrack);
    }


    void removeMappingRule(Long id) {
        mappingRules.remove(id);
        logger.trace("FftInterMissionCopy: remove mapping rule for object: " + id);
    }

    void removeMappingRules(Set<FftDcsObject> dcsTracks) {
        for (FftDcsObject dcsObject : dcsTracks) {
            removeMappingRule(dcsObject.getId());
        }
    }

    /**
     * Compute the list of missions the object shall be copied to, store it as the object's mapping rule and log it
     * if it changed.
     *
     * @param dcsTrack a FftDcsObject (hopefully a track).
     * @return a list of missions which the track shall be copied to.
     */
    private List<NetworkServiceId> updateMappingRule(FftDcsObject dcsTrack) {
        // Must come before collecting, because the collect steps append to these statistics.
        resetStatistics();
        List<NetworkServiceId> networkServiceId = collectRecipients(dcsTrack);
        List<NetworkServiceId> oldRule = mappingRules.get(dcsTrack.getId());
        mappingRules.put(dcsTrack.getId(), networkServiceId);
        // A first rule is always logged, since a non-null list never equals null. List equality
        // also compares order, so the same missions in a different order count as a change.
        if (!networkServiceId.equals(oldRule)) {
            logMappingRule(dcsTrack, networkServiceId);
        }
        return networkServiceId;
    }

    /**
     * Compute the list of missions the object shall be copied to: its active owner missions and the missions whose
     * sharing filter accepts the object.
     *
     * @param dcsTrack a FftDcsObject (hopefully a track).
     * @return a list of missions which the track shall be copied to.
     */
    private List<NetworkServiceId> collectRecipients(FftDcsObject dcsTrack) {
        // Owner missions are added first, so they lead the list. Because order is part of the
        // change check, keep this sequence.
        List<NetworkServiceId> networkServiceId = new ArrayList<>();
        addOwnerMissionTargets(networkServiceId, dcsTrack);
        addFilteredTargets(networkServiceId, dcsTrack);
        return networkServiceId;
    }

    /**
     * Add networkServiceId's of the active missions that own the object.
     *
     * @param networkServiceId  the recipient list
     * @param dcsTrack          a FftDcsObject (hopefully a track). Used to extract the owner missions.
     */
    private void addOwnerMissionTargets(List<NetworkServiceId> networkServiceId, FftDcsObject dcsTrack) {
        // A null or empty owner list gives no owner targets, and addFilteredTargets then adds none
        // either.
        List<MissionId> ownerMissionIds = trackOriginMissions.getMissions(dcsTrack.getId());
        if (ownerMissionIds != null && ownerMissionIds.size() > 0) {
            for (MissionId ownerMissionId : ownerMissionIds) {
                if (missionManager.isActiveMission(ownerMissionId)) {
                    // Each active owner mission maps to its position DCS. The contains check stops
                    // an owner listed twice from giving two entries.
                    NetworkServiceId targetId = NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(ownerMissionId));
                    if (!(networkServiceId.contains(targetId))) {
                        networkServiceId.add(targetId);
                        recordOwnerMission(targetId);
                    }
                }
            }
        }
    }

    /**
     * Add targets that has a filter explicitly allowing copying from origin.
     * <p>
     * Iterate over: {active missions not owning the object} x {owner missions}
     *
     * @param recipients the list to add to
     * @param dcsTrack   the object - used to extract the origin missions
     */
    private void addFilteredTargets(List<NetworkServiceId> recipients, FftDcsObject dcsTrack) {
        List<MissionId> ownerMissionIds = trackOriginMissions.getMissions(dcsTrack.getId());
        if (ownerMissionIds != null && ownerMissionIds.size() > 0) {
            for (MissionState missionState : missionManager.getActiveMissions()) {
                MissionId targetMissionId = missionState.getMissionId();
                // Owner missions are never filter targets, since addOwnerMissionTargets already
                // covers the active ones.
                if (ownerMissionIds.contains(targetMissionId)) {
                    continue;
                }
                for (MissionId ownerMissionId : ownerMissionIds) {
                    // With several owner missions, the filter for each owner and this target is
                    // evaluated separately.
                    MissionSharingFilterBase filter = filtersService.getMissionSharingFilterForMissions(ownerMissionId, targetMissionId);
                    NetworkServiceId networkServiceId = targetForFilter(dcsTrack, filter, targetMissionId);
                    if (networkServiceId != null) {
                        if (!recipients.contains(networkServiceId)) {
                            recipients.add(networkServiceId);
                        }
                        recordFilterResult(filter, true);
                    } else {
                        // A null filter means no filter is set for the pair. It is neither counted
                        // nor listed in the statistics.
                        if (filter != null) {
                            recordFilterResult(filter, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Evaluate a filter for a source-target mission pair.
     *
     * @param dcsTrack   the object to check
     * @param filter     the filter, may be null
     * @param targetId   the target mission
     * @return the targetId if the filter is satisfied, and null if not
     */
    private NetworkServiceId targetForFilter(FftDcsObject dcsTrack, MissionSharingFilterBase filter, MissionId targetId) {
        // Only CopyAll, or CopyNearby with the object in range, yields a target. CopyNone and any
        // other filter type yield null.
        if (filter == null) {
            return null;
        } else if (filter instanceof MissionSharingFilterCopyAll) {
            return NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(targetId));
        } else if (filter instanceof MissionSharingFilterCopyNearby && isWithinProximity(dcsTrack, ((MissionSharingFilterCopyNearby) filter).getProximityThresholdInMeters(), targetId)) {
            return NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(targetId));
        } else {
            return null;
        }
    }

    /**
     * Within range for a target mission.
     *
     * @param dcsTrack    the object
     * @param thresholdMeters  the threshold to apply
     * @param targetId         target mission
     * @return true if "close enough".
     */
    private boolean isWithinProximity(FftDcsObject dcsTrack, int thresholdMeters, MissionId targetId) {
        int extendedThresholdMeters = thresholdMeters;
        // An object already copied into the target (one of its foreign tracks) gets a wider
        // threshold. It stays copied until it moves further out than the distance that first let
        // it in.
        if (positionCache.getForeignTracks(targetId).contains(dcsTrack.getId())) {
            // Use extended range (a fixed percentage) for "existing" objects
            double raiseFactor = (100.0 + configurationService.readSetting(FftServerSettings.FFT_PROXIMITY_EXTRA_DISTANCE_FOR_ALREADY_COPIED_OBJECTS_PCT)) / 100d;
            // With a 1000 m threshold and a setting of 10, the factor is 1.1 and the threshold
            // becomes 1100 m. Fractions round up, and a setting of 0 leaves the threshold
            // unchanged.
            extendedThresholdMeters = (int) Math.ceil(thresholdMeters * raiseFactor);
        }
        return missionProximity.isWithinRangeOfMission(dcsTrack.getLatitude(), dcsTrack.getLongitude(), extendedThresholdMeters, targetId);
    }

    //================================================================================================================
    // Logging and statistics etc.

    private void logMappingRule(FftDcsObject dcsTrack, List<NetworkServiceId> networkServiceId) {
        // Nothing is built unless trace was enabled at class load.
        if (traceEnabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("FftInterMissionCopy: New mapping rule for object: ").append(dcsTrack.getId()).append(": ");
            sb.append(networkServiceId);
            sb.append(ownerMissions.isEmpty() ? ", no owner mission" : ", owner missions: " + ownerMissions);
            sb.append(", Filters: ").append(fulfilledCount).append(" out of ").append(evaluatedCount).append(" fulfilled");
            if (!fulfilledFilters.isEmpty()) {
                sb.append(": ");
                appendFilterList(sb, fulfilledFilters);
            }
            if (!unfulfilledFilters.isEmpty()) {
                sb.append(". Not fulfilled: ");
                appendFilterList(sb, unfulfilledFilters);
            }
            logger.trace(sb.toString());
        }
    }

    private void appendFilterList(StringBuilder sb, List<MissionSharingFilterBase> x) {
        boolean first = true;
        for (MissionSharingFilterBase filter : x) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            appendFilter(sb, filter);
        }
    }

    /**
     * Filter types other than the three known ones are shown as "Unknown".
     */
    private void appendFilter(StringBuilder sb, MissionSharingFilterBase filter) {
        MissionId source = filter.getSendingMissionId();
        MissionId target = filter.getReceivingMissionId();
        String info = "Unknown";
        if (filter instanceof MissionSharingFilterCopyNone) {
            info = "None";
        } else if (filter instanceof MissionSharingFilterCopyAll) {
            info = "All";
        } else if (filter instanceof MissionSharingFilterCopyNearby) {
            info = "Geo: " + ((MissionSharingFilterCopyNearby) filter).getProximityThresholdInMeters() + "m";
        }
        sb.append(source).append(" -> ").append(target).append(": ").append(info);
    }

    /**
     * Counts only while trace is enabled; otherwise the counters stay at zero and the lists stay
     * empty.
     */
    private void recordFilterResult(MissionSharingFilterBase filter, boolean fulfilled) {
        if (traceEnabled) {
            if (fulfilled) {
                fulfilledFilters.add(filter);
                fulfilledCount++;
            } else {
                unfulfilledFilters.add(filter);
            }
            evaluatedCount++;
        }
    }

    private void recordOwnerMission(NetworkServiceId targetId) {
        if (traceEnabled) {
            ownerMissions.add(targetId);
        }
    }

    private void resetStatistics() {
        if (traceEnabled) {
            ownerMissions.clear();
            fulfilledCount = 0;
            evaluatedCount = 0;
            fulfilledFilters.clear();
            unfulfilledFilters.clear();
        }
    }


}
