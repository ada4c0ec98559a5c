/*
 * Relays the registry's Dcs added and removed notifications to the owning FftPositionCache through
 * its addDcs and removeDcs methods. The general change notification is ignored because the cache
 * follows Dcs only through additions and removals.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.DcsRegistryObserver;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

class FftPositionCacheDcsListener implements DcsRegistryObserver {
  final FftPositionCache owner;

  FftPositionCacheDcsListener(FftPositionCache owner) {
    this.owner = owner;
  }

  @Override
  public void onDcsChanged() {
    // Nothing to do
  }

  @Override
  public void onDcsAdded(Dcs<FftDcsObject, Long> dcs) {
    owner.addDcs(dcs);
  }

  @Override
  public void onDcsRemoved(NetworkServiceId networkServiceId) {
    // Only the network service id is passed, since a removed Dcs is identified by its id alone.
    owner.removeDcs(networkServiceId);
  }
}
