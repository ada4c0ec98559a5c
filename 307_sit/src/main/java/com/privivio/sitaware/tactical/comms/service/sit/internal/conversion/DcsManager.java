package com.privivio.sitaware.tactical.comms.service.sit.internal.conversion;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.exception.TimeoutException;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DCS handler for the SIT service. Infers the mission DCSs that should be joined from
 * the active missions. Manages joining the DCSs, retrying failed joins and leaving
 * stale DCSs.
 */
public class DcsManager {

    private static final Logger LOG = LoggerFactory.getLogger(DcsManager.class);

    static int breakEarly;

    /**
     * Written only while holding the monitor on this: by joinDcs, leaveDcs and refreshDcs, all
     * reached from synchronized blocks or the constructor.
     */
    private final Map<NetworkServiceId, Dcs<SymbolDcsObject, UUID>> dcsByServiceId = new HashMap<>();
    /**
     * Holds only ids whose join returned null, and getAllDcs retries them. A timed-out join is not
     * recorded here.
     */
    private final Set<NetworkServiceId> failedServiceIds = new HashSet<>();
    private final DcsEncoderFactory<SymbolDcsObject, UUID> encoderFactory;
    private final NetworkServiceFactory networkServiceFactory;
    private final MissionManager missionManager;

    /**
     * Notifications run outside the lock, so observers may be added or removed while a
     * notification loop is iterating.
     */
    private final List<DcsObserver2> observers;

    /**
     * Instantiates a new DcsManager.
     *
     * @param networkServiceFactory the network service factory
     * @param symbolDcsEncoder the DCS encoder
     * @param missionManager the mission manager
     */
    public DcsManager(NetworkServiceFactory networkServiceFactory,
            DcsEncoderFactory<SymbolDcsObject, UUID> symbolDcsEncoder,
            MissionManager missionManager) {

        if (networkServiceFactory == null) {
            throw new IllegalArgumentException("networkServiceFactory may not be null");
        }

        if (symbolDcsEncoder == null) {
            throw new IllegalArgumentException("symbolDcsEncoder may not be null");
        }

        this.encoderFactory = symbolDcsEncoder;
        this.networkServiceFactory = networkServiceFactory;
        this.missionManager = missionManager;
        // Must be assigned before refreshDcs, because refreshDcs iterates the observers when it
        // notifies.
        this.observers = new CopyOnWriteArrayList<>();

        // Joins the DCSs of the missions already active. No observer can be registered yet, so
        // these joins are never announced; later observers must find them through getAllDcs or
        // getJoinedDcs.
        refreshDcs();
    }

    /**
     * Adds an observer to be called when new DCS are joined or removed.
     *
     * @param observer the observer
     */
    public void addObserver(DcsObserver2 observer) {
        observers.add(observer);
    }

    /**
     * Removes an observer.
     *
     * @param observer the observer
     */
    public void removeObserver(DcsObserver2 observer) {
        observers.remove(observer);
    }

    /**
     * Joins a DCS.
     *
     * @param networkServiceId the id of the DCS
     */
    @SuppressWarnings("unchecked")
    private Dcs<SymbolDcsObject, UUID> joinDcs(NetworkServiceId networkServiceId) {
        // Callers must hold the monitor on this, since this method mutates dcsByServiceId and
        // failedServiceIds. Returns null after a null join or a timeout.
        Dcs<SymbolDcsObject, UUID> dcs = null;
        try {
            dcs = networkServiceFactory.joinDcs(SymbolDcsObject.class, networkServiceId, encoderFactory);
            if (dcs != null) {
                dcsByServiceId.put(networkServiceId, dcs);
                // A successful join clears any earlier failure, so getAllDcs stops retrying this
                // id.
                failedServiceIds.remove(networkServiceId);
            } else {
                LOG.error("Could not join DCS for SIT mission with id: {}", networkServiceId);
                failedServiceIds.add(networkServiceId);
            }
        } catch (TimeoutException e) {
            // A timeout is only logged. The id does not enter failedServiceIds, so only getDcs or
            // refreshDcs will try it again.
            LOG.error("Timed out trying to join SIT DCS with ID " + networkServiceId, e);
        }

        return dcs;
    }

