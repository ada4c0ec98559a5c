package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;
import com.privivio.sitaware.tactical.comms.service.sit.internal.dcs.SymbolDcsObject;

import java.util.Set;

/**
 * Listener class which purges an associated GeoCircleCache when the associated DCS is changed
 *
 */
class GeoCircleCacheListener implements SitObjectListener {

  /**
   * The cache to operate on
   */
  final GeoCircleCache cache;

  GeoCircleCacheListener(GeoCircleCache cache) {
    this.cache = cache;
  }

  /**
   * All three events evict. The service id is ignored because the cache is keyed only by object
   * id, and the next getCircle recomputes the circle.
   */
  @Override
  public void onObjectsCreated(NetworkServiceId serviceId, Set<SymbolDcsObject> objects) {
    cache.evict(objects);
  }

  @Override
  public void onObjectsUpdated(NetworkServiceId serviceId, Set<SymbolDcsObject> objects) {
    cache.evict(objects);
  }

  @Override
  public void onObjectsExpired(NetworkServiceId serviceId, Set<SymbolDcsObject> objects) {
    cache.evict(objects);
  }
}
