/*
 * Adapts FftObjectListener events for FftInterMissionCopy. Created and updated object sets go to
 * onObjectsChanged with a matching ObjectState, while expired sets go to a separate
 * onObjectsExpired method.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.Set;

class FftInterMissionCopyObjectListener implements FftObjectListener {
  final FftInterMissionCopy owner;

  FftInterMissionCopyObjectListener(FftInterMissionCopy owner) {
    this.owner = owner;
  }

  @Override
  public void objectsCreated(NetworkServiceId networkServiceId, Set<FftDcsObject> changedObjects) {
    owner.onObjectsChanged(networkServiceId, changedObjects, FftInterMissionCopy.ObjectState.CREATED);
  }

  @Override
  public void objectsUpdated(NetworkServiceId networkServiceId, Set<FftDcsObject> changedObjects) {
    owner.onObjectsChanged(networkServiceId, changedObjects, FftInterMissionCopy.ObjectState.UPDATED);
  }

  @Override
  public void objectsExpired(NetworkServiceId networkServiceId, Set<FftDcsObject> changedObjects) {
    // Expiry has its own owner method instead of onObjectsChanged with a state.
    owner.onObjectsExpired(networkServiceId, changedObjects);
  }
}
