/*
 * Caches, per track id, the mission origin read from the naming DCS: mission ids, mission names,
 * and the position DCS ids derived from them through MissionDcsIds. The first query subscribes an
 * observer to the naming DCS. Entries are built lazily on lookup and replaced or removed through
 * putObjects and removeObjects. Those two methods then notify each registered
 * MissionChangeListener. A read-write lock guards the entry map and the naming DCS reference.
 * Listeners sit in a copy-on-write list and are called only after the lock is released.
 */
package com.privivio.sitaware.tactical.comms.service.fft.a.a;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.internal.DcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.a.c.NamingDcsObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class responsible to listen to naming DCS changes and keep cache up to date.
 */
public class TrackOriginMissionCache {
    private static final Logger LOG = LoggerFactory.getLogger(TrackOriginMissionCache.class);

    /**
     * It can hold entries with null fields for tracks the naming DCS did not know when they were
     * first asked about. Such entries change only through putObjects or removeObjects.
     */
    private final Map<Long, TrackOriginEntry> entriesById = new HashMap<>();

    private final TrackOriginObserver observer;
    private final DcsRegistry dcsManager;
    private Dcs<NamingDcsObject, Long> namingDcs;

    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final Lock writeLock = lock.writeLock();
    private final Lock readLock = lock.readLock();
    /**
     * A copy-on-write list lets listeners be added or removed while a notification is iterating,
     * without any locking.
     */
    private final List<MissionChangeListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so the unlocked first check in ensureInitialized sees a value written under the
     * write lock by another thread.
     */
    private volatile boolean initialized = false;

    public TrackOriginMissionCache(DcsRegistry dcsManager) {
        this.dcsManager = dcsManager;
        this.observer = new TrackOriginObserver(this);
    }

    /**
     * Double-checked: the fast path skips locking once the cache is initialized. The naming DCS
     * fetched here is kept so that dispose can unsubscribe from that same instance.
     */
    private void ensureInitialized() {
        if (!initialized) {
            try {
                writeLock.lock();
                if (!initialized) {
                    initialized = true;
                    namingDcs = dcsManager.getNamingDcs();
                    logChange(namingDcs.getConsistencySet(), ObjectState.INIT);
                    namingDcs.addObserver(observer, true);
                }
            } finally {
                writeLock.unlock();
            }
        }
    }

    /**
     * Unsubscribes and clears the flag but keeps the cached entries. The next query subscribes
     * again.
     */
    public void dispose() {
        try {
            writeLock.lock();
            if (initialized) {
                initialized = false;
                namingDcs.removeObserver(observer);
            }
        } finally {
            writeLock.unlock();
        }
    }

    void addListener(MissionChangeListener listener) {
        listeners.add(listener);
    }

