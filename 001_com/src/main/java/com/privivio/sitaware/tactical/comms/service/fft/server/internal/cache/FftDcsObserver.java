/*
 * Subscribes to a single Dcs on behalf of FftDcsObjectListener and relays its created, updated and
 * expired object sets to the owner, tagged with that Dcs's network service id. The owner decides
 * when to subscribe through startObserving and stopObserving, which the observing flag makes safe
 * to call repeatedly.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.Set;

class FftDcsObserver implements DcsObserver<Set<FftDcsObject>> {
  private final Dcs<FftDcsObject, Long> dcs;

  final FftDcsObjectListener owner;
  /**
   * Guards against adding or removing this observer on the Dcs twice when the owner's start/stop
   * loops run more than once.
   */
  private boolean observing;

  /**
   * If the owner already has listeners, the observer starts at once; otherwise it waits for the
   * owner's startObservers.
   */
  FftDcsObserver(FftDcsObjectListener owner, Dcs dcs) {
    this.owner = owner;
    observing = false;
    this.dcs = dcs;
    if (!owner.observers.isEmpty()) {
      startObserving();
    }
  }

  Dcs<FftDcsObject,Long> getDcs() {
    return dcs;
  }

  void startObserving() {
    if (!observing) {
      dcs.addObserver(this, true);
      observing = true;
    }
  }

  void stopObserving() {
    if (observing) {
      // Clearing the flag allows a later startObserving to subscribe again.
      dcs.removeObserver(this);
      observing = false;
    }
  }

  @Override
  public void notifyObjectsCreated(Set<FftDcsObject> createdObjects) {
    // The Dcs id is attached here because the Dcs callback carries only the object set.
    owner.dispatchObjectsCreated(dcs.getNetworkServiceId(), createdObjects);
  }

  @Override
  public void notifyObjectsUpdated(Set<FftDcsObject> changedObjects) {
    owner.dispatchObjectsUpdated(dcs.getNetworkServiceId(), changedObjects);
  }

  @Override
  public void notifyObjectsExpired(Set<FftDcsObject> removedObjects) {
    owner.dispatchObjectsExpired(dcs.getNetworkServiceId(), removedObjects);
  }
}
