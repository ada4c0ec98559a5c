/*
 * Routes DcsObserverNotifier's generic publish calls to the observer's updated-objects callback:
 * publishSet carries a filtered batch and publish carries a processor result.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;

import java.io.Serializable;
import java.util.Set;

/**
 * Publishes updated objects to an observer.
 */
class UpdatedNotifier implements DcsObservable {
    final DcsObserverNotifier owner;

    UpdatedNotifier(DcsObserverNotifier owner) {
        this.owner = owner;
    }

    /**
     * Called from the filter path with one batch of at most 1000 accepted objects.
     */
    @Override
    public void publishSet(DcsObserver observer, Set set) {
        observer.notifyObjectsUpdated(set);
    }

    @Override
    public void publish(DcsObserver observer, Serializable obj) {
        observer.notifyObjectsUpdated(obj);
    }
}