    void removeListener(MissionChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Like the other two getters, it initializes first and relies on getEntry never returning
     * null.
     */
    Integer[] getMissionIds(Long trackId) {
        ensureInitialized();
        return getEntry(trackId).getMissionIds();
    }

    List<String> getMissionNames(Long trackId) {
        ensureInitialized();
        return getEntry(trackId).getMissionNames();
    }

    List<NetworkServiceId> getNetworkServiceIds(Long trackId) {
        ensureInitialized();
        return getEntry(trackId).getNetworkServiceIds();
    }

    /**
     * Hits are served under the read lock. A miss builds and stores an entry under the write lock,
     * so even a track unknown to the naming DCS is looked up there only once.
     */
    private TrackOriginEntry getEntry(Long id) {
        TrackOriginEntry entry;
        try {
            readLock.lock();
            entry = entriesById.get(id);
        } finally {
            readLock.unlock();
        }
        if (entry == null) {
            // need to check again with write lock since entry could have been added
            // after previous read
            try {
                writeLock.lock();
                entry = entriesById.get(id);
                if (entry == null) {
                    // This queries the naming DCS while the write lock is held, so other readers
                    // wait for it.
                    entry = createEntry(id);
                    entriesById.put(id, entry);
                }
            } finally {
                writeLock.unlock();
            }
        }
        return entry;
    }

    private TrackOriginEntry createEntry(Long trackId) {
        NamingDcsObject object = findObject(trackId);
        if (object == null) {
            // A track missing from the naming DCS gets an entry with all three fields null.
            return new TrackOriginEntry(this, null, null, null);
        }
        return buildEntry(object);
    }

    /**
     * Example: missions [3, 7] give the mission names and the position DCS ids that MissionDcsIds
     * maps them to, each wrapped as a NetworkServiceId. Null missions leave all three fields null.
     * A null position id list leaves only the service ids null.
     */
    private TrackOriginEntry buildEntry(NamingDcsObject object) {
        Integer[] missionIds = missionIdsOf(object);
        List<String> missionNames = null;
        List<NetworkServiceId> serviceIds = null;
        if (missionIds != null) {
            missionNames = MissionDcsIds.getMissionNamesFromMissionIds(missionIds);
            List<Integer> serviceIdList = MissionDcsIds.getPosDcsIdsFromMissionIdsList(missionIds);
            if (serviceIdList != null) {
                serviceIds = toNetworkServiceIds(serviceIdList);
            }
        }
        return new TrackOriginEntry(this, missionIds, missionNames, serviceIds);
    }

    private List<NetworkServiceId> toNetworkServiceIds(List<Integer> dcsIds) {
        List<NetworkServiceId> serviceIds = new ArrayList<>();
        for (Integer dcsId : dcsIds) {
            serviceIds.add(NetworkServiceIdFactory.create(dcsId));
        }
        return serviceIds;
    }

    /**
     * It rebuilds entries even for cached ids. Logging and notification run after unlocking, so
     * listener code never runs under the write lock. Any state other than CREATED is reported to
     * listeners as an update.
     */
    private void putObjects(Set<NamingDcsObject> objects, ObjectState state) {
        try {
            writeLock.lock();
            for (NamingDcsObject object : objects) {
                TrackOriginEntry entry = buildEntry(object);
                entriesById.put(object.getId(), entry);
            }
        } finally {
            writeLock.unlock();
        }
        logChange(objects, state);
        if (state == ObjectState.CREATED) {
            notifyCreated(objects);
        } else {
            notifyUpdated(objects);
        }
    }

    /**
     * Every given object is logged, but listeners hear only about ids that were cached. Objects
     * never looked up are therefore not reported as expired.
     */
    private void removeObjects(Set<NamingDcsObject> objects) {
        Set<NamingDcsObject> expired = new HashSet<>();
        try {
            writeLock.lock();
            for (NamingDcsObject object : objects) {
                TrackOriginEntry entry = entriesById.remove(object.getId());
                if (entry != null) {
                    // object was cached, add to the expired set so listeners are told about it
                    expired.add(object);
                }
            }
        } finally {
            writeLock.unlock();
        }
        logChange(objects, ObjectState.EXPIRED);
        notifyExpired(expired);
    }

    private Integer[] missionIdsOf(NamingDcsObject namingObject) {
        if (namingObject != null) {
            return namingObject.getMissions();
        }
        return null;
    }

    /**
     * It asks the registry for the naming DCS on each call instead of using the namingDcs field.
     */
    private NamingDcsObject findObject(Long objectId) {
        Dcs<NamingDcsObject, Long> namingDcs = dcsManager.getNamingDcs();
        return namingDcs.getObjectById(objectId);
    }

    /**
     * Each notifier skips empty sets, so listeners never receive an empty notification.
     */
    private void notifyCreated(Set<NamingDcsObject> created) {
        if (!created.isEmpty()) {
            for (MissionChangeListener listener : listeners) {
                listener.onCreated(created);
            }
        }
    }

    private void notifyUpdated(Set<NamingDcsObject> updated) {
        if (!updated.isEmpty()) {
            for (MissionChangeListener listener : listeners) {
                listener.onUpdated(updated);
            }
        }
    }

    private void notifyExpired(Set<NamingDcsObject> expired) {
        if (!expired.isEmpty()) {
            for (MissionChangeListener listener : listeners) {
                listener.onExpired(expired);
            }
        }
    }

    private void logChange(Collection<NamingDcsObject> objects, ObjectState state) {
        switch (state) {
            case INIT:
                for (NamingDcsObject object : objects) {
                    LOG.trace("TrackOriginMissionCache: Naming object " + object.getId() + ": " + object);
                }
                break;
            case CREATED:
                for (NamingDcsObject object : objects) {
                    LOG.trace("TrackOriginMissionCache: New naming object " + object.getId() + ": " + object);
                }
                break;
            case UPDATED:
                for (NamingDcsObject object : objects) {
                    LOG.trace("TrackOriginMissionCache: Updated naming object " + object.getId() + ":" + object);
                }
                break;
            case EXPIRED:
                for (NamingDcsObject object : objects) {
                    LOG.trace("TrackOriginMissionCache: Expired object " + object.getId() + ": " + object);
                }
                break;

        }
    }

    /**
     * Used only to select log wording, and in putObjects to choose between created and updated
     * notifications.
     */
    enum ObjectState {
        INIT, CREATED, UPDATED, EXPIRED
    }

}
