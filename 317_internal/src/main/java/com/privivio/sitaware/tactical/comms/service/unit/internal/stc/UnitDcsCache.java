package com.privivio.sitaware.tactical.comms.service.unit.internal.stc;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.bm.admin.unit.OrganizationalReference;
import com.privivio.sitaware.bm.admin.unit.Unit;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsChanges;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.unit.UnitChanges;
import com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs.UnitDcsObjectFactory;
import com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs.UnitResolver;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.PayloadType;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.UnitPayloadObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A UnitDcsCache provides {@link UnitChanges} built from the unit and status objects of the active mission DCS instances.
 * <p>
 * <i>Internally, it maintains a cache of the U&S objects read from the mission DCS. It periodically refreshes these objects
 * from the {@link DcsRepository}, which stores the actual DCS stubs. It also writes {@link UnitDcsObject}s to the DCS.</i>
 *
 * @see UnitChanges
 */
public class UnitDcsCache {
    private static final Logger LOG = LoggerFactory.getLogger(UnitDcsCache.class);

    /**
     * Refresh runs only when more than 30000 ms have passed since the last one. A call 30000 ms
     * after the last refresh still reads the stale cache.
     */
    static final long REFRESH_INTERVAL_MS = 30 * 1000L;

    private final DcsRepository repository;
    private List<MissionState> activeMissions;

    private final Map<PayloadType, PayloadCache> payloadCaches;
    /**
     * Maps an ID to the ID that must be marked changed again once an object with the key ID is
     * stored. Each entry is used once and then removed in storeObjects.
     */
    private final Map<UnitDcsId, UnitDcsId> supersededIds;
    /**
     * Keyed by unit DCS ID. Holds the change time of the last change set read, which is passed as
     * 'since' on the next read of that DCS.
     */
    private final Map<Integer, Long> lastChangeTimes;
    private final int configHash;
    private long lastRefresh;

    /**
     * Construct a UnitDcsCache.
     *
     * @param hashOfOwnStatusConfig is passed to the {@link UnitResolver} when status is applied to a unit.
     * @param activeMissions is the list of active missions.
     * @param missionSharingFiltersService is used to relink DCS instances when mission sharing filters change.
     * If {@code null} no reference is maintained.
     * @param dcsRepository provides DCS objects for observing change.
     */
    public UnitDcsCache(int hashOfOwnStatusConfig,
                        List<MissionState> activeMissions,
                        MissionSharingFiltersService missionSharingFiltersService,
                        DcsRepository dcsRepository) {
        
        this.activeMissions = activeMissions;

        this.repository = dcsRepository;

        this.payloadCaches = new EnumMap<>(PayloadType.class);
        this.supersededIds = new HashMap<>();
        this.lastChangeTimes = new HashMap<>();
        this.configHash = hashOfOwnStatusConfig;

        // Zero makes the first refreshIfStale call reload every mission, because the current time
        // is far more than the interval past zero.
        this.lastRefresh = 0;

        if (missionSharingFiltersService != null) {
            // Only relinks DCS instances. The cache is not cleared, and objects arrive through the
            // normal refresh.
            missionSharingFiltersService.addMissionSharingFilterListener(missionInfos -> repository.linkSharingFilters());
        }
    }

    /**
     * Return the latest {@link UnitChanges} for all active missions.
     *
     * Note that the changes for a specific mission can not be produced.
     *
     * @return {@link UnitChanges} with Units updated and deleted.
     */
    public synchronized UnitChanges getChanges() {
        // Token 0 matches every tracked change time, so all cached units are reported.
        return getChangesSince(0);
    }

