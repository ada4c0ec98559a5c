/*
 * Gives every DcsObserver notification an empty body, so a subclass overrides only the created,
 * updated or expired callbacks it cares about and ignores the rest.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;

import java.util.Set;

/**
 * Adapter class for the observer interface
 */
public abstract class DcsObserverAdapter<TObj>
        implements DcsObserver<Set<TObj>> {

    @Override
    public void notifyObjectsCreated(Set<TObj> objects) {

    }

    @Override
    public void notifyObjectsUpdated(Set<TObj> objects) {

    }

    @Override
    public void notifyObjectsExpired(Set<TObj> objects) {

    }
}
