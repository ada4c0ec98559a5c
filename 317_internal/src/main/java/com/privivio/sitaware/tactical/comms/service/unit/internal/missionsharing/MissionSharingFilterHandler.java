/*
 * Publishes mission sharing filters into a per-mission DCS chosen by each filter's receiving
 * mission, and keeps and announces the filters that DCS reports back. Adding a filter validates
 * it, wraps it in a UnitDcsObject identified by its sending mission and the filter payload type,
 * and sets it on the receiving mission's DCS. Mission activation creates that DCS, restores stored
 * payloads meant for the mission and registers this handler as its observer. DCS create and update
 * events feed the filter cache and the listeners, and deactivation tears the mission's observer,
 * cache entry and DCS down again.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.missionsharing;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.mission.MissionChangeListener;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersListener;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.DcsObjectMissionId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.MissionSharingFilterPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registry for {@link MissionSharingFilterBase}s.
 * This class is responsible for distributing {@link MissionSharingFilterBase}s via DCS,
 * storing received ones and notifying listeners.
 */
class MissionSharingFilterHandler implements MissionSharingFiltersService, MissionChangeListener, DcsObserver<Set<UnitDcsObject>> {

    /**
     * The filter cache only holds filters that came back through DCS notifications; getters and
     * newly added listeners read from it, not from what was passed to the add methods.
     */
    private ListenerRegistry listenerRegistry;
    private DcsRegistry dcsRegistry;
    private FilterCache filterCache;
    private PayloadSource payloadSource;

    MissionSharingFilterHandler(ListenerRegistry listenerRegistry, MissionManager missionManager, DcsRegistry dcsRegistry, FilterCache filterCache,
                                PayloadSource payloadSource) {
        this.listenerRegistry = listenerRegistry;
        this.dcsRegistry = dcsRegistry;
        this.filterCache = filterCache;
        this.payloadSource = payloadSource;
        // Registering here means DCS instances are created and removed only through the mission
        // activation and deactivation callbacks below.
        missionManager.addMissionChangeListener(this);
    }

    @Override
    public Collection<MissionSharingFilterBase> getMissionSharingFiltersForCurrentMissions() {
        return filterCache.getFilters();
    }

    @Override
    public MissionSharingFilterBase getMissionSharingFilterForMissions(MissionId sendingMissionId, MissionId receivingMissionId) {
        return filterCache.getFilter(sendingMissionId, receivingMissionId);
    }

    @Override
    public void addMissionSharingFilter(MissionSharingFilterBase missionSharingFilter) {
        // Validate filter
        FilterValidator.validate(missionSharingFilter);

        // Add filter to the mission it should be received in
        Dcs<UnitDcsObject, UnitDcsId> dcs = dcsRegistry.get(missionSharingFilter.getReceivingMissionId());
        // The id carries only the sending mission and payload type, so filters from the same
        // sending mission get the same id inside one receiving mission's DCS.
        dcs.set(toDcsObject(missionSharingFilter));
    }

    @Override
    public void addMissionSharingFilters(Collection<MissionSharingFilterBase> missionSharingFilters) {
        // Validate argument
        ArgumentValidation.assertNotNull("missionSharingFilters", missionSharingFilters);

        // Set all filters to the appropriate mission and receiving mission pair
        Set<Map.Entry<MissionId, Collection<UnitDcsObject>>> entries = toMultimap(missionSharingFilters).asMap().entrySet();
        for(Map.Entry<MissionId, Collection<UnitDcsObject>> entry : entries) {
            MissionId receivingMissionId = entry.getKey();
            Collection<UnitDcsObject> filtersSharedToMission = entry.getValue();
            // Each receiving mission gets one set call with all its objects; for filters A to X, B
            // to X and A to Y, X receives two objects and Y one.
            dcsRegistry.get(receivingMissionId).set(filtersSharedToMission);
        }
    }

    /**
     * Validates a collection of missionSharingFilters and converts it into a multimap from Receiving Mission ID
     * to the DCS object of each filter.
     */
    private <MissionSharingFilterType extends MissionSharingFilterBase> Multimap<MissionId, UnitDcsObject> toMultimap(Iterable<MissionSharingFilterType> filters) {
        // Create multimap
        Multimap<MissionId, UnitDcsObject> result = ArrayListMultimap.create();

        // Loop on all, convert, add to multimap.
        for(MissionSharingFilterBase filter : filters) {
            // Validation runs per filter here, so callers of toMultimap need not validate first.
            FilterValidator.validate(filter);
            result.put(filter.getReceivingMissionId(), toDcsObject(filter));
        }

        // ArrayListMultimap keeps duplicates and the input order for each receiving mission.
        return result;
    }