    /**
     * Return the latest {@link UnitChanges} for all active missions since the last token given.
     *
     * Note that the changes for a specific mission can not be produced.
     *
     * @param token the time of last change retrieved by another getChangesSince call
     * @return {@link UnitChanges} with Units updated and deleted, by changes that happened since the token time.
     */
    public synchronized UnitChanges getChangesSince(long token) {
        // May block on DCS reads. If a DCS cannot be joined it throws before anything is returned.
        refreshIfStale(activeMissions);

        PayloadCache unitCache = payloadCaches.get(PayloadType.Unit);
        // No unit object has been read yet. The returned token 0 makes the next call ask for
        // everything.
        if (unitCache == null) {
            return new UnitChanges(0, new ArrayList<>(), new ArrayList<>());
        }

        Unit unit;
        // The token comes from the unit cache only. A later status-only change still shows up,
        // because the status cache is queried with the same token.
        UnitChanges result = new UnitChanges(unitCache.getLastChangeTime(), new ArrayList<>(), new ArrayList<>());

        Set<UnitDcsId> changedIds = unitCache.getChangedIds(token);
        // A status change is reported as a change to its unit. Its ID is converted to the Unit
        // payload type before merging, so a unit with both kinds of change appears once.
        changedIds.addAll(collectChangedIds(token, payloadCaches.get(PayloadType.Status)));

        UnitResolver resolver = new UnitResolver(unitCache, payloadCaches.get(PayloadType.Status));

        for (UnitDcsId id : changedIds) {
            UnitDcsObject unitObject = unitCache.getObject(id);
            // A changed status whose unit object is not cached is dropped here.
            if (unitObject != null) {

                UnitPayloadObject unitPayloadObject = (UnitPayloadObject) unitObject.getPayloadObject();
                unit = UnitDcsObjectFactory.toUnit(unitPayloadObject.getUnitObject());
                unit = resolver.resolveSubordinates(unit, unitObject);
                unit = resolver.applyStatus(unit, unitObject, configHash);

                // A null deleted flag counts as an update.
                if (Boolean.TRUE.equals(unitPayloadObject.isDeleted())) {
                    result.getDeletedUnits().add(unit);
                } else {
                    result.getUpdatedUnits().add(unit);
                }
            }
        }

        // Lets a later arrival of the superseding object re-mark the owner as changed, so a
        // following getChangesSince call resolves that unit again.
        supersededIds.putAll(resolver.getPendingFqnOwners());

        return result;
    }
    
    /**
     * Adds the unit DCS object to the DCS with the supplied ID
     *
     * @param missionId the DCS id to add the DCS object to
     * @param unitInfoDcsObject the unit DCS object to be added
     */
    public synchronized void setDcsObject(int missionId, UnitDcsObject unitInfoDcsObject) {

        // May join the DCS now if it is not held yet.
        Dcs<UnitDcsObject, UnitDcsId> dcs = repository.getDcs(missionId);

        if (dcs == null) {
            throw new IllegalArgumentException("Unable to set DCS object - DCS not found: " + missionId);
        }
        
        try {
            // Waits for the write to complete, then reloads this DCS so the cache reflects the
            // write without waiting for the refresh interval. On either failure below, the reload
            // is skipped.
            dcs.set(unitInfoDcsObject).get();
            reloadDcs(missionId);
        } catch (InterruptedException ex) {
            LOG.warn("Thread was interrupted after waiting for set dcs object.", ex);
            // Restores the interrupt flag that was cleared when InterruptedException was thrown.
            Thread.currentThread().interrupt();
        } catch (ExecutionException ex) {
            LOG.error("Failed to set object in sync.", ex);
            throw new IllegalStateException("Failed to set object in sync for DCS: " + missionId, ex);
        }
    }
    
    /**
     * Gets the cached {@link UnitDcsObject} for the organizational reference and payload type.
     * @param organizationRef the organizational reference of the unit
     * @param payloadType the payload type of the object
     * @return the cached object, or {@code null} if none is found
     */
    public synchronized UnitDcsObject getCachedObject(OrganizationalReference organizationRef, PayloadType payloadType) {
        // The lookup sees the cache as of the last refresh, so a write by another node can be up
        // to the refresh interval old.
        refreshIfStale(activeMissions);

        PayloadCache payloadCache = payloadCaches.get(payloadType);
        
        if(payloadCache == null) {
            LOG.debug("No object with payload type: {} found in cache!", payloadType);
            return null;
        }
        
        UnitDcsId dcsId = UnitDcsObjectFactory.createDcsId(organizationRef, payloadType);
        UnitDcsObject unitDcsObject = payloadCache.getObject(dcsId);
        if(unitDcsObject == null) {
            LOG.debug("No object matching id found in cache for payload type{}", payloadType);
            return null;
        }
        
        return unitDcsObject;
    }
    
    /**
     * Gets the {@link UnitDcsObject} for the organizational reference and payload type directly from the DCS.
     * @param organizationRef the organizational reference of the unit
     * @param payloadType the payload type of the object
     * @return the object held by the DCS of the reference's mission
     */
    public synchronized UnitDcsObject getObjectFromDcs(OrganizationalReference organizationRef, PayloadType payloadType) {
        UnitDcsId dcsId = UnitDcsObjectFactory.createDcsId(organizationRef, payloadType);
        // Reads the DCS directly, bypassing both the cache and the refresh interval.
        Dcs<UnitDcsObject, UnitDcsId> dcs = repository.getDcs(organizationRef.getMissionId());
        if (dcs == null) {
            throw new IllegalArgumentException("Unable to get DCS object - DCS not found: " + organizationRef.getMissionId());
        }
        return dcs.getObjectById(dcsId);
    }

