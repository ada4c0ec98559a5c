/*
 * Keeps one DcsObjectObserver per DCS known to a DcsManager and fans their object events out to
 * SitObjectListeners. Discovery starts lazily with the first addListener: the registry forwarder
 * is attached and an observer is made for each existing DCS, and later DCS arrivals and removals
 * come in through RegistryForwarder. Observers stay attached only while at least one listener
 * exists. The observers map and started flag are guarded by the observers lock, while listeners is
 * a copy-on-write list so events fire without that lock.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsManager;
import com.privivio.sitaware.tactical.comms.service.sit.internal.conversion.DcsObserver2;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

class DcsObserverManager {
    /**
     * Keyed by network service id, so a DCS reported twice keeps its first observer.
     */
    private final Map<NetworkServiceId, DcsObjectObserver> observers = new HashMap<>();
    private final DcsManager dcsRegistry;

    private final DcsObserver2 registryForwarder = new RegistryForwarder(this);

    final List<SitObjectListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Cleared by shutdown so a later addListener repeats discovery.
     */
    private boolean started = false;

    DcsObserverManager(DcsManager dcsRegistry) {
        this.dcsRegistry = dcsRegistry;
    }

    private void startListening() {
        if (!started) {
            started = true;
            dcsRegistry.addObserver(registryForwarder);
            for (Dcs<SymbolDcsObject, UUID> dcs : dcsRegistry.getAllDcs().values()) {
                addObserver(dcs);
            }
        }
    }

    /**
     * This method must be called from a synchronised block (since we iterate over the observers).
     */
    private void startAllObservers() {
        for (DcsObjectObserver observer : observers.values()) {
            observer.register();
        }
    }

    private void stopAllObservers() {
        for (DcsObjectObserver observer : observers.values()) {
            observer.unregister();
        }
    }

    void shutdown() {
        synchronized (observers) {
            for (DcsObjectObserver observer : observers.values()) {
                observer.unregister();
            }
            observers.clear();

            dcsRegistry.removeObserver(registryForwarder);

            started = false;
        }
    }

    void addListener(SitObjectListener listener) {
        synchronized (observers) {
            // Order matters: on the first call listeners is still empty while startListening
            // builds observers, so none attach in their constructors; the add then makes size 1
            // and startAllObservers attaches them all.
            startListening();

            listeners.add(listener);

            if (listeners.size() == 1) {
                startAllObservers();
            }
        }
    }

    void removeListener(SitObjectListener listener) {
        synchronized (observers) {

            listeners.remove(listener);

            // Removing the last listener detaches every observer but keeps them mapped and keeps
            // the registry forwarder, so a new listener reattaches them without rediscovery.
            if (listeners.isEmpty()) {
                stopAllObservers();
            }
        }
    }

    /**
     * Counts DCS observers, not listeners.
     */
    boolean hasNoObservers() {
        synchronized (observers) {
            return observers.isEmpty();
        }
    }

    void addObserver(Dcs<SymbolDcsObject, UUID> dcs) {
        synchronized (observers) {
            if (!observers.containsKey(dcs.getNetworkServiceId())) {
                DcsObjectObserver observer = new DcsObjectObserver(this, dcs);
                observers.put(dcs.getNetworkServiceId(), observer);
            }
        }
    }

    synchronized void removeObserver(NetworkServiceId dcsId) {
        synchronized (observers) {
            // An unknown id yields null and nothing else happens.
            DcsObjectObserver observer = observers.remove(dcsId);
            if (observer != null) {
                observer.unregister();
            }
        }
    }

    //------------------------------------------------------------------------------------------------------------
    // Notify listeners when sit objects are created, updated or expired.
    //------------------------------------------------------------------------------------------------------------

    final void fireObjectsCreated(NetworkServiceId id, Set<SymbolDcsObject> objects) {
        // Runs on the thread that delivered the DCS callback; iteration is over a snapshot, so
        // listeners added or removed meanwhile do not affect this pass.
        for (SitObjectListener listener : listeners) {
            listener.onObjectsCreated(id, objects);
        }
    }

    final void fireObjectsUpdated(NetworkServiceId id, Set<SymbolDcsObject> objects) {
        for (SitObjectListener listener : listeners) {
            listener.onObjectsUpdated(id, objects);
        }
    }

    final void fireObjectsExpired(NetworkServiceId id, Set<SymbolDcsObject> objects) {
        for (SitObjectListener listener : listeners) {
            listener.onObjectsExpired(id, objects);
        }
    }

}
