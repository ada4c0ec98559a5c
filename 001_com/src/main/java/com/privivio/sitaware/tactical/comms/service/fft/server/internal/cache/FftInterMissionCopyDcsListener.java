/*
 * Relays the registry's Dcs added and removed notifications to the owning FftInterMissionCopy
 * through its onDcsAdded and onDcsRemoved methods. The general change notification needs no action
 * and is ignored.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.DcsRegistryObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

class FftInterMissionCopyDcsListener implements DcsRegistryObserver {
  final FftInterMissionCopy owner;

  FftInterMissionCopyDcsListener(FftInterMissionCopy owner) {
    this.owner = owner;
  }

  @Override
  public void onDcsChanged() {
    // Nothing to do
  }

  @Override
  public void onDcsAdded(Dcs<FftDcsObject, Long> dcs) {
    // Passes the Dcs through unchanged, together with its generic object and key types.
    owner.onDcsAdded(dcs);
  }

  @Override
  public void onDcsRemoved(NetworkServiceId networkServiceId) {
    owner.onDcsRemoved(networkServiceId);
  }
}
