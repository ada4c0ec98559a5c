/*
 * Keeps, for each position DCS, the latitude and longitude of objects whose origin mission maps to
 * that DCS, and a set of ids of objects present in the DCS whose origin missions do not map to it.
 * The first query, and the first query after clear, registers two listeners and loads every DCS in
 * the registry. After that, listener callbacks drive addDcs, removeDcs, handleObjectStates and
 * syncDcsObjects. Queries turn a mission into its position DCS id, load that DCS on demand if
 * nothing is cached for it, and return copies. The queries and the update methods synchronize on
 * the instance, so callbacks and queries never interleave.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.framework.mission.MissionId;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.framework.utility.types.GeoPosition;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceIdFactory;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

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
 * The class contains geo positions of track objects.
 */
public class FftPositionCache implements StoppableService {
    private static final Logger log = LoggerFactory.getLogger(FftPositionCache.class);

    /**
     * Maps position DCS id to object id to last known position, holding only objects whose origin
     * mission maps to that DCS. An inner map stays behind, empty, after its last object is
     * removed, so getPositions does not reload that DCS.
     */
    private final Map<NetworkServiceId, Map<Long, GeoPosition>> positionsByDcs = new HashMap<>();
    /**
     * Uses the same keys and holds the ids of objects seen in the DCS whose origin missions do not
     * map to it. Only updatePosition fills either map, moving an id out of one as it puts it in
     * the other, so an id is never in both for the same DCS.
     */
    private final Map<NetworkServiceId, Set<Long>> foreignTracksByDcs = new HashMap<>();
    /**
     * Supplies, per object id, the network services its origin missions map to; updatePosition
     * uses this to decide where the object belongs.
     */
    private final TrackOriginMissionCache trackOriginCache;
    /**
     * Both listeners hold this cache so they can call back into it. They are attached in start and
     * detached in clear.
     */
    private final FftObjectListener dcsListener = new FftPositionCacheListener(this);
    private final FftPositionCacheDcsListener objectListener = new FftPositionCacheDcsListener(this);
    private final FftDcsObjectListener dcsRegistration;
    private final FftDcsRegistry dcsManager;
    /**
     * Read and written only under the instance lock: start runs inside the synchronized queries,
     * and clear resets the flag so the next query re-attaches the listeners and reloads.
     */
    private boolean started = false;

    /**
     * Only chooses the wording in logObjectChanges; handleObjectStates updates objects the same
     * way in all three states.
     */
    enum ObjectState { INIT, CREATED, UPDATED }

    /**
     * Create position cache.
     * @param dcsManager DCS registry holding all DCSes
     * @param trackOriginMissionCache contains which mission objects belongs to
     */
    public FftPositionCache(FftDcsRegistry dcsManager, TrackOriginMissionCache trackOriginMissionCache) {
        this.trackOriginCache = trackOriginMissionCache;
        this.dcsManager = dcsManager;
        this.dcsRegistration = new FftDcsObjectListener(dcsManager, "FftPositionCache");
    }

    /**
     * Not synchronized itself, but it is called only from synchronized getPositions and
     * getForeignTracks, and addDcs re-enters the same monitor. The listeners are attached before
     * the existing DCSes are swept; processing an object twice only overwrites the same entries.
     */
    private void start() {
        if (!started) {
            log.trace("FftPositionCache: started");
            started = true;
            dcsRegistration.addObserver(dcsListener);
            dcsManager.addObserver(objectListener);
            for (Dcs<FftDcsObject,Long> dcs : dcsManager.getAllDcs()) {
                addDcs(dcs);
            }
        }
    }

    /**
     * This method shall be called when no objects are needed anymore to be able keep them in memory.
     */
    public synchronized void clear() {
        // Empties the maps and detaches both listeners, so nothing refills the cache until a later
        // query calls start again.
        positionsByDcs.clear();
        foreignTracksByDcs.clear();
        dcsManager.removeObserver(objectListener);
        dcsRegistration.removeObserver(dcsListener);
        started = false;
    }

