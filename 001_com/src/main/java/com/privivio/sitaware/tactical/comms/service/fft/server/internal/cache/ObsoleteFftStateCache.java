/*
 * Records, per DCS and object id, whether an expired object is a candidate for being obsolete or
 * is confirmed obsolete, together with the object version current when it was marked. markObsolete
 * sets the first state, using a second copy of the object to tell whether it has changed since.
 * updateObsoleteState later moves the entry between candidate and confirmed by comparing the
 * versions it receives with the recorded one. unmarkObsolete drops the entry, and
 * isObsoleteConfirmed answers queries against the map.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.ByteNetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ObsoleteFftStateCache {
    private static final Logger logger = LoggerFactory.getLogger(FftInterMissionCopy.class);

    /**
     * Maps DCS id to object id to an entry holding the state and, as its timestamp, the object
     * version at the time of marking.
     */
    private final Map<NetworkServiceId, Map<Long, StateEntry>> states = new HashMap<>();

    void markObsolete(NetworkServiceId dcsNetworkServiceId, FftDcsObject expiredObject, FftDcsObject foundObject) {
        State newState;
        // Example: expired object at version 3 and found object at version 4 gives candidate; a
        // null found object, or a found object at version 3, gives confirmed.
        if(foundObject != null && foundObject.getVersion() != expiredObject.getVersion()) {
            newState = State.OBSOLETE_CANDIDATE;
        } else {
            newState = State.OBSOLETE_CONFIRMED;
        }
        setState(dcsNetworkServiceId, expiredObject, newState);
        // The id is cast for the log message, so ids that are not a ByteNetworkServiceId throw
        // ClassCastException after the state has already been set.
        int dcsId = ((ByteNetworkServiceId)dcsNetworkServiceId).getValue();
        logger.trace("FftInterMissionCopy: Object {} has become {} in DCS {}, object: {}",
                expiredObject.getId(), newState, dcsId, expiredObject);
    }

    void unmarkObsolete(NetworkServiceId dcsNetworkServiceId, Long objectId) {
        // removeState returns true only when the removal empties the DCS's map, so the trace line
        // appears only in that case.
        if (removeState(dcsNetworkServiceId, objectId)) {
            int dcsId = ((ByteNetworkServiceId)dcsNetworkServiceId).getValue();
            logger.trace("FftInterMissionCopy: Object {} in DCS {} is removed from list of obsolete objects",
                    objectId, dcsId);
        }
    }

    boolean isObsoleteConfirmed(NetworkServiceId dcsNetworkServiceId, Long objectId) {
        StateEntry state = getState(dcsNetworkServiceId, objectId);
        if(state != null) {
            return state.getState() == State.OBSOLETE_CONFIRMED;
        } else {
            return false;
        }
    }

    void updateObsoleteState(NetworkServiceId dcsNetworkServiceId, FftDcsObject dcsObject) {
        StateEntry stateEntry = getState(dcsNetworkServiceId, dcsObject.getId());
        if (stateEntry != null) {
            State currentState = stateEntry.getState();
            boolean settingNewState = false;
            // Example: an object marked at version 5 is confirmed by an update at version 5. An
            // update at version 6 turns a confirmed entry back into a candidate. The stored
            // timestamp stays 5 in both cases, and versions below 5 change nothing.
            if (stateEntry.getTimestamp() == dcsObject.getVersion()) {
                // Same version as when marked: a candidate becomes confirmed
                settingNewState = true;
                if (currentState == State.OBSOLETE_CANDIDATE) {
                    stateEntry.setState(State.OBSOLETE_CONFIRMED);
                }
            }
            if (!settingNewState && dcsObject.getVersion() > stateEntry.getTimestamp() && currentState == State.OBSOLETE_CONFIRMED) {
                // Object updated since it was marked: fall back to candidate
                stateEntry.setState(State.OBSOLETE_CANDIDATE);
            }
            // Compares against the state read before the checks, so only real transitions are
            // logged.
            if (currentState != stateEntry.getState()) {
                int dcsId = ((ByteNetworkServiceId) dcsNetworkServiceId).getValue();
                logger.trace("FftInterMissionCopy: Object {} is now {} in DCS {} object: {}",
                        dcsObject.getId(), stateEntry.getState(), dcsId, dcsObject);
            }
        }
    }

    private void setState(NetworkServiceId dcsNetworkServiceId, FftDcsObject dcsObject, State newState) {
        Map<Long, StateEntry> stateEntries = states.get(dcsNetworkServiceId);
        if (stateEntries == null) {
            stateEntries = new HashMap<>();
            states.put(dcsNetworkServiceId, stateEntries);
        }
        // A new entry takes the given state and version. An existing entry changes only for a
        // strictly newer version, so marking again at the same version keeps the first state.
        StateEntry objState = stateEntries.get(dcsObject.getId());
        if (objState == null) {
            stateEntries.put(dcsObject.getId(), new StateEntry(this, newState, dcsObject.getVersion()));
        } else {
            // Already marked obsolete. Only update if object has newer version
            if (dcsObject.getVersion() > objState.getTimestamp()) {
                objState.setTimestamp(dcsObject.getVersion());
                objState.setState(newState);
            }
        }
    }

    private boolean removeState(NetworkServiceId dcsNetworkServiceId, Long objectId) {
        Map<Long, StateEntry> objStates = states.get(dcsNetworkServiceId);
        if (objStates != null) {
            // The DCS map is dropped once its last entry is gone. Removing one of several entries
            // returns false even if the entry existed.
            objStates.remove(objectId);
            if (objStates.isEmpty()) {
                return states.remove(dcsNetworkServiceId) != null;
            }
        }
        return false;
    }

    private StateEntry getState(NetworkServiceId dcsNetworkServiceId, Long objectId) {
        Map<Long, StateEntry> objStates = states.get(dcsNetworkServiceId);
        if (objStates!=null) {
            return objStates.get(objectId);
        } else {
            return null;
        }
    }

    /**
     * toString supplies the display names printed in the trace messages.
     */
    enum State {
        OBSOLETE_CANDIDATE("Potential obsolete"),
        OBSOLETE_CONFIRMED("Obsolete");

        private final String stateName;

        State(String stateName) {
            this.stateName = stateName;
        }

        @Override
        public String toString() { return stateName; }
    }
}
