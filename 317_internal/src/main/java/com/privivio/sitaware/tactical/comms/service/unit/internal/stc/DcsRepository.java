package com.privivio.sitaware.tactical.comms.service.unit.internal.stc;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFiltersService;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.filters.MissionSharingFilterCopyNone;
import com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs.UnitDcsBinder;
import com.privivio.sitaware.tactical.comms.service.unit.internal.settings.UnitConfiguration;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs.UnitDcsObjectEncoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides instances of Unit & S DCS objects to observe. The repository joins the unit DCS of every active mission
 * in order to maintain the cached DCS objects.
 */
public class DcsRepository {
    private static final Logger LOG = LoggerFactory.getLogger(DcsRepository.class);

    /**
     * Keyed by unit DCS ID. Package-visible so UnitDcsCache.hasDcs can read it.
     */
    final Map<Integer, Dcs<UnitDcsObject, UnitDcsId>> dcsByNetworkId;
    private final Set<Integer> failedJoins;
    /**
     * Maps a source DCS ID to the destination IDs linked from it. Accessed only under its own
     * monitor.
     */
    private final Map<Integer, Set<Integer>> linkedDcs;
    private final NetworkServiceFactory networkServiceFactory;
    private final UnitConfiguration unitConfiguration;
    private final MissionSharingFiltersService sharingFilters;
    /**
     * Copy-on-write, so observers can be added or removed while the list is being iterated.
     */
    private final List<UnitDcsBinder> observers;
    
    /**
     * Initialise with a list of active missions.
     *
     * @param missionManager is used to retrieve the active missions.
     * @param networkServiceFactory is used for lazily joining DCS instances.
     * @param unitConfiguration will be used to determine correct qos priority to set.
     * @param missionSharingFiltersService will be used set up proper DCS sharing.
     */
    public DcsRepository(MissionManager missionManager,
                         NetworkServiceFactory networkServiceFactory,
                         UnitConfiguration unitConfiguration,
                         MissionSharingFiltersService missionSharingFiltersService) {
        
        this.dcsByNetworkId = new HashMap<>();
        this.failedJoins = new HashSet<>();
        this.linkedDcs = new HashMap<>();
        this.networkServiceFactory = networkServiceFactory;
        this.unitConfiguration = unitConfiguration;
        this.sharingFilters = missionSharingFiltersService;

        List<MissionState> activeMissions = missionManager.getActiveMissions();
        
        this.observers = new CopyOnWriteArrayList<>();
        
        // A DCS that fails to join here is left out of the map and is joined lazily on the next
        // getDcs.
        for (MissionState mission : activeMissions) {
            joinDcs(MissionDcsIds.getUnitDcsId(mission.getMissionId()));
        }
    }
    
    /**
     * Adds an observer to the repository
     * @param observer the observer to add
     */
    public void addObserver(UnitDcsBinder observer) {
        this.observers.add(observer);
    }
    
    /**
     * Removes the observer
     * @param observer the observer to remove
     */
    public void removeObserver(UnitDcsBinder observer) {
        this.observers.remove(observer);
    }
    
    /**
     * Joins the specified DCS.
     *
     * @param dcsId is the ID of the DCS to join.
     * @return the joined DCS, or {@code null} if the DCS could not be joined.
     */
    private Dcs<UnitDcsObject, UnitDcsId> joinDcs(int dcsId) {
        Dcs<UnitDcsObject, UnitDcsId> dcs = null;
        
        try {
            int qosPriority = unitConfiguration.getQosPriority();
            // The encoder factory captures the DCS ID and the QoS priority read at join time.
            dcs = networkServiceFactory.joinDcs(UnitDcsObject.class, NetworkServiceIdFactory.create(dcsId),
                (dcsPayloadClass, codecVersion) -> new UnitDcsObjectEncoder(dcsPayloadClass, dcsId, qosPriority)
            );
            if (dcs != null) {
                dcsByNetworkId.put(dcsId, dcs);
                failedJoins.remove(dcsId); // When joining was successful, remove from failed joins.
                return dcs;
            }
            LOG.error("Could not join DCS with networkServiceId: {}", dcsId);
            failedJoins.add(dcsId);
        } catch (TimeoutException te) {
            // A timeout returns null without recording the ID as a failed join.
            LOG.error("Timed out trying to join DCS with ID " + dcsId, te);
        }
        return dcs;
    }
    

    /**
     * Return an {@link UnitDcsObject} DCS for the given ID.
     *
     * Examines internal {@link #dcsByNetworkId} map for DCS objects, and will
     * join the DCS if it is not already joined.
     *
     * @param networkServiceId is the ID to match.
     * @return a {@link Dcs} object, or {@code null} if the DCS could not be joined.
     */
    public Dcs<UnitDcsObject, UnitDcsId> getDcs(int networkServiceId) {
        Dcs<UnitDcsObject, UnitDcsId> result = dcsByNetworkId.get(networkServiceId);
        if (result == null) {
            // Every call for a missing ID retries the join, so repeated failures cost a join
            // attempt each time.
            result = joinDcs(networkServiceId);
        }
        
        return result;
    }

