package com.privivio.sitaware.tactical.comms.service.fft.server.internal;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsEncoderFactory;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.PrimaryMissionDcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.mission.MissionState;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry for the FFT DCS.
 * The registry is responsible for joining and leaving the DCS as active missions are added/removed.
 */
public class FftDcsRegistry {

    public static int controlFlag;

    /**
     * The {@link NetworkServiceId} that is never left when the registry is refreshed.
     */
    private static final NetworkServiceId reservedNetworkServiceId = NetworkServiceIdFactory.create((byte)248);

    /**
     * Guarded by synchronizing on the map itself. Every read and write in this class takes that
     * lock.
     */
    private final Map<NetworkServiceId, Dcs<FftDcsObject, Long>> dcsByServiceId;

    private final PrimaryMissionDcs primaryMissionContext;

    private final MissionManager missionManager;

    private final List<DcsRegistryObserver> observers;

    /**
     * Constructs a new objects.
     *
     * @param primaryMissionDcsContext  mission context
     * @param missionManager            manager for missions
     */
    public FftDcsRegistry(PrimaryMissionDcs primaryMissionDcsContext,
                          MissionManager missionManager) {
        this.primaryMissionContext = primaryMissionDcsContext;
        this.missionManager = missionManager;
        this.dcsByServiceId = new HashMap<>();
        // Copy-on-write, so observers can be added or removed while a notification loop is
        // iterating, without a ConcurrentModificationException.
        this.observers = new CopyOnWriteArrayList<>();
        // Joins the position DCSs of the missions already active; the caches and services built on
        // the registry read them through getAllDcs.
        refreshDcs();
    }

    /**
     * Adds a DCS registry observer.
     *
     * @param observer observer to add
     */
    public void addObserver(DcsRegistryObserver observer) {
        observers.add(observer);
    }

    /**
     * Removes a DCS registry observer.
     *
     * @param observer observer to remove
     */
    public void removeObserver(DcsRegistryObserver observer) {
        observers.remove(observer);
    }

    /**
     * Checks whether the FFT server is associated with any DCS.
     *
     * @return true if any DCS
     */
    public boolean hasDcs() {
        synchronized (dcsByServiceId) {
            return dcsByServiceId.isEmpty() == false;
        }
    }

    /**
     * Checks whether the FFT server is associated with a given DCS.
     *
     * @param networkServiceId DCS id
     *
     * @return true if the DCS is registered
     */
    public boolean containsDcs(NetworkServiceId networkServiceId) {
        synchronized (dcsByServiceId) {
            return dcsByServiceId.containsKey(networkServiceId);
        }
    }

    /**
     * Returns all DCS that the FFT server is associated with.
     *
     * @return list of all DCS
     */
    public List<Dcs<FftDcsObject, Long>> getAllDcs() {
        synchronized (dcsByServiceId) {
            // Returns a copy, so callers can iterate it after the lock is released.
            return new ArrayList<>(dcsByServiceId.values());
        }
    }

    /**
     * Returns naming service.
     *
     * @return naming service
     */
    public NamingDcsService getNamingService() {
        return primaryMissionContext.getNamingDcsService();
    }

    /**
     * Finds and returns a dcs for a supplied dcs id.
     *
     * @param networkServiceId the {@link NetworkServiceId} id of the DCS to return
     *
     * @return dcs, null otherwise
     */
    public Dcs<FftDcsObject, Long> getDcs(NetworkServiceId networkServiceId) {
        synchronized (dcsByServiceId) {
            return dcsByServiceId.get(networkServiceId);
        }
    }

