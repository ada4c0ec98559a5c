package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.bm.admin.stc.core.settings.sit.SitServerConfiguration;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.types.GeoCircle;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.service.fft.imc.FftProximity;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Location;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyAll;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyNearby;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyNone;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Computes mapping rules from mission sharing filters.
 */
final class MissionCopyRules {

    /**
     * Flag read below is fixed once when the class loads, so turning trace on at runtime does not
     * enable the detailed mapping-rule log.
     */
    private static final Logger logger = LoggerFactory.getLogger(MissionCopyConstants.class);

    // debugging only
    private final static boolean traceEnabled = logger.isTraceEnabled();

    /**
     * Holds the last computed rules for each object id. An empty list means the object was
     * evaluated with no owner mission. A missing key means it was never evaluated or was removed.
     */
    private final Map<UUID, List<NetworkServiceId>> mappingRules = new HashMap<>();
    private final MissionManager missionManager;
    private final MissionSharingFiltersService filtersService;
    private final GeoCircleCache circleProvider;
    private final FftProximity proximity;
    private final DcsObjectRegistry objectStore;

    // debugging state (populated only when trace is enabled)
    private NetworkServiceId ownerNetworkServiceId;
    /**
     * The fields from here down describe only the most recent updateRules call. They are cleared
     * before each evaluation and filled only while trace is enabled.
     */
    private int filtersFulfilled;
    private int filtersTotal;
    private final List<MissionSharingFilterBase> fulfilledFilters = new ArrayList<>();
    private final List<MissionSharingFilterBase> unfulfilledFilters = new ArrayList<>();

    MissionCopyRules(MissionManager missionManager, DcsObserverManager observerManager,
                      MissionSharingFiltersService filtersService, FftProximity proximity,
                      DcsObjectRegistry objectStore) {
        this.filtersService = filtersService;
        this.missionManager = missionManager;
        this.proximity = proximity;
        this.objectStore = objectStore;
        // The circle cache is owned here and released in reset().
        this.circleProvider = new GeoCircleCache(observerManager);
    }

    /**
     * Drops the rules but keeps the circle cache, unlike reset().
     */
    void clearMappingRules() {
        mappingRules.clear();
    }

    /**
     * Disposes the circle cache and drops all rules.
     */
    void reset() {
        circleProvider.dispose();
        mappingRules.clear();
    }

    /**
     * Get existing mapping rules for a given object id.
     *
     * @param id the DCS object id
     * @return existing list of mapping rules
     */
    List<NetworkServiceId> getMappingRules(UUID id) {
        // Returns null for an id with no stored rules, which is distinct from an empty list.
        return mappingRules.get(id);
    }

    /**
     * Update mapping rules for specified DCS object.
     * <p>
     * If no owner mission can be determined for the DCS object, its mapping rules are set to an empty list.
     *
     * @param object    the updated DCS object
     * @param missionId mission of the updated DCS object
     * @return List of {@link NetworkServiceId}
     */
    List<NetworkServiceId> getRulesForObject(SymbolDcsObject object, NetworkServiceId missionId) {

        // The owner mission is derived from the object and the given id. A null owner stores and
        // returns an empty rule list.
        return updateRules(object, SitSymbolUtils.missionIdOf(object, missionId));
    }

    /**
     * Replaces current mapping rules for the given object.
     * Ids and rules for other objects are left untouched.
     *
     * @param objectId the DCS object id
     * @param rules    the mapping rules
     */
    void setMappingRules(UUID objectId, List<NetworkServiceId> rules) {

        // May be null the first time, so the change check below always logs on the first set.
        List<NetworkServiceId> existingRules = mappingRules.get(objectId);

        mappingRules.put(objectId, rules);

        // rules must be non-null, since equals is called on it.
        if (!rules.equals(existingRules)) {
            logger.trace("FftInterMissionCopy: Set new mapping rule for object: " + objectId + ": " + rules);
        }
    }

    /**
     * Ids with no stored rules are ignored by remove.
     */
    void removeMappingRules(Set<SymbolDcsObject> deletedObjects) {

        for (SymbolDcsObject deletedObject : deletedObjects) {
            mappingRules.remove(deletedObject.getId());
            logger.trace("FftInterMissionCopy: remove mapping rule for object: " + deletedObject.getId());
        }
    }

    private List<NetworkServiceId> updateRules(SymbolDcsObject object, MissionId ownerMission) {

        // extract existing rules to check whether mapping rules need to be updated
        List<NetworkServiceId> existingRules = mappingRules.get(object.getId());

        // Clear the debug state first so the log line describes only this object.
        resetTrackingState();

        List<NetworkServiceId> rules;
        if (ownerMission != null) {
            rules = computeRules(object, ownerMission);
        } else {
            rules = Collections.emptyList();
        }

        // Even an empty list is stored, so later lookups return empty rather than null.
        mappingRules.put(object.getId(), rules);

        // Log only when the rules differ from the previous ones. The first evaluation always
        // differs, because the previous value was null.
        if (!rules.equals(existingRules)) {
            logMappingRule(object, rules);
        }

        return rules;
    }

