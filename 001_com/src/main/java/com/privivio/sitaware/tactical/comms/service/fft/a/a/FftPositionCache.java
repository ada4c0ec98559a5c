/*
 * Keeps, per position DCS, the latest position of each track that originates from that DCS's own
 * mission, and the ids of tracks seen there that originate elsewhere. The first query registers a
 * listener and an observer and seeds both maps from every DCS the registry currently reports. A
 * DCS that has no entry yet is loaded on demand from the registry. Every object goes through
 * updateObject, which asks TrackOriginMissionCache for the position DCS ids of the track. A match
 * stores a position, and no match adds the id to the foreign set; either way the id is dropped
 * from the other map. All map access happens while holding this instance's monitor.
 */
package com.privivio.sitaware.tactical.comms.service.fft.a.a;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.internal.DcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.a.c.FftDcsObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class which listens to FFT DCS and naming DCS and is able to return the
 * latest position for specific missions. All the locking is done from "this"
 */
public class FftPositionCache {
    private static final Logger LOG = LoggerFactory.getLogger(FftPositionCache.class);

    /**
     * Position DCS id, then track id, then last position. For a given DCS, updateObject keeps a
     * track id in this map or in foreignTracksByDcs, never in both.
     */
    private final Map<NetworkServiceId, Map<Long, GeoPosition>> positionsByDcs = new HashMap<>();
    /**
     * Position DCS id to the ids of tracks present in that DCS whose origin does not include it.
     */
    private final Map<NetworkServiceId, Set<Long>> foreignTracksByDcs = new HashMap<>();

    private final TrackOriginMissionCache trackOriginCache;
    private final DcsRegistry dcsManager;
    private final DcsWatcher listenerRegistry;
    private final DcsListener dcsListener = new PositionCacheListener(this);
    private final DcsObserver dcsObserver = new DcsObserver(this);
    /**
     * Guarded by the monitor. It is true while dcsListener and dcsObserver are registered, and
     * clear resets it.
     */
    private boolean started = false;

    public FftPositionCache(DcsRegistry dcsManager, TrackOriginMissionCache tracOriginCache) {
        this.trackOriginCache = tracOriginCache;
        this.dcsManager = dcsManager;
        this.listenerRegistry = new DcsWatcher(dcsManager, "FftPositionCache");
    }

    /**
     * Callers hold the monitor, so the callbacks cannot be registered twice. After registering, it
     * replays the consistency set of each DCS the registry returns as INIT changes through addDcs.
     */
    private void ensureStarted() {
        if (!started) {
            LOG.trace("FftPositionCache: started");

            started = true;
            listenerRegistry.addListener(dcsListener);
            dcsManager.addObserver(dcsObserver);
            // get all currently running fft dcs
            dcsManager.getAllDcs().forEach(this::addDcs);
        }
    }

    /**
     * Empties both maps and unregisters both callbacks. The started flag is reset, so a later
     * query registers them again.
     */
    public synchronized void clear() {
        positionsByDcs.clear();
        foreignTracksByDcs.clear();
        dcsManager.removeObserver(dcsObserver);
        listenerRegistry.removeListener(dcsListener);
        started = false;
    }

