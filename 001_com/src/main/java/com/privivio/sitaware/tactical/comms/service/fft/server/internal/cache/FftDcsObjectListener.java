/*
 * Tracks every Dcs the registry reports and fans out their object created, updated and expired
 * events to the registered FftObjectListener instances. The registry subscription is made lazily
 * by the first addObserver call; the registry adapter then feeds later Dcs arrivals and removals
 * into addDcs and removeDcs. Each Dcs gets one FftDcsObserver, which subscribes to its Dcs only
 * while at least one listener is registered. All state changes are serialized on the dcsObservers
 * monitor, while dispatching runs without that lock over the copy-on-write listener list.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.DcsRegistryObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.FftDcsRegistry;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class FftDcsObjectListener {
  private static final Logger logger = LoggerFactory.getLogger(FftDcsObjectListener.class);

  /**
   * Keyed by network service id so each Dcs has at most one observer; the map is also the lock
   * guarding started, the map itself and the start/stop transitions.
   */
  private final Map<NetworkServiceId, FftDcsObserver> dcsObservers = new HashMap<>();
  private final FftDcsRegistry dcsRegistry;
  private final String name;
  private final DcsRegistryObserver dcsListener = new FftDcsObjectListenerAdapter(this);

  // Listeners notified about object changes:
  final List<FftObjectListener> observers = new CopyOnWriteArrayList<>();
  /**
   * Only read and written while holding the dcsObservers monitor, so a single registry
   * subscription exists at a time.
   */
  private boolean started = false;

  FftDcsObjectListener(FftDcsRegistry dcsRegistry, String name) {
    this.dcsRegistry = dcsRegistry;
    this.name = name;
  }

  /**
   * Subscribing to the registry before taking the getAllDcs snapshot means a Dcs added in between
   * is seen by at least one path; addDcs ignores an id it already holds, so it gets a single
   * observer.
   */
  private void startListening() {
    if (!started) {
      started = true;
      dcsRegistry.addObserver(dcsListener);
      List<Dcs<FftDcsObject, Long>> allDcs = dcsRegistry.getAllDcs();
      logger.trace("FftDcsObjectListener ({}) started. Number of track Dcs at startup: {}", name, allDcs.size());
      for (Dcs<FftDcsObject, Long> dcs : allDcs) {
        addDcs(dcs);
      }
    }
  }

  /**
   * Called when the first listener arrives; startObserving skips observers that are already
   * subscribed.
   */
  private void startObservers() {
    for (FftDcsObserver observer : dcsObservers.values()) {
      observer.startObserving();
    }
  }

  private void stopObservers() {
    for (FftDcsObserver observer : dcsObservers.values()) {
      observer.stopObserving();
    }
  }

  /**
   * Drops all Dcs observers and the registry subscription but keeps the listener list, so a later
   * addObserver restarts listening and the rebuilt observers start at once because listeners are
   * still present.
   */
  void stopListening() {
    synchronized (dcsObservers) {
      for (FftDcsObserver observer : dcsObservers.values()) {
        observer.stopObserving();
      }
      dcsObservers.clear();
      dcsRegistry.removeObserver(dcsListener);
      started = false;
    }
  }

  //-----------------------------------------------------------------------------------------------------------------
  // Observers coming from within this package:

  void addObserver(FftObjectListener observer) {
    synchronized (dcsObservers) {
      // With no listeners yet, the observers created by startListening stay idle; adding the first
      // listener makes the size 1 and startObservers subscribes them all, while a second listener
      // (size 2) changes nothing.
      startListening();
      observers.add(observer);
      logger.trace("FftDcsObjectListener ({}) observer added, now  {}", name, observers.size());
      if (observers.size() == 1) {
        startObservers();
      }
    }
  }

  void removeObserver(FftObjectListener observer) {
    synchronized (dcsObservers) {
      observers.remove(observer);
      logger.trace("FftDcsObjectListener ({}) observer removed, now  {} observers", name, observers.size());
      // The last listener leaving stops every Dcs subscription but keeps the registry subscription
      // and the map, so a new listener resumes them; removing an unknown listener from an empty
      // list only repeats the idempotent stops.
      if (observers.isEmpty()) {
        stopObservers();
      }
    }
  }

  //------------------------------------------------------------------------------------------------------------------
  // DCS observers, sending dispatcher events for each Dcs

  void addDcs(Dcs<FftDcsObject, Long> dcs) {
    synchronized (dcsObservers) {
      // A repeated id is ignored; a new observer subscribes itself in its constructor if listeners
      // already exist.
      if (!dcsObservers.containsKey(dcs.getNetworkServiceId())) {
        logger.trace("FftDcsObjectListener ({}) Dcs: {} added", name, dcs.getNetworkServiceId());
        FftDcsObserver dcsObserver = new FftDcsObserver(this, dcs);
        dcsObservers.put(dcs.getNetworkServiceId(), dcsObserver);
      }
    }
  }

  void removeDcs(NetworkServiceId networkServiceId) {
    synchronized (dcsObservers) {
      logger.trace("FftDcsObjectListener ({}) Dcs: {} removed", name, networkServiceId);
      // An id that was never added yields null and is skipped.
      FftDcsObserver dcsObserver = dcsObservers.remove(networkServiceId);
      if (dcsObserver != null) {
        dcsObserver.stopObserving();
      }
    }
  }

  //------------------------------------------------------------------------------------------------------------------
  // Dispatching to the registered listeners:

  final void dispatchObjectsCreated(NetworkServiceId networkServiceId, Set<FftDcsObject> changedObjects) {
    logger.trace("FftDcsObjectListener ({}) {} objects created in Dcs: {}", name, changedObjects.size(), networkServiceId);
    // Iterating the CopyOnWriteArrayList walks a snapshot, so listeners added or removed during
    // dispatch take effect from the next event without raising a ConcurrentModificationException.
    for (FftObjectListener observer : observers) {
      observer.objectsCreated(networkServiceId, changedObjects);
    }
  }

  final void dispatchObjectsUpdated(NetworkServiceId networkServiceId, Set<FftDcsObject> changedObjects) {
    logger.trace("FftDcsObjectListener ({}) {} objects updated in Dcs: {}", name, changedObjects.size(), networkServiceId);
    for (FftObjectListener observer : observers) {
      observer.objectsUpdated(networkServiceId, changedObjects);
    }
  }

  final void dispatchObjectsExpired(NetworkServiceId networkServiceId, Set<FftDcsObject> changedObjects) {
    logger.trace("FftDcsObjectListener ({}) {} objects updated in Dcs: {}", name, changedObjects.size(), networkServiceId);
    for (FftObjectListener observer : observers) {
      observer.objectsExpired(networkServiceId, changedObjects);
    }
  }

}