    /**
     * Get geo positions for a mission.
     * @param missionId the mission ID
     * @return List of geo positions of the objects in the mission, or empty collection.
     */
    synchronized List<GeoPosition> getPositions(MissionId missionId) {
        start();

        // Converts the mission into the id of its position DCS, which is the key of both maps.
        NetworkServiceId dcsId = NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(missionId));
        Map<Long, GeoPosition> dcsPositions = positionsByDcs.get(dcsId);
        // A missing map means the DCS was never loaded or has been removed. loadDcs refills it if
        // the registry has the DCS now. If every object in that DCS is foreign, no position map is
        // created and the next call loads it again.
        if(dcsPositions == null) {
            // Try to load DCS. It may be new since last sync
            loadDcs(dcsId);
            dcsPositions = positionsByDcs.get(dcsId);
        }
        List<GeoPosition> positions;
        if(dcsPositions != null) {
            // Copies the values so callers get a snapshot that later updates cannot change; the
            // empty fallback cannot be modified.
            positions = new ArrayList<>(dcsPositions.values());
        } else {
            positions = Collections.emptyList();
        }
        return positions;
    }

    /**
     * Get tracks belonging to mission but has a position in a mission the user is not a member of.
     *
     * @param missionId the mission ID
     * @return List of track ids of the objects in the mission not existing in local DCS, or empty collection.
     */
    synchronized List<Long> getForeignTracks(MissionId missionId) {
        start();

        NetworkServiceId dcsId = NetworkServiceIdFactory.create(MissionDcsIds.getPosDcsId(missionId));

        Set<Long> foreignTracksTracks = foreignTracksByDcs.get(dcsId);
        // Works like the lazy load in getPositions but checks the foreign set. A DCS that has
        // never had a foreign object has no set, so each call runs loadDcs again.
        if(foreignTracksTracks == null) {
            loadDcs(dcsId);
            foreignTracksTracks = foreignTracksByDcs.get(dcsId);
        }

        List<Long> servedTracks;
        if(foreignTracksTracks != null) {
            servedTracks = new ArrayList<>(foreignTracksTracks);
        } else {
            servedTracks = Collections.emptyList();
        }

        return servedTracks;
    }

    // Update all positions from Dcs object
    synchronized void addDcs(Dcs<FftDcsObject, Long> dcs) {
        // Treats the consistency set as the DCS's current content. Objects missing from it keep
        // any entries they already had.
        Set<FftDcsObject> dcsObjects = dcs.getConsistencySet();
        logNewDcs(dcs, dcsObjects);
        handleObjectStates(dcs.getNetworkServiceId(), dcsObjects, ObjectState.INIT);
    }

    /**
     * Drops both maps for the DCS. A later query reloads it through loadDcs if the registry still
     * holds it.
     */
    synchronized void removeDcs(NetworkServiceId dcsId) {
        log.trace("FftPositionCache: DCS {} removed", dcsId);
        positionsByDcs.remove(dcsId);
        foreignTracksByDcs.remove(dcsId);
    }

    // Called from Dcs observer notifications for created/updated and during initial load of DCS
    synchronized void handleObjectStates(NetworkServiceId dcsId, Set<FftDcsObject> dcsObjects, ObjectState state) {
        logObjectChanges(dcsId, dcsObjects, state);

        // The state is used only for logging; initial, created and updated objects all go through
        // updatePosition.
        for (FftDcsObject dcsObject : dcsObjects) {
            updatePosition(dcsId, dcsObject);
        }
    }

    // Called from Dcs observer notification for expired objects
    synchronized void syncDcsObjects(NetworkServiceId dcsId, Set<FftDcsObject> tracksExpired) {
        logExpiredObjects(dcsId, tracksExpired);

        // Removes the id from both maps, because updatePosition may have put it in either one.
        for (FftDcsObject track : tracksExpired) {
            removePosition(dcsId, track.getId());
            removeForeignTrack(dcsId, track.getId());
        }
    }

    // Update positions from a new Dcs found in project DCS registry
    private void loadDcs(NetworkServiceId dcsId) {
        // The registry returns a raw Dcs, so the consistency set elements are cast. If the id is
        // unknown the method does nothing, and unlike addDcs it logs no objects.
        Dcs dcs = dcsManager.getDcs(dcsId);
        if(dcs != null) {
            for (Object o : dcs.getConsistencySet()) {
                FftDcsObject dcsObject = (FftDcsObject)o;

                updatePosition(dcsId, dcsObject);
            }
        }
    }

    private void updatePosition(NetworkServiceId dcsId, FftDcsObject dcsObject) {
        // Example: track 7 seen in DCS X is stored with its position only if its origin missions'
        // position DCS ids include X. If they include only Y, track 7 is removed from X's
        // positions and listed as foreign in X.
        if(trackOriginCache.getNetworkServices(dcsObject.getId()).contains(dcsId)) {
            GeoPosition position = new GeoPosition(dcsObject.getLatitude(), dcsObject.getLongitude());
            putPosition(dcsId, dcsObject.getId(), position);
            removeForeignTrack(dcsId, dcsObject.getId());
        } else {
            // No mission belonging
            removePosition(dcsId, dcsObject.getId());
            addForeignTrack(dcsId, dcsObject.getId());
        }
    }

    private void putPosition(NetworkServiceId dcsId, Long objectId, GeoPosition position) {
        log.trace("FftPositionCache: Add or update position for {} in Dcs {}", objectId, dcsId);
        // The inner map is created on the first position stored for a DCS.
        Map<Long, GeoPosition> dcsPositions = positionsByDcs.get(dcsId);
        if(dcsPositions == null) {
            dcsPositions = new HashMap<>();
            positionsByDcs.put(dcsId, dcsPositions);
        }
        dcsPositions.put(objectId, position);
    }

    private void removePosition(NetworkServiceId dcsId, Long objectId) {
        Map<Long, GeoPosition> dcsPositions = positionsByDcs.get(dcsId);
        // Logs only when an entry was actually removed.
        if(dcsPositions != null && dcsPositions.remove(objectId) != null) {
            log.trace("FftPositionCache: Remove position for {} in Dcs {}", objectId, dcsId);
        }
    }

    private void addForeignTrack(NetworkServiceId dcsId, Long objectId) {
        log.trace("FftPositionCache: Add or update foreign track {} in Dcs {}", objectId, dcsId);
        Set<Long> dcsForeignTracks = foreignTracksByDcs.get(dcsId);
        if(dcsForeignTracks == null) {
            dcsForeignTracks = new HashSet<>();
            foreignTracksByDcs.put(dcsId, dcsForeignTracks);
        }
        dcsForeignTracks.add(objectId);
    }

    private void removeForeignTrack(NetworkServiceId dcsId, Long objectId) {
        Set<Long> dcsForeignTracks = foreignTracksByDcs.get(dcsId);
        if(dcsForeignTracks != null) {
            if (dcsForeignTracks.remove(objectId)) {
                log.trace("FftPositionCache: Remove foreign track {} in Dcs {}", objectId, dcsId);
            }
        }
    }

    ////// Log methods, no execution logic //////

    private void logNewDcs(Dcs<FftDcsObject,Long> dcs, Set<FftDcsObject> dcsObjects) {
        NetworkServiceId dcsId = dcs.getNetworkServiceId();
        log.trace("FftPositionCache: New DCS {} size: {}", dcsId, dcsObjects.size());
        for (FftDcsObject dcsObject : dcsObjects) {
            log.trace("FftPositionCache: New DCS {} object id={}: {}", new Object[]{dcsId, dcsObject.getId(), dcsObject});
        }
    }

    private void logObjectChanges(NetworkServiceId dcsId, Collection<FftDcsObject> dcsObjects, ObjectState objectState) {
        // One trace line is written per object; the state only chooses the wording.
        switch (objectState) {

            case INIT:
                for (FftDcsObject dcsObject : dcsObjects) {
                    log.trace("FftPositionCache: FFT object {} in DCS: {}, object: {}", new Object[]{dcsObject.getId(), dcsId, dcsObject});
                }
                break;

            case CREATED:
                for (FftDcsObject dcsObject : dcsObjects) {
                    log.trace("FftPositionCache: FFT object {} new in DCS: {}, object: {}", new Object[]{dcsObject.getId(), dcsId, dcsObject});
                }
                break;

            case UPDATED:
                for (FftDcsObject dcsObject : dcsObjects) {
                    log.trace("FftPositionCache: FFT object {} updated in DCS: {}, object: {}", new Object[]{dcsObject.getId(), dcsId, dcsObject});
                }
                break;
        }
    }

    /**
     * Trace-logs each expired object before syncDcsObjects removes it from both maps.
     */
    void logExpiredObjects(NetworkServiceId dcsId, Set<FftDcsObject> dcsObjects) {
        for (FftDcsObject dcsObject : dcsObjects) {
            log.trace("FftInterMissionCopy: FFT object {} expired in DCS: {}, object: {}", new Object[]{dcsObject.getId(), dcsId, dcsObject});
        }
    }

    /**
     * Stopping the service is the same as clear, so a later query would start the cache again.
     */
    @Override
    public void stopService() {
        clear();
    }
}
