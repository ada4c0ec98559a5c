/*
 * Adapts a typed NamingDcsObserver to the raw DcsObserver interface. On each callback it filters
 * the objects by the observer's reported payload type through NamingDcsHelper and forwards only a
 * non-empty result. NamingDcsServiceImpl.addObserver creates one adapter per observer and keeps it
 * in a map so removeObserver can unregister it.
 */
package com.privivio.sitaware.tactical.comms.service.naming.dcs.service.internal;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObserver;

import java.util.Set;

/**
 * Naming DCS observer that filters objects to suit the observer type before passing them on to the wrapped observer.
 *
 */
public class ObserverAdapter<T extends NamingDcsObjectPayload> implements DcsObserver<Set<NamingDcsObjectV2>> {

	private final NamingDcsObserver<T> observer;

	/**
	 * Constructor.
	 * @param observer Wrapped observer.
	 */
	public ObserverAdapter(NamingDcsObserver<T> observer) {
		this.observer = observer;
	}

	@Override
	public void notifyObjectsCreated(Set<NamingDcsObjectV2> createdObjects) {
		// The observer type is read again on every notification rather than cached.
		Set<T> filtered = NamingDcsHelper.filterByPayloadType(observer.getObserverType(), createdObjects);
		// An empty result is dropped, so the wrapped observer is never called with an empty set.
		if (filtered != null && !filtered.isEmpty()) {
			observer.notifyObjectsCreated(filtered);
		}
	}

	@Override
	public void notifyObjectsUpdated(Set<NamingDcsObjectV2> updatedObjects) {
		Set<T> filtered = NamingDcsHelper.filterByPayloadType(observer.getObserverType(), updatedObjects);
		if (filtered != null && !filtered.isEmpty()) {
			observer.notifyObjectsUpdated(filtered);
		}
	}

	@Override
	public void notifyObjectsExpired(Set<NamingDcsObjectV2> expiredObjects) {
		// Expired objects go through the same type filter, so expiries of other payload types
		// never reach this observer.
		Set<T> filtered = NamingDcsHelper.filterByPayloadType(observer.getObserverType(), expiredObjects);
		if (filtered != null && !filtered.isEmpty()) {
			observer.notifyObjectsExpired(filtered);
		}
	}
}
