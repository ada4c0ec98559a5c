package com.privivio.sitaware.tactical.comms.service.naming.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;

import java.util.Set;

/**
 * Observer of the naming DCS that receives only the payloads of its observer type.
 *
 * @param <T> the payload type observed
 */
public abstract class NamingDcsObserver<T extends NamingDcsObjectPayload> implements DcsObserver<Set<T>> {

    private final Class<T> observerType;

    protected NamingDcsObserver(Class<T> observerType) {
        this.observerType = observerType;
    }

    public Class<T> getObserverType() {
        return observerType;
    }
}