    /**
     * Returns the joined DCS with the specified id, joining it if not joined yet. When the join
     * fails the passed flag determines whether an exception should be thrown.
     *
     * @param dcsId the DCS id
     * @param throwStateException if true, throws exception when join DCS fails.
     * @return the joined DCS, or 'null' if not available
     */
    public Dcs<SymbolDcsObject, UUID> getDcs(NetworkServiceId dcsId, boolean throwStateException) {
        List<Dcs<SymbolDcsObject, UUID>> dcsAvailable = null;
        Dcs<SymbolDcsObject, UUID> dcs;
        // The lock covers only the lookup and join. Observers are notified after it is released.
        synchronized (this) {
            dcs = dcsByServiceId.get(dcsId);
            if (dcs == null) {
                // The DCS is not joined - try to join it
                dcs = joinDcs(dcsId);

                if (dcs == null) {
                    String failureMessage = "SIT DCS unavailable.";
                    if (throwStateException) {
                        // Thrown before any notification, and leaving the synchronized block
                        // releases the lock.
                        throw new IllegalStateException(failureMessage);
                    }
                    LOG.error(failureMessage);
                } else {
                    // Left null when the DCS was already joined, so an existing DCS is never
                    // announced again.
                    dcsAvailable = Collections.singletonList(dcs);
                }
            }
        }
        // Runs outside the lock, so observer callbacks do not run while the monitor is held.
        notifyDcsAvailable(dcsAvailable);

        return dcs;
    }

    /**
     * Get already joined DCS if available, null otherwise. NOTE: This function does not
     * look for previously failed joins and will not retry to join.
     *
     * @param dcsId the DCS id
     * @return the joined DCS, or 'null' if not available
     */
    public Dcs<SymbolDcsObject, UUID> getJoinedDcs(NetworkServiceId dcsId) {
        synchronized (this) {
            return dcsByServiceId.get(dcsId);
        }
    }

    /**
     * Returns all joined DCS and will also try to join all DCS that previously failed a join attempt. This is
     * done in order to make sure that all possible DCS are attempted joined each time.
     *
     * @return all joined DCS, available during current mission
     */
    public Map<NetworkServiceId, Dcs<SymbolDcsObject, UUID>> getAllDcs() {
        List<Dcs<SymbolDcsObject, UUID>> dcsAvailable = null;
        HashMap<NetworkServiceId, Dcs<SymbolDcsObject, UUID>> allDcs;
        synchronized (this) {
            // Try to join all previously failed joins; iterate a copy since a successful join removes the id
            for (NetworkServiceId serviceId : new ArrayList<>(failedServiceIds)) {
                Dcs<SymbolDcsObject, UUID> joinedDcs = joinDcs(serviceId);
                if (joinedDcs != null) {
                    if (dcsAvailable == null) {
                        dcsAvailable = new ArrayList<>();
                    }
                    dcsAvailable.add(joinedDcs);
                }
            }
            // Make a copy
            allDcs = new HashMap<>(dcsByServiceId);
        }

        notifyDcsAvailable(dcsAvailable);

        return allDcs;
    }

    /**
     * Updates the DCS connections based on the active missions. Joins any
     * new DCS. Removes any stale/unused DCS and will fire observers on removal of stale dcs.
     */
    public void refreshDcs() {
        List<Dcs<SymbolDcsObject, UUID>> dcsAvailable = new ArrayList<>();
        List<NetworkServiceId> dcsRemoved = new ArrayList<>();

        synchronized (this) {
            // Get all mission states and use those to find the stale DCS
            List<MissionState> allMissions = missionManager.getActiveMissions();

            // Stale ids are computed before any join, so a DCS joined in this pass is never
            // treated as stale.
            List<NetworkServiceId> staleDcsIds = findStaleDcsIds(allMissions);

            for (NetworkServiceId staleDcsId : staleDcsIds) {
                leaveDcs(staleDcsId);
                dcsRemoved.add(staleDcsId);
            }

            for (MissionState mission : allMissions) {
                NetworkServiceId networkServiceId = NetworkServiceIdFactory.create(
                        MissionDcsIds.getSitDcsId(mission.getMissionId()));
                // Ids absent from the map are joined again here, including ids whose earlier join
                // failed.
                if (!dcsByServiceId.containsKey(networkServiceId)) {
                    Dcs<SymbolDcsObject, UUID> joinedDcs = joinDcs(networkServiceId);
                    if (joinedDcs != null) {
                        dcsAvailable.add(joinedDcs);
                    }
                }
            }
        }

        // Joins are announced before removals, and both happen outside the lock.
        notifyDcsAvailable(dcsAvailable);
        notifyDcsRemoved(dcsRemoved);
    }