    /**
     * Leaves the DCS instances of missions no longer active, joins those of the active missions and relinks them.
     *
     * @param activeMissions is a list of all missions currently active.
     */
    void reloadDcs(List<MissionState> activeMissions) {
        // Stale IDs must be found before the map is cleared below, or they could no longer be
        // left.
        List<Integer> staleIds = findStaleIds(activeMissions);

        // Links are removed while every source DCS is still in the map.
        unlinkAll();

        // Cleared so every active mission's DCS is joined again, including ones already held.
        dcsByNetworkId.clear();
        failedJoins.clear();
        
        for (Integer dcsId : staleIds) {
            leaveDcs(dcsId);
        }

        for (MissionState mission : activeMissions) {
            joinDcs(MissionDcsIds.getUnitDcsId(mission.getMissionId()));
        }

        // Linking runs after the joins, because it only links DCS instances present in the map.
        linkSharingFilters();
    }
    
    
    /**
     * Creates links per the active mission sharing filter entries.
     */
    void linkSharingFilters() {
        // Without a filter service no links are ever created.
        if (sharingFilters == null) {
            return;
        }
        
        // Assume filters have changed and unlink anything that has been linked.
        unlinkAll();

        // Unchecked cast of the service's raw collection.
        for (MissionSharingFilterBase filter : (Collection<MissionSharingFilterBase>) (Collection) sharingFilters.getMissionSharingFiltersForCurrentMissions()) {
            // MissionSharingFilterCopyNone will result in no DCS subscription 
            if (!(filter instanceof MissionSharingFilterCopyNone)) {
                int source = MissionDcsIds.getUnitDcsId(filter.getSendingMissionId());
                Dcs<UnitDcsObject, UnitDcsId> sourceDcs = dcsByNetworkId.get(source);

                int dest = MissionDcsIds.getUnitDcsId(filter.getReceivingMissionId());
                Dcs<UnitDcsObject, UnitDcsId> destDcs = dcsByNetworkId.get(dest);
                
                // A filter is skipped when either mission's DCS is not currently joined.
                if (sourceDcs != null && destDcs != null) {
                    DcsLinker.link(sourceDcs, destDcs);
                    synchronized(linkedDcs) { 
                        linkedDcs.computeIfAbsent(source, id -> new HashSet<>()).add(dest);
                    }
                }
            }
        }
    }
    
    /**
     * Unlinks all links between DCS instances known to exist. Active DCS instances are held in {@link #dcsByNetworkId}, with
     * links represented by the internal map {@link #linkedDcs}.
     */
    private void unlinkAll() {
        synchronized (linkedDcs) {
            for (Map.Entry<Integer, Set<Integer>> linkedDcs2Entry : linkedDcs.entrySet()) {
                Dcs<UnitDcsObject, UnitDcsId> fromDcs = dcsByNetworkId.get(linkedDcs2Entry.getKey());
                // The link record for a source DCS no longer held is dropped without calling
                // unlink.
                if (fromDcs == null) {
                    continue;
                }

                for (Integer toId : linkedDcs2Entry.getValue()) {
                    // Unlinks by destination ID, because only IDs are recorded in linkedDcs.
                    DcsLinker.unlink(fromDcs, new ByteNetworkServiceId(toId));
                }
            }
            
            linkedDcs.clear();            
        }
    }

    /**
     * Removes the DCS instance with the supplied id
     *
     * @param networkServiceId the DCS to remove
     */
    private void leaveDcs(Integer networkServiceId) {
        networkServiceFactory.leaveDcs(NetworkServiceIdFactory.create(networkServiceId), false);
        dcsByNetworkId.remove(networkServiceId);
    }

    /**
     * Returns a list of stale IDs.
     * 
     * Checks all currently known Dcs against the list of active missions and returns a list of the Dcs no longer active.
     *
     * @param activeMissions is a list of all missions currently active.
     * @return the list of stale IDs.
     */
    private List<Integer> findStaleIds(List<MissionState> activeMissions) {
        List<Integer> staleIds = new ArrayList<>();
        List<Integer> activeDcs = new ArrayList<>();
        
        for(MissionState mission: activeMissions) {
            activeDcs.add(MissionDcsIds.getUnitDcsId(mission.getMissionId()));
        }
        
        for(Integer dcsId: dcsByNetworkId.keySet()) {
            if(!activeDcs.contains(dcsId)) {
                staleIds.add(dcsId);
            }
        }
        
        return staleIds;
    }
}