    /**
     * Turns the identity id into its position DCS id through MissionDcsIds. It returns a new list,
     * so the caller can keep it after the monitor is released. It returns an empty list when the
     * registry has no such DCS or none of its tracks originate there.
     */
    synchronized List<GeoPosition> getPositions(String identityId) {
        ensureStarted();

        NetworkServiceId dcsId = NetworkServiceIdFactory
                .create(MissionDcsIds.getPosDcsId(identityId));
        Map<Long, GeoPosition> positions = positionsByDcs.get(dcsId);
        if (positions == null) {
            // When every track in a DCS is foreign, no position map is ever created for it, so
            // each such call reloads the consistency set.
            loadDcsObjects(dcsId);
            positions = positionsByDcs.get(dcsId);
        }
        if (positions != null) {
            return new ArrayList<>(positions.values());
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Return the list of foreign tracks for a given mission
     *
     * @param identityId mission/identity id
     * @return a list of tracks not originating from the selected mission.
     */
    synchronized List<Long> getForeignTracks(String identityId) {
        // Follows the same lookup and reload path as getPositions, but reads the foreign set
        // instead.
        ensureStarted();

        NetworkServiceId dcsId = NetworkServiceIdFactory
                .create(MissionDcsIds.getPosDcsId(identityId));
        Set<Long> foreignTracks = foreignTracksByDcs.get(dcsId);
        if (foreignTracks == null) {
            // A reload fills both maps, so a miss here can also be answered by objects that land
            // only in positionsByDcs.
            loadDcsObjects(dcsId);
            foreignTracks = foreignTracksByDcs.get(dcsId);
        }
        if (foreignTracks != null) {
            return new ArrayList<>(foreignTracks);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Reached from ensureStarted while the monitor is already held, which works because Java
     * monitors are re-entrant. The whole consistency set is handled as one INIT change.
     */
    private synchronized void addDcs(Dcs<FftDcsObject, Long> dcs) {
        Set<FftDcsObject> objects = dcs.getConsistencySet();
        logNewDcs(dcs, objects);
        onObjectsChanged(dcs.getNetworkServiceId(), objects, ObjectState.INIT);
    }

    /**
     * Drops everything cached for the DCS. A later query for the same identity reloads it from the
     * registry if the registry still has it.
     */
    private synchronized void removeDcs(NetworkServiceId dcsId) {
        LOG.trace("FftPositionCache: DCS " + dcsId + " removed");
        positionsByDcs.remove(dcsId);
        foreignTracksByDcs.remove(dcsId);
    }

    /**
     * The state only selects the log wording. Initial, created and updated objects are all sorted
     * the same way by updateObject.
     */
    private synchronized void onObjectsChanged(NetworkServiceId serviceId, Set<FftDcsObject> objects, ObjectState state) {
        logStateChange(serviceId, objects, state);
        for (FftDcsObject object : objects) {
            updateObject(serviceId, object);
        }
    }

    /**
     * Inner maps that become empty are left in place. A later query therefore returns an empty
     * list instead of reloading the DCS.
     */
    private synchronized void expireObjects(NetworkServiceId serviceId, Set<FftDcsObject> objects) {
        logExpired(serviceId, objects);
        for (FftDcsObject object : objects) {
            removePosition(serviceId, object.getId());
            removeForeignTrack(serviceId, object.getId());
        }
    }

    /**
     * Only called with the monitor held. It does nothing when the registry has no DCS for the id.
     */
    private void loadDcsObjects(NetworkServiceId dcsId) {
        Dcs<FftDcsObject, Long> dcs = dcsManager.getDcs(dcsId);
        if (dcs != null) {
            for (FftDcsObject object : dcs.getConsistencySet()) {
                updateObject(dcsId, object);
            }
        }
    }

    private void updateObject(NetworkServiceId serviceId, FftDcsObject object) {
        // Example: naming data places track 42 in missions whose position DCS ids are A and B.
        // Object 42 in DCS A is stored as a position there, while the same id in DCS C goes to C's
        // foreign set.
        if (trackOriginCache.getNetworkServiceIds(object.getId()).contains(serviceId)) {
            // Only latitude and longitude are kept; the rest of the object is discarded.
            GeoPosition position = new GeoPosition(object.getLatitude(), object.getLongitude());
            putPosition(serviceId, object.getId(), position);
            removeForeignTrack(serviceId, object.getId());
        } else {
            removePosition(serviceId, object.getId());
            addForeignTrack(serviceId, object.getId());
        }
    }

    private void putPosition(NetworkServiceId dcsId, Long objectId, GeoPosition position) {
        LOG.trace("FftPositionCache: Add or update position for " + objectId + " in Dcs " + dcsId);
        Map<Long, GeoPosition> positions = positionsByDcs.get(dcsId);
        // Creates the inner map on first use so that callers never see a null value for a DCS that
        // has positions.
        if (positions == null) {
            positions = new HashMap<>();
            positionsByDcs.put(dcsId, positions);
        }
        positions.put(objectId, position);
    }

    private void removePosition(NetworkServiceId dcsId, Long objectId) {
        Map<Long, GeoPosition> positions = positionsByDcs.get(dcsId);
        if (positions != null) {
            // The trace line is written only when the id was actually present.
            GeoPosition removed = positions.remove(objectId);
            if (removed != null) {
                LOG.trace("FftPositionCache: Remove position for " + objectId + " in Dcs " + dcsId);
            }
        }
    }

    private void addForeignTrack(NetworkServiceId dcsId, Long objectId) {
        LOG.trace("FftPositionCache: Add or update foreign track " + objectId + " in Dcs " + dcsId);
        Set<Long> tracks = foreignTracksByDcs.get(dcsId);
        if (tracks == null) {
            tracks = new HashSet<>();
            foreignTracksByDcs.put(dcsId, tracks);
        }
        tracks.add(objectId);
    }

    private void removeForeignTrack(NetworkServiceId dcsId, Long objectId) {
        Set<Long> tracks = foreignTracksByDcs.get(dcsId);
        if (tracks != null) {
            // As with positions, an absent id is a silent no-op.
            boolean removed = tracks.remove(objectId);
            if (removed) {
                LOG.trace("FftPositionCache: Remove foreign track " + objectId + " in Dcs " + dcsId);
            }
        }
    }

    private void logNewDcs(Dcs<FftDcsObject, Long> dcs, Set<FftDcsObject> objects) {
        NetworkServiceId dcsId = dcs.getNetworkServiceId();
        LOG.trace("FftPositionCache: New DCS " + dcsId + " size: " + objects.size());
        for (FftDcsObject object : objects) {
            LOG.trace("FftPositionCache: New DCS " + dcsId + " object id=" + object.getId() + ": " + object);
        }
    }

    /**
     * Only writes trace lines. UPDATED needs no break because it is the last case.
     */
    private void logStateChange(NetworkServiceId dcsId, Collection<FftDcsObject> objects, ObjectState state) {
        switch (state) {
            case INIT:
                for (FftDcsObject object : objects) {
                    LOG.trace("FftPositionCache: FFT object " + object.getId() + " in DCS: " + dcsId + ", object: " + object);
                }
                break;
            case CREATED:
                for (FftDcsObject object : objects) {
                    LOG.trace("FftPositionCache: FFT object " + object.getId() + " new in DCS: " + dcsId + ", object: " + object);
                }
                break;
            case UPDATED:
                for (FftDcsObject object : objects) {
                    LOG.trace("FftPositionCache: FFT object " + object.getId() + " updated in DCS: " + dcsId + ", object: " + object);
                }
        }
    }

    private void logExpired(NetworkServiceId dcsId, Set<FftDcsObject> objects) {
        for (FftDcsObject object : objects) {
            LOG.trace("FftInterMissionCopy: FFT object " + object.getId() + " expired in DCS: " + dcsId + ", object: " + object);
        }
    }

    // INIT: almost same as created however sends all objects now
    enum ObjectState {
        /**
         * Used only to choose log wording in onObjectsChanged.
         */
        INIT,
        CREATED,
        UPDATED
    }
}
