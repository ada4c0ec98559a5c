/*
 * Holds one object's obsolete-tracking record within one service: its identity, the last recorded
 * version and state, and a last-access time that purgeExpired compares with the configured delay
 * to decide expiry.
 */
package com.privivio.sitaware.tactical.comms.service.sit.internal.missioncopy;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.NetworkServiceId;

import java.util.UUID;

class CacheEntry {

  private final NetworkServiceId serviceId;

  private final UUID uuid;

  /**
   * Highest version recorded so far; recordObsolete replaces the state only when an incoming
   * version is greater than this.
   */
  private long version;

  private ObsoleteSitStateCache.State state;

  /**
   * Set at construction and refreshed only by touch, so setState alone does not postpone expiry.
   */
  private long lastAccess;

  final ObsoleteSitStateCache cache;

  CacheEntry(ObsoleteSitStateCache cache, NetworkServiceId serviceId, UUID uuid, ObsoleteSitStateCache.State state, long version) {
    this.cache = cache;
    this.serviceId = serviceId;
    this.uuid = uuid;
    this.state = state;
    this.version = version;
    this.lastAccess = SystemTimeProvider.getTime();
  }

  NetworkServiceId getServiceId() {
    return serviceId;
  }

  UUID getUuid() {
    return uuid;
  }

  public long getVersion() {
    return version;
  }

  public void setVersion(long version) {
    this.version = version;
  }

  public ObsoleteSitStateCache.State getState() {
    return state;
  }

  public void setState(ObsoleteSitStateCache.State state) {
    this.state = state;
  }

  public void touch() {
    this.lastAccess = SystemTimeProvider.getTime();
  }

  long getLastAccess() {
    return lastAccess;
  }

}
