/*
 * Declares how DCS objects reach an observer. One method publishes a typed set of objects, and a
 * deprecated one publishes any single Serializable value.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

import java.io.Serializable;
import java.util.Set;

/**
 * Publishes values to DCS observers.
 */
interface DcsObservable<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> {

    public void publishSet(DcsObserver<Set<DcsObjectType>> observer, Set<DcsObjectType> dcsObjectSetToPublish);

    @Deprecated
    <T extends Serializable> void publish(DcsObserver<T> observer, T object);

}
