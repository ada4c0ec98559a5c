/*
 * Caches, per volatile FFT track id, the track's origin missions and the network ids of those
 * missions' position DCSes, built from the TrackPayload in the naming DCS. The first lookup
 * fetches the naming service, logs its content and attaches TrackOriginMissionObserver. The
 * observer then rebuilds or removes entries as payloads change and forwards those changes to the
 * registered listeners. A lookup first tries under the read lock; on a miss it re-checks under the
 * write lock and loads the entry. Entries for tracks without a payload are cached empty until the
 * observer replaces them.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdMapper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Caches association of missions to tracks FFT-ID.
 * Caching prevents repeated searching the underlying Naming DCS, though it listens to updates to be updated.
 */
public class TrackOriginMissionCache implements StoppableService {

    private static final Logger logger = LoggerFactory.getLogger(TrackOriginMissionCache.class);

    public static int breakLoop;

    /**
     * Package-visible so TrackOriginMissionObserver can rewrite it. Every write, in this class and
     * in the observer, happens while writeLock is held.
     */
    final Map<Long, MissionServiceFilter> entriesById = new HashMap<>();
    private final TrackOriginMissionObserver observer;
    private final FftDcsRegistry dcsManager;
    private final IdMapper idMapper;
    private NamingDcsService namingService;
    private final ReadWriteLock rwLock = new ReentrantReadWriteLock();
    /**
     * Shared with the observer so entry rebuilds exclude concurrent lookups.
     */
    final Lock writeLock = rwLock.writeLock();
    private final Lock readLock = rwLock.readLock();
    /**
     * Being volatile lets ensureStarted skip the lock once started. The re-check under writeLock
     * stops two threads from both attaching the observer.
     */
    private volatile boolean started = false;
    /**
     * Copy-on-write list: the notify methods loop over a snapshot, so listeners added or removed
     * during a notification do not affect the current loop.
     */
    private final List<NamingDcsObjectListener> listeners = new CopyOnWriteArrayList<>();

    enum ObjectState { INIT, CREATED, UPDATED, EXPIRED }

    /**
     * Use master object-mission cache and observe it to receive updates.
     * When used a initial load is done to get current content.
     * @param dcsManager The Manager to which to connect to access Naming DCS
     * @param idMapper for accessing volatile ID mapping
     */
    public TrackOriginMissionCache( FftDcsRegistry dcsManager, IdMapper idMapper) {
        this.dcsManager = dcsManager;
        this.idMapper = idMapper;
        this.observer = new TrackOriginMissionObserver(this);
    }

    private void ensureStarted() {
        if (!started) {
            try {
                writeLock.lock();
                if (!started) {
                    started = true;
                    // namingService is set here and read later by findTrackPayload, which runs
                    // from getEntry with the write lock held.
                    namingService = dcsManager.getNamingService();
                    // The existing content is logged before the observer is attached.
                    logChanges(namingService.getConsistencySet(), ObjectState.INIT);
                    namingService.addObserver(observer, true);
                }
            } finally {
                writeLock.unlock();
            }
        }
    }

    public void stop() {
        try {
            writeLock.lock();
            // Clearing started makes the next lookup attach the observer again; entriesById is
            // kept as is.
            if (started) {
                started = false;
                namingService.removeObserver(observer);
            }
        }finally {
            writeLock.unlock();
        }
    }

    void addListener(NamingDcsObjectListener listener) {
        listeners.add(listener);
    }

    void removeListener(NamingDcsObjectListener listener) {
        listeners.remove(listener);
    }

    /**
     * Get mission from track payload being cached
     * @param trackId Volatile FFT track ID
     * @return Mission list found in original track payload or empty list
     */
    List<MissionId> getMissions(Long trackId) {
        ensureStarted();
        return getEntry(trackId).getMissions();
    }

    /**
     * Get network services indicating the network routes for mission being cached.
     * Might return null if no network mission has been assigned.
     * @param trackId Volatile FFT track ID
     * @return Find network services matching mission or return empty list for no such
     */
    List<NetworkServiceId> getNetworkServices(Long trackId) {
        ensureStarted();
        return getEntry(trackId).getNetworkServices();
    }