    /**
     * Finds and returns a dcs for a supplied mission id.
     *
     * @param missionId the mission id of the mission to return the Mission DCS for
     *
     * @return dcs, null otherwise
     */
    public Dcs<FftDcsObject, Long> getMissionPosDcs(MissionId missionId) {
        return getDcs(
                NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(missionId)));
    }

    /**
     * Returns the registered DCS for the given ids. Unregistered position DCS ids are skipped,
     * any other unregistered id is rejected with an {@link IllegalArgumentException}.
     */
    public Map<NetworkServiceId, Dcs<FftDcsObject, Long>> getDcsForIds(Collection<NetworkServiceId> dcsIds){
        synchronized (dcsByServiceId) {
            Map<NetworkServiceId, Dcs<FftDcsObject, Long>> dcs = new HashMap<>();

            for (NetworkServiceId id : dcsIds) {
                Dcs<FftDcsObject, Long> missionDcs = dcsByServiceId.get(id);

                if (missionDcs != null) {
                    dcs.put(id, missionDcs);
                } else if(!isPositionDcsId(id)) {
                    throw new IllegalArgumentException("No DCS for id: '" + id + "'");
                }

			}

			return dcs;
		}
    }

    private boolean isPositionDcsId(NetworkServiceId id) {
        // Ids of any other NetworkServiceId type never count as position DCS ids, so a missing DCS
        // for one of them throws.
        return (id instanceof ByteNetworkServiceId) ? MissionDcsIds.isPosDcsId(((ByteNetworkServiceId)id).getValue()) : false;
    }

    /**
	 * Refreshes all DCS joined for this mission server. The active {@link MissionState} in {@link MissionManager} will be queried and the DCS registry will join DCS for the active missions.
	 * DCS that has left during the transaction will be left. New DCS will be joined.
	 */
	public void refreshDcs() {
		// Starts as every currently joined id. Each id rejoined below is removed again, so what
		// remains is the set to leave. Example: joined {A, B} and active missions give {B, C};
		// then newDcs is {C} and leftDcs is {A}.
		Set<NetworkServiceId> leftDcs = new HashSet<>();
		Set<Dcs<FftDcsObject, Long>> newDcs = new HashSet<>();
		// Only the rebuild and the join/leave calls run under the lock. Observers are notified
		// after it is released: adds first, then removes, then one onDcsChanged.
		synchronized (dcsByServiceId) {
			{ // Collect left DCS
				for (Dcs<FftDcsObject, Long> dcs : dcsByServiceId.values()) {
					leftDcs.add(dcs.getNetworkServiceId());
				}
			}

			// The map is rebuilt from the active missions alone. A mission whose joinDcs returns
			// null ends up unregistered. If that mission was joined before, it stays in leftDcs
			// and is left.
			dcsByServiceId.clear();

			NetworkServiceFactory nsf = primaryMissionContext.getNetworkServiceFactory();
			DcsEncoderFactory dcsEncoderFactory = primaryMissionContext.getPositionDcsEncoder();
			for (MissionState mission : missionManager.getActiveMissions()) {
				NetworkServiceId dcsForMission = NetworkServiceIdFactory
						.create(MissionDcsIds.getPosDcsId(mission.getMissionId()));

				// Called for every active mission, including those already joined before this
				// refresh.
				Dcs<FftDcsObject, Long> dcs = nsf.joinDcs(FftDcsObject.class,
						dcsForMission, dcsEncoderFactory);
				if (dcs != null) {
					dcsByServiceId.put(dcsForMission, dcs);

					if (!leftDcs.contains(dcs.getNetworkServiceId())) {
						newDcs.add(dcs);
					} else {
						leftDcs.remove(dcs.getNetworkServiceId());
					}
				}
			}


			// Leave unused DCS.
			if (leftDcs.isEmpty() == false) {
				for (NetworkServiceId networkServiceId : leftDcs) {
					// The reserved id is dropped from the map and still reported to observers as
					// removed, but it is never left.
					if(!reservedNetworkServiceId.equals(networkServiceId)){
						nsf.leaveDcs(networkServiceId, false);
					}
				}
			}
		}

		// Notify observers about added DCS.
		notifyDcsAdded(newDcs);

        // Notify observers about removed DCS.
        notifyDcsRemoved(leftDcs);

        // Notify observers about changes having occurred.
        notifyObserversChanged();
    }

    /**
     * Called whenever there is a change in the mission state. The primary mission is updated and the registry is refreshed.
     *
     * @param missionState the state of the mission that changed
     */
    public void onMissionStateChanged(MissionState missionState) {
        // refreshDcs reads the network service factory and encoder from this context, so the
        // primary mission is updated before it runs.
        primaryMissionContext.setPrimaryMission(missionState);
        refreshDcs();
    }

    /**
     * Notify observers that DCS has been added.
     *
     * @param newDcs added DCS
     */
    private void notifyDcsAdded(Set<Dcs<FftDcsObject, Long>> newDcs) {
        for (Dcs<FftDcsObject, Long> addedDcs : newDcs) {
            notifyObserversDcsAdded(addedDcs);
        }
    }

    /**
     * Notify all observers that a DCS has been added.
     *
     * @param dcs the added DCS
     */
    private void notifyObserversDcsAdded(Dcs<FftDcsObject, Long> dcs) {
        for (DcsRegistryObserver observer : observers) {
            observer.onDcsAdded(dcs);
        }
    }

    /**
     * Notify observers that a DCS has been removed.
     *
     * @param newDcs removed DCS
     */
    private void notifyDcsRemoved(Set<NetworkServiceId> newDcs) {
        for (NetworkServiceId removedDcs : newDcs) {
            notifyObserversDcsRemoved(removedDcs);
        }
    }

    /**
     * Notify all observers that a DCS has been removed.
     *
     * @param networkServiceId the removed DCS
     */
    private void notifyObserversDcsRemoved(NetworkServiceId networkServiceId) {
        for (DcsRegistryObserver observer : observers) {
            observer.onDcsRemoved(networkServiceId);
        }
    }

    /**
     * Notify observers that DCS has changed.
     */
    private void notifyObserversChanged() {
        for (DcsRegistryObserver observer : observers) {
            observer.onDcsChanged();
        }
    }

}
