package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

/**
 * One change in the change queue of a {@link DcsChangesManager}: the id of the object and the state
 * it changed to.
 *
 * @param <V> the id type of the objects
 */
class ObjectEntry<V> {

    private final V id;
    private final DcsChangesManager.DcsObjectState state;

    ObjectEntry(V id, DcsChangesManager.DcsObjectState state) {
        this.id = id;
        this.state = state;
    }

    V getId() {
        return id;
    }

    DcsChangesManager.DcsObjectState getState() {
        return state;
    }
}
