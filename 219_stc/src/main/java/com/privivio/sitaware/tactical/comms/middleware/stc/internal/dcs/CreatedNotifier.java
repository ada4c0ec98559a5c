/*
 * Routes DcsObserverNotifier's generic publish calls to the observer's created-objects callback:
 * publishSet carries a filtered batch and publish carries a processor result.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;

import java.io.Serializable;
import java.util.Set;

/**
 * Publishes created objects to an observer.
 */
class CreatedNotifier implements DcsObservable {
    final DcsObserverNotifier owner;

    CreatedNotifier(DcsObserverNotifier owner) {
        this.owner = owner;
    }

    /**
     * Called from the filter path with one batch of at most 1000 accepted objects.
     */
    @Override
    public void publishSet(DcsObserver observer, Set set) {
        observer.notifyObjectsCreated(set);
    }

    @Override
    public void publish(DcsObserver observer, Serializable obj) {
        observer.notifyObjectsCreated(obj);
    }
}
