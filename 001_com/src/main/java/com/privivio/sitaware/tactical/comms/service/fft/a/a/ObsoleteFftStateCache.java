/*
 * Records, per DCS, the objects flagged as obsolete, together with the object version at the time
 * of flagging. Each entry is either a candidate or confirmed. markObsolete confirms at once when
 * no master object is given or the master has the same version; otherwise it records a candidate.
 * updateObsolete later moves an entry between the two states as other versions of the object
 * arrive. isConfirmedObsolete answers queries, and clearObsolete drops entries. The maps are plain
 * HashMaps with no locking.
 */
package com.privivio.sitaware.tactical.comms.service.fft.a.a;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.fft.a.c.FftDcsObject;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ObsoleteFftStateCache {

    /**
     * The display names are what toString returns, so they appear in the trace lines.
     */
    enum State {
        OBSOLETE_CANDIDATE("Potential obsolete"),
        OBSOLETE_CONFIRMED("Obsolete");

        private final String stateName;

        State(String stateName) {
            this.stateName = stateName;
        }

        @Override
        public String toString() {
            return stateName;
        }
    }

    /**
     * DCS id, then object id, then obsolete entry holding the state and the version it was flagged
     * at.
     */
    private final Map<NetworkServiceId, Map<Long, ObsoleteTrackEntry>> entriesByDcs = new HashMap<>();
    private static final Logger log = LoggerFactory.getLogger(FftInterMissionCopy.class);

    /**
     * Example: a visible version of 5 with a master version of 7 gives a candidate, while a master
     * of null or version 5 gives confirmed. The computed state is dropped if an entry already
     * exists with an equal or newer version.
     */
    void markObsolete(NetworkServiceId serviceId, FftDcsObject visible, FftDcsObject master) {
        State state;
        if (master == null || master.getVersion() == visible.getVersion()) {
            // no master object was given or the versions are identical, set state to obsolete
            state = State.OBSOLETE_CONFIRMED;
        } else {
            // versions differ, so the object is only a candidate for being obsolete
            state = State.OBSOLETE_CANDIDATE;
        }
        putEntry(serviceId, visible, state);
        // The service id must be a ByteNetworkServiceId, or this cast throws ClassCastException.
        int dcsId = ((ByteNetworkServiceId) serviceId).getValue();
        log.trace("FftInterMissionCopy: Object " + visible.getId() + " has become " + state + " in DCS " + dcsId + ", object: " + visible);
    }

    /**
     * Logs only when removeEntry reports true.
     */
    void clearObsolete(NetworkServiceId serviceId, Long objectId) {
        boolean removed = removeEntry(serviceId, objectId);
        if (removed) {
            int dcsId = ((ByteNetworkServiceId) serviceId).getValue();
            log.trace("FftInterMissionCopy: Object " + objectId + " in DCS" + dcsId + " is removed from list of obsolete objects");
        }
    }

    /**
     * Returns false both for unknown objects and for candidates.
     */
    boolean isConfirmedObsolete(NetworkServiceId serviceId, Long objectId) {
        ObsoleteTrackEntry obsoleteObject = getEntry(serviceId, objectId);
        if (obsoleteObject != null) {
            return obsoleteObject.getState() == State.OBSOLETE_CONFIRMED;
        }
        return false;
    }

    /**
     * The stored version is not changed here, so each comparison is against the version recorded
     * by putEntry. Example: an entry flagged at 5 as a candidate becomes confirmed when version 5
     * arrives, and flips back to candidate when version 6 arrives. Older versions, or objects
     * without an entry, leave everything unchanged.
     */
    void updateObsolete(NetworkServiceId serviceId, FftDcsObject object) {
        ObsoleteTrackEntry obsoleteObject = getEntry(serviceId, object.getId());
        if (obsoleteObject != null) {
            State oldState = obsoleteObject.getState();
            if (obsoleteObject.getVersion() == object.getVersion()) {
                // Setting to obsolete confirmed if the version is the same for the obsolete object entry and the object
                if (oldState == State.OBSOLETE_CANDIDATE) {
                    obsoleteObject.setState(State.OBSOLETE_CONFIRMED);
                }
            } else if (object.getVersion() > obsoleteObject.getVersion()) {
                // Set obsolete confirmed back to obsolete candidate if the object's version is newer
                if (oldState == State.OBSOLETE_CONFIRMED) {
                    obsoleteObject.setState(State.OBSOLETE_CANDIDATE);
                }
            }
            // Logs only real transitions, not repeated confirmations.
            if (oldState != obsoleteObject.getState()) {
                int dcsId = ((ByteNetworkServiceId) serviceId).getValue();
                log.trace("FftInterMissionCopy: Object " + object.getId() + " is now " + obsoleteObject.getState() + " in DCS " + dcsId + ", object: " + object);
            }
        }
    }

    /**
     * A new entry takes the given state. An existing entry is overwritten only by a strictly newer
     * version, and then its version and state change together.
     */
    private void putEntry(NetworkServiceId serviceId, FftDcsObject object, State state) {
        Map<Long, ObsoleteTrackEntry> objects = entriesByDcs.get(serviceId);
        if (objects == null) {
            objects = new HashMap<>();
            entriesByDcs.put(serviceId, objects);
        }
        ObsoleteTrackEntry entry = objects.get(object.getId());
        if (entry == null) {
            entry = new ObsoleteTrackEntry(this, state, object.getVersion());
            objects.put(object.getId(), entry);
        } else if (object.getVersion() > entry.getVersion()) {
            entry.setVersion(object.getVersion());
            entry.setState(state);
        }
    }

    /**
     * Returns true only when the removed object was the last one for that DCS, so the DCS map
     * itself is dropped. Removing one object among several, or an unknown object, returns false.
     */
    private boolean removeEntry(NetworkServiceId serviceId, Long objectId) {
        Map<Long, ObsoleteTrackEntry> objects = entriesByDcs.get(serviceId);
        if (objects != null) {
            objects.remove(objectId);
            if (objects.isEmpty()) {
                return entriesByDcs.remove(serviceId) != null;
            }
        }
        return false;
    }

    private ObsoleteTrackEntry getEntry(NetworkServiceId serviceId, Long objectId) {
        Map<Long, ObsoleteTrackEntry> objects = entriesByDcs.get(serviceId);
        if (objects != null) {
            return objects.get(objectId);
        }
        return null;
    }

}