    /**
     * Converts a missionSharingFilter into a DCSObject representation.
     */
    private <MissionSharingFilterType extends MissionSharingFilterBase> UnitDcsObject toDcsObject(MissionSharingFilterType filter) {
        // Identify the object by its sending mission and the filter payload type
        DcsObjectMissionId id = new DcsObjectMissionId(filter.getSendingMissionId(), PayloadType.MissionSharingFilter);
        // The filter's last-updated time becomes the DCS object's timestamp.
        MissionSharingFilterPayloadObject payload = new MissionSharingFilterPayloadObject(filter);

        return new UnitDcsObject(payload, id, filter.getLastUpdated());
    }

    @Override
    public void addMissionSharingFilterListener(MissionSharingFiltersListener missionSharingFiltersListener) {
        ArgumentValidation.assertNotNull("missionSharingFilterListener", missionSharingFiltersListener);

        listenerRegistry.add(missionSharingFiltersListener);
        // A new listener is sent the current cached filters at once, then only changed sets
        // through later notifications.
        missionSharingFiltersListener.missionSharingFiltersUpdate(filterCache.getFilters());
    }

    @Override
    public void removeMissionSharingFilterListener(MissionSharingFiltersListener missionSharingFiltersListener) {
        ArgumentValidation.assertNotNull("missionSharingFilterListener", missionSharingFiltersListener);

        listenerRegistry.remove(missionSharingFiltersListener);
    }

    @Override
    public void missionActivated(MissionState missionState) {
        MissionId missionId = missionState.getMissionId();
        // Stored filters are set before the observer is added, so they are already in the DCS when
        // observation starts.
        Dcs<UnitDcsObject, UnitDcsId> dcs = dcsRegistry.create(missionId);
        restoreFilters(missionId, dcs);
        dcs.addObserver(this, true);
    }

    private void restoreFilters(MissionId missionId, Dcs<UnitDcsObject, UnitDcsId> dcs) {
        // All stored payloads are converted and validated, including those for other missions; an
        // invalid stored filter throws and stops this activation.
        Multimap<MissionId, UnitDcsObject> filters = toMultimap(payloadSource.getPayloads());

        Collection<UnitDcsObject> filtersSharedToMission = filters.get(missionId);
        // Skips the set call when no stored filter targets this mission.
        if (filtersSharedToMission != null && !filtersSharedToMission.isEmpty()) {
            dcs.set(filtersSharedToMission);
        }
    }

    @Override
    public void missionDeactivated(MissionState missionState) {
        MissionId missionId = missionState.getMissionId();
        // The observer is removed before the cache entry, so no later notification for this
        // mission can refill the cache after it is cleared.
        dcsRegistry.get(missionId).removeObserver(this);
        filterCache.remove(missionId);
        dcsRegistry.remove(missionId);
    }

    /**
     * Filters are bound to missions, not to the primary one, so this change needs no action.
     */
    @Override
    public void primaryMissionChanged(MissionState missionState) {
        // Ignoring
    }

    /**
     * DCS instances are per mission, so network changes need no action here.
     */
    @Override
    public void missionNetworksChanged(MissionState missionState, List<String> networksAdded, List<String> networksRemoved) {
        // Ignoring
    }

    @Override
    public void notifyObjectsCreated(Set<UnitDcsObject> createdObjects) {
        Set<MissionSharingFilterBase> filters = extractFilters(createdObjects);
        // Created and updated objects take the same path, so a changed filter simply overwrites or
        // adds to the cache.
        storeAndNotify(filters);
    }

    @Override
    public void notifyObjectsUpdated(Set<UnitDcsObject> changedObjects) {
        Set<MissionSharingFilterBase> filters = extractFilters(changedObjects);
        storeAndNotify(filters);
    }

    private void storeAndNotify(Set<MissionSharingFilterBase> filters) {
        // The cache is updated before listeners run, so a listener that calls the getters already
        // sees the new filters.
        filterCache.store(filters);
        // Listeners get only the filters in this notification, not the full cached set.
        listenerRegistry.notifyListeners(filters);
    }

    @Override
    public void notifyObjectsExpired(Set<UnitDcsObject> expiredObjects) {
        // Do nothing
    }

    /**
     * Extracts {@link MissionSharingFilterBase} objects from the input set.
     */
    Set<MissionSharingFilterBase> extractFilters(Set<UnitDcsObject> objects) {
        // A HashSet drops duplicate filters, and objects with other payload types or with no inner
        // filter are skipped.
        Set<MissionSharingFilterBase> filters = new HashSet<>();
        for(UnitDcsObject object : objects) {
            if(object.getPayloadObject() instanceof MissionSharingFilterPayloadObject) {
                MissionSharingFilterPayloadObject filterPayload = (MissionSharingFilterPayloadObject) object.getPayloadObject();
                MissionSharingFilterBase missionSharingFilter = filterPayload.getInternalMissionSharingFilter();

                if(missionSharingFilter != null) {
                    filters.add(missionSharingFilter);
                }
            }
        }

        return filters;
    }
}
