/*
 * Relays naming Dcs payload events to FftInterMissionCopy, folding created, updated and expired
 * into a single onNamingObjectsChanged call distinguished by an ObjectState value.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.cache;

import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectPayload;

import java.util.Set;

class FftInterMissionCopyNamingListener implements NamingDcsObjectListener {
  final FftInterMissionCopy owner;

  FftInterMissionCopyNamingListener(FftInterMissionCopy owner) {
    this.owner = owner;
  }

  @Override
  public void payloadsCreated(Set<NamingDcsObjectPayload> changedObjects) {
    owner.onNamingObjectsChanged(changedObjects, FftInterMissionCopy.ObjectState.CREATED);
  }

  @Override
  public void payloadsUpdated(Set<NamingDcsObjectPayload> changedObjects) {
    owner.onNamingObjectsChanged(changedObjects, FftInterMissionCopy.ObjectState.UPDATED);
  }

  @Override
  public void payloadsExpired(Set<NamingDcsObjectPayload>  removedObjects) {
    // Expired payloads use the same owner method as created and updated ones, tagged EXPIRED.
    owner.onNamingObjectsChanged(removedObjects, FftInterMissionCopy.ObjectState.EXPIRED);
  }
}
