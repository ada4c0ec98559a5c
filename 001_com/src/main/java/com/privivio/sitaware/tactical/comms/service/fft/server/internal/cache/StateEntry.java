/*
 * Mutable pair of a state and a timestamp that belongs to one ObsoleteFftStateCache. The owner is
 * fixed at construction, while state and timestamp can be changed through the setters or directly
 * within the package.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

class StateEntry {

    final ObsoleteFftStateCache owner;

    ObsoleteFftStateCache.State state;
    long timestamp;

    StateEntry(ObsoleteFftStateCache stateCache, ObsoleteFftStateCache.State state, long timestamp) {
        owner = stateCache;
        this.state = state;
        this.timestamp = timestamp;
    }

    ObsoleteFftStateCache.State getState() {
        return state;
    }

    void setState(ObsoleteFftStateCache.State state) {
        this.state = state;
    }

    long getTimestamp() {
        return timestamp;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