    /**
     * Leaves a DCS and removes it from the list of joined DCS.
     *
     * @param dcsId the ID of the DCS to leave
     */
    private void leaveDcs(NetworkServiceId dcsId) {
        // The DCS is left on the network before the mapping is dropped.
        networkServiceFactory.leaveDcs(dcsId,false);
        dcsByServiceId.remove(dcsId);
    }

    /**
     * Finds stale DCS ID's - these are the currently joined DCS IDs that no longer
     * match any of the active missions.
     *
     * @param allMissions the active missions
     * @return the stale DCS IDs
     */
    private List<NetworkServiceId> findStaleDcsIds(List<MissionState> allMissions) {
        ArrayList<NetworkServiceId> result = new ArrayList<>();
        ArrayList<NetworkServiceId> validServiceIds = new ArrayList<>();

        // generate valid service ids based on the active missions
        for (MissionState mission : allMissions) {
           // Must derive the id exactly as refreshDcs does. Otherwise every joined DCS would look
           // stale and be left.
           validServiceIds.add(NetworkServiceIdFactory.create(MissionDcsIds.getSitDcsId(mission.getMissionId())));
        }

        // Failed ids of missions that are no longer active are dropped so they are not retried.
        failedServiceIds.retainAll(validServiceIds);

        // now matches existing DCS against the valid IDs
        for (NetworkServiceId currentlyJoined : dcsByServiceId.keySet()) {
            // Only joined DCSs are checked here.
            if (!validServiceIds.contains(currentlyJoined)) {
                result.add(currentlyJoined);
            }
        }

        return result;
    }

    /**
     * For a given list of DCS, notify all observers that the DCS is available. Note,
     * will only fire if the list is not null or empty
     *
     * @param dcsAvailable the list of DCS
     */
    private void notifyDcsAvailable(List<Dcs<SymbolDcsObject, UUID>> dcsAvailable) {
        if (dcsAvailable == null || dcsAvailable.isEmpty()) {
            return;
        }

        for (Dcs<SymbolDcsObject, UUID> dcs : dcsAvailable) {
            notifyObserversAvailable(dcs);
        }
    }

    /**
     * For a given list of DCS ids, notify all observers of the removal. Will not fire the events
     * if list is null or empty
     *
     * @param dcsRemoved the ids of the removed DCS
     */
    private void notifyDcsRemoved(List<NetworkServiceId> dcsRemoved) {
        if (dcsRemoved == null || dcsRemoved.isEmpty()) {
            return;
        }

        for (NetworkServiceId serviceId : dcsRemoved) {
            notifyObserversRemoved(serviceId);
        }
    }

    /**
     * Notify all observers that a DCS has become available.
     *
     * @param dcs the DCS
     */
    private void notifyObserversAvailable(Dcs<SymbolDcsObject, UUID> dcs) {
        for (DcsObserver2 observer : observers) {
            observer.onDcsAvailable(dcs);
        }
    }

    /**
     * Notify all observers that a DCS has been removed.
     *
     * @param networkServiceId the network service id
     */
    private void notifyObserversRemoved(NetworkServiceId networkServiceId) {
        for (DcsObserver2 observer : observers) {
            observer.onDcsRemoved(networkServiceId);
        }
    }

    /**
     * Returns whether a DCS with this network service id is currently joined.
     *
     * @param networkServiceId the network service id
     * @return true if DCS is joined, false otherwise
     */
    public boolean isJoined(NetworkServiceId networkServiceId) {
        synchronized (this) {
            return dcsByServiceId.containsKey(networkServiceId);
        }
    }
}