    private MissionServiceFilter getEntry(Long trackId) {
        MissionServiceFilter entry;
        try {
            // Fast path: a cached hit needs only the shared read lock.
            readLock.lock();
            entry = entriesById.get(trackId);
        }finally {
            readLock.unlock();
        }
        if(entry == null) {
            try {
                writeLock.lock();
                // Checks again under the write lock, because another thread may have loaded the
                // same id between releasing the read lock and taking this one.
                entry = entriesById.get(trackId);
                if(entry == null) {
                    // loadEntry runs with the write lock held, so other threads that miss wait
                    // until it finishes.
                    entry = loadEntry(trackId);
                    entriesById.put(trackId, entry);
                }
            }finally {
                writeLock.unlock();
            }
        }
        return entry;
    }

    private MissionServiceFilter loadEntry(Long trackId) {
        TrackPayload payload = findTrackPayload(trackId);
        if (payload == null) {
            // A missing id mapping or a missing payload both give an entry with null missions and
            // network services, which is cached like any other entry.
            return new MissionServiceFilter(null, null);
        } else {
            return buildEntry(payload);
        }
    }

    MissionServiceFilter buildEntry(TrackPayload payload) {
        List<NetworkServiceId> networkServiceIds = null;
        List<MissionId> missions = missionsOf(payload);
        if (missions != null) {
            // Example: a payload with two position missions gives two MissionIds, and each of
            // their position DCS ids becomes a NetworkServiceId in the same order. If getPosDcsIds
            // returns null, the missions are kept and the network services stay null.
            List<Integer> posDcsIds = MissionDcsIds.getPosDcsIds(missions);
            if (posDcsIds != null) {
                networkServiceIds = toNetworkServiceIds(posDcsIds);
            }
        }
        return new MissionServiceFilter(missions, networkServiceIds);
    }

    private List<NetworkServiceId> toNetworkServiceIds(List<Integer> posDcsIds) {
        List<NetworkServiceId> ids = new ArrayList<>();
        for ( int i : posDcsIds) {
           ids.add(NetworkServiceIdFactory.create(i));
        }
        return ids;
    }

    private List<MissionId> missionsOf(TrackPayload trackPayload) {
        List<MissionId> missions = null;
        if(trackPayload != null) {
            // Copies the payload's list so the cached entry does not share it.
            missions = new ArrayList<>(trackPayload.getPositionMissions());
        }
        return missions;
    }

    private TrackPayload findTrackPayload(Long trackId) {
        // Returns null without querying the naming service when the volatile id has no UUID
        // mapping.
        UUID id = idMapper.tryMapToTrackId(trackId);
        if (id == null) {
            return null;
        }

        return namingService.getObjectById(TrackPayload.class, id);
    }

    void notifyCreated(Set<NamingDcsObjectPayload> sendCreate) {
        // Empty sets are not forwarded. The observer calls these methods after it has released
        // writeLock.
        if (!sendCreate.isEmpty()) {
            for (NamingDcsObjectListener l : listeners) {
                l.payloadsCreated(sendCreate);
            }
        }
    }

    void notifyUpdated(Set<NamingDcsObjectPayload> payloads) {
        if (!payloads.isEmpty()) {
            for (NamingDcsObjectListener l : listeners) {
                l.payloadsUpdated(payloads);
            }
        }
    }

    void notifyExpired(Set<NamingDcsObjectPayload> sendExpire) {
        if (!sendExpire.isEmpty()) {
            for (NamingDcsObjectListener l : listeners) {
                l.payloadsExpired(sendExpire);
            }
        }
    }

    ////// Log methods, no execution logic //////
    final void logChanges(Collection<NamingDcsObjectPayload> objects, ObjectState objectState) {
        switch (objectState) {

            case INIT:
                for (NamingDcsObjectPayload dcsObject : objects) {
                    logger.trace("TrackOriginMissionCache: Naming object " + dcsObject.getId() + ": " + dcsObject);
                }
                break;

            case CREATED:
                for (NamingDcsObjectPayload dcsObject : objects) {
                    logger.trace("TrackOriginMissionCache: New naming object " + dcsObject.getId() + ": " + dcsObject);
                }
                break;

            case UPDATED:
                for (NamingDcsObjectPayload dcsObject : objects) {
                    logger.trace("TrackOriginMissionCache: Updated naming object " + dcsObject.getId() + ":" + dcsObject);
                }
                break;

            case EXPIRED:
                for (NamingDcsObjectPayload dcsObject : objects) {
                    logger.trace("TrackOriginMissionCache: Expired object " + dcsObject.getId() + ": " + dcsObject);
                }
                break;
        }
    }

    @Override
    public void stopService() {
        stop();
    }

}