    /**
     * Evaluates all sharing filters for the given object and returns the computed mission mapping rules
     * without storing them.
     *
     * @param object   the DCS object to evaluate
     * @param ownerMission the owner mission ID
     * @return list of network service IDs representing target SIT instances
     */
    List<NetworkServiceId> computeRules(SymbolDcsObject object, MissionId ownerMission) {
        // The owner rule goes first, so when the owner mission is active it sits at index 0.
        // Shared rules are still added when the owner is inactive.
        List<NetworkServiceId> rules = new ArrayList<>();
        addOwnerMissionRule(rules, ownerMission);
        addSharedMissionRules(rules, object, ownerMission);
        return rules;
    }

    private void addOwnerMissionRule(List<NetworkServiceId> rules, MissionId ownerMissionId) {
        // An inactive owner mission gets no owner rule. Its id comes from getNsIdFromMission with
        // NsType.SIT, while targets use getSitDcsId.
        if(missionManager.isActiveMission(ownerMissionId)) {
            NetworkServiceId dcsNsId = NetworkServiceIdFactory.create(MissionDcsIds.getNsIdFromMission(ownerMissionId,
                    MissionDcsIds.NsType.SIT));
            rules.add(dcsNsId);
            setOwnerNetworkServiceId(dcsNsId);
        }
    }

    private void addSharedMissionRules(List<NetworkServiceId> rules, SymbolDcsObject object, MissionId ownerMissionId) {
        // setting mapping rules to other Sit-dcs instances based on active filters

        if (ownerMissionId == MissionId.UNKNOWN) {
            // This is reached after the owner rule was attempted, so computeRules with UNKNOWN
            // throws rather than returning partial rules.
            throw new IllegalArgumentException("ownerMissionIndex did not match an actual mission.");
        }

        // The raw cast treats every active mission as a MissionState.
        for (MissionState mission : (List<MissionState>) (List) missionManager.getActiveMissions()) {
            // Skip the owner's own mission so it is not added twice.
            if (ownerMissionId == mission.getMissionId()) {
                continue;
            }

            MissionSharingFilterBase filter = filtersService.getMissionSharingFilterForMissions(
                    ownerMissionId, mission.getMissionId());
            NetworkServiceId mappedDcsNsId = resolveFilterTarget(object, filter, mission.getMissionId());
            // A null filter is recorded as neither fulfilled nor unfulfilled. A CopyNone filter
            // counts as unfulfilled.
            if (mappedDcsNsId != null) {
                rules.add(mappedDcsNsId);
                recordFilterResult(filter, true);
            } else if (filter != null) {
                recordFilterResult(filter, false);
            }
        }
    }