    /**
     * Replaces the set of active missions, reloads DCS data, and clears the cache.
     *
     * @param missions is the current collection of active missions.
     */
    public synchronized void setActiveMissions(List<MissionState> missions) {
        activeMissions = missions;

        // The repository must rejoin first, because the refresh below reads DCS instances through
        // it.
        repository.reloadDcs(missions);

        payloadCaches.clear();
        supersededIds.clear();
        // Zero and the cleared change times below force a full read, from change time 0, of every
        // active mission.
        lastRefresh = 0;
        lastChangeTimes.clear();

        refreshIfStale(missions);
    }

    /**
     * Calls {@link #reloadDcs} for all missions once the refresh interval has passed since the last refresh.
     * @param missions is the list of missions to scan for new changes.
     */
    private void refreshIfStale(List<MissionState> missions) {
        long now = SystemTimeProvider.getSystemTime();
        if (now - lastRefresh > REFRESH_INTERVAL_MS) {
            for (MissionState mission : missions) {
                // Mission IDs are translated to unit DCS IDs. If a DCS cannot be joined, reloadDcs
                // throws, lastRefresh stays unchanged and the next call retries.
                reloadDcs(MissionDcsIds.getUnitDcsId(mission.getMissionId()));
            }

            lastRefresh = now;
        }
    }

    /**
     * Refresh UnitDcsObjects from Dcs that are newer than last time this DCS was refreshed.
     *
     * @param dcsId is the DCS to refresh objects from
     */
    private void reloadDcs(int dcsId) {
        Dcs<UnitDcsObject, UnitDcsId> dcs = repository.getDcs(dcsId);
        if (dcs == null) {
            throw new IllegalArgumentException("Unable to retrieve DCS data. DCS does not exist for: " + dcsId);
        }
        
        LOG.debug("Reloading cache for DCS: {}", dcsId);

        Long lastKnownChange = lastChangeTimes.get(dcsId);
        // No known change time means the first read returns the full change set.
        long since = (lastKnownChange != null) ? lastKnownChange : 0;

        DcsChanges<Set<UnitDcsObject>, UnitDcsId> changes = dcs.getChangeSet(since);

        lastChangeTimes.put(dcsId, changes.getChangeTime());
        
        // Created objects are stored before updated ones. The version check in storeObjects keeps
        // the highest version whichever list an object came from.
        storeObjects(changes.getCreatedObjects());
        storeObjects(changes.getUpdatedObjects());

        for (PayloadCache cache : payloadCaches.values()) {
            // Expired IDs are removed from every payload cache, because the change set is not
            // split by payload type.
            cache.removeExpired(changes.getExpiredIds());
        }
    }

    /**
     * Store the given list of UnitDcsObjects in {@link #payloadCaches}, split on type.
     *
     * @param dcsObjects is the list of objects to store.
     */
    private void storeObjects(Collection<UnitDcsObject> dcsObjects) {
        for (UnitDcsObject candidate : dcsObjects) {
            UnitDcsId id = candidate.getId();

            // One PayloadCache per payload type, created the first time that type is read.
            PayloadCache cache = payloadCaches.get(id.getPayloadType());
            if (cache == null) {
                LOG.debug("New Payload Type read into cache: {}" , id.getPayloadType());
                cache = new PayloadCache();
                payloadCaches.put(id.getPayloadType(), cache);
            }

            UnitDcsObject current = cache.getObject(id);
            // An equal or lower version is ignored, so it records no change time and is not
            // reported.
            if (current == null || current.getVersion() < candidate.getVersion()) {
                cache.putObject(candidate);
            }

            // The superseded mapping is consumed even if the candidate was rejected as not newer.
            if (supersededIds.containsKey(id)) {
                cache.markChanged(supersededIds.get(id));
                supersededIds.remove(id);
            }
        }
    }

    /**
     * Collects all changed IDs from the given cache and returns them as full Unit IDs.
     *
     * @param since is the timestamp for which all IDs must changed since, or they will not be included in the collection.
     * @param cache is the cache to search for changed IDs.
     * @return {@link UnitDcsId}s for each entry discovered in the cache.
     */
    private static Set<UnitDcsId> collectChangedIds(long since, PayloadCache cache) {
        Set<UnitDcsId> result = new HashSet<>();

        if (cache != null) {
            for (UnitDcsId id : cache.getChangedIds(since)) {
                result.add(UnitDcsObjectFactory.cloneIdWithPayloadType(id, PayloadType.Unit));
            }
        }

        return result;
    }

    /**
     * Returns whether a DCS with the given network service ID is held by the repository.
     */
    public boolean hasDcs(NetworkServiceId dcsId) {
        // Only ByteNetworkServiceId is accepted. Any other implementation throws
        // ClassCastException.
        return repository.dcsByNetworkId.containsKey(((ByteNetworkServiceId) dcsId).getValue());
    }
}