    /**
     * Resolves the mapping target for a single filter.
     *
     * @param object the DCS object being evaluated
     * @param filter the mission sharing filter (may be null)
     * @param targetMission the target mission
     * @return the network service ID of the target if the filter fulfills the criteria, null otherwise
     */
    private NetworkServiceId resolveFilterTarget(SymbolDcsObject object, MissionSharingFilterBase filter,
            MissionId targetMission) {
        // CopyAll always maps to the target. CopyNone, null and any other filter type map nowhere.
        if (filter instanceof MissionSharingFilterCopyAll) {
            return NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(targetMission));
        }
        if (filter instanceof MissionSharingFilterCopyNearby) {
            return resolveNearbyTarget(object, ((MissionSharingFilterCopyNearby) filter).getProximityThresholdInMeters(),
                    targetMission);
        }
        return null;
    }

    /**
     * Evaluates a proximity-based filter for the given object. If the object has already been copied to the
     * target mission and is not deleted, the threshold is increased.
     *
     * @param object          the DCS object to evaluate
     * @param thresholdMeters the proximity threshold in meters
     * @param targetMission   the target mission whose SIT holds the potentially already-copied object
     * @return the network service ID of the target if the object is within range, null otherwise
     */
    private NetworkServiceId resolveNearbyTarget(SymbolDcsObject object, int thresholdMeters, MissionId targetMission) {
        // An object without a symbol or a location never matches a nearby filter.
        Location location = getObjectLocation(object);
        if (location == null) {
            return null;
        }

        // extend threshold if object is already copied to target mission and not deleted
        SymbolDcsObject targetCopy = findSitObject(targetMission, object.getId());
        // Deleted objects are checked against the base threshold, even if a copy exists in the
        // target.
        if (targetCopy != null && !object.isDeleted()) {
            double percent = SitServerConfiguration.getExtraDistanceInPercentForAlreadyCopiedFftObjects();
            // Example: a 1000 m threshold with 20 percent extra gives 1000 * 1.2 = 1200 m. ceil
            // rounds fractional results up, so 1001 m with 10 percent gives 1102 m.
            thresholdMeters = (int) Math.ceil(thresholdMeters * ((percent + 100.0) / 100.0));
        }

        // A Point is tested by its coordinate. Any other location is reduced to a cached enclosing
        // circle.
        boolean inRange = location instanceof Point
                ? isWithinRange((Point) location, thresholdMeters, targetMission)
                : isCircleWithinRange(object, thresholdMeters, targetMission);

        // The result is the target's SIT DCS id, the same form CopyAll produces.
        return inRange ? NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(targetMission)) : null;
    }

    private Location getObjectLocation(SymbolDcsObject object) {
        Symbol symbol = object.getSymbol();
        return symbol != null ? symbol.getLocation() : null;
    }

    private boolean isWithinRange(Point point, int thresholdMeters, MissionId targetMission) {
        return proximity.isWithinRangeOfMission(point.getLatitude(), point.getLongitude(), thresholdMeters,
                targetMission);
    }

    private boolean isCircleWithinRange(SymbolDcsObject object, int thresholdMeters, MissionId targetMission) {
        GeoCircle circle = circleProvider.getCircle(object);
        // If no circle can be derived, the object is treated as out of range.
        if (circle == null) {
            return false;
        }
        // The circle radius is passed along with the threshold, so the object's extent counts
        // toward the range check.
        return proximity.isWithinRangeOfMission(circle.center.latitude, circle.center.longitude, circle.radius,
                thresholdMeters, targetMission);
    }

    /**
     * A non-null result means the object is already present in the target mission's SIT DCS.
     */
    private SymbolDcsObject findSitObject(MissionId missionId, UUID objectId) {
        NetworkServiceId nsId = NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(missionId));
        return objectStore.get(nsId, objectId);
    }

    /**
     * Logs mapping rule changes. Does nothing unless trace logging is enabled.
     */
    private void logMappingRule(SymbolDcsObject object, List<NetworkServiceId> rules) {
        // Skip building the string entirely when trace is off.
        if (!traceEnabled) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("SitInterMissionCopy: New mapping rule for object: ").append(object.getId())
                .append(": ").append(rules)
                .append(ownerNetworkServiceId == null ? ", no owner mission" : ", owner mission: " + ownerNetworkServiceId)
                .append(", Filters: ").append(filtersFulfilled).append(" out of ")
                .append(filtersTotal).append(" fulfilled");

        if (!fulfilledFilters.isEmpty()) {
            sb.append(": ");
            appendFilters(sb, fulfilledFilters);
        }
        if (!unfulfilledFilters.isEmpty()) {
            sb.append(". Not fulfilled: ");
            appendFilters(sb, unfulfilledFilters);
        }

        logger.trace(sb.toString());
    }

    /**
     * Writes the filters as a comma-separated list.
     */
    private void appendFilters(StringBuilder sb, List<MissionSharingFilterBase> filters) {
        boolean first = true;
        for (MissionSharingFilterBase filter : filters) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            appendFilter(sb, filter);
        }
    }

    /**
     * Each filter is rendered as "from -> to: type". Nearby filters include their base threshold,
     * not any extended value.
     */
    private void appendFilter(StringBuilder sb, MissionSharingFilterBase filter) {
        MissionId from = filter.getSendingMissionId();
        MissionId to = filter.getReceivingMissionId();

        String type;
        if (filter instanceof MissionSharingFilterCopyNone) {
            type = "None";
        } else if (filter instanceof MissionSharingFilterCopyAll) {
            type = "All";
        } else if (filter instanceof MissionSharingFilterCopyNearby) {
            MissionSharingFilterCopyNearby nearby = (MissionSharingFilterCopyNearby) filter;
            type = "Geo: " + nearby.getProximityThresholdInMeters() + "m";
        } else {
            type = "Unknown";
        }

        sb.append(from).append(" -> ").append(to).append(": ").append(type);
    }

    /**
     * Records the result of evaluating a filter for debugging. Only records when trace is enabled.
     */
    private void recordFilterResult(MissionSharingFilterBase filter, boolean fulfilled) {
        // When trace is off nothing is counted, so the totals in the log include only non-null
        // filters.
        if (!traceEnabled) {
            return;
        }
        if (fulfilled) {
            fulfilledFilters.add(filter);
            filtersFulfilled++;
        } else {
            unfulfilledFilters.add(filter);
        }
        filtersTotal++;
    }

    private void setOwnerNetworkServiceId(NetworkServiceId id) {
        if (traceEnabled) {
            this.ownerNetworkServiceId = id;
        }
    }

    private void resetTrackingState() {
        if (traceEnabled) {
            ownerNetworkServiceId = null;
            filtersFulfilled = 0;
            filtersTotal = 0;
            fulfilledFilters.clear();
            unfulfilledFilters.clear();
        }
    }
}
