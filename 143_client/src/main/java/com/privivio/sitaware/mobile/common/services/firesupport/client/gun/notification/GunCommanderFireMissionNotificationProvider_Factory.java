/*
 * Dagger Factory that supplies GunCommanderFireMissionNotificationProvider. create keeps a
 * Provider for the fire mission cache unresolved, and get resolves it and passes the cache to
 * newInstance, which invokes the package-private constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.cache.GunCommanderFireMissionCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunCommanderFireMissionNotificationProvider_Factory implements Factory<GunCommanderFireMissionNotificationProvider> {
  private final Provider<GunCommanderFireMissionCache> gunFireMissionCacheProvider;

  public GunCommanderFireMissionNotificationProvider_Factory(
      Provider<GunCommanderFireMissionCache> gunFireMissionCacheProvider) {
    this.gunFireMissionCacheProvider = gunFireMissionCacheProvider;
  }

  /**
   * Each call resolves the cache Provider and constructs a fresh notification provider; nothing is
   * cached here.
   */
  @Override
  public GunCommanderFireMissionNotificationProvider get() {
    return newInstance(gunFireMissionCacheProvider.get());
  }

  public static GunCommanderFireMissionNotificationProvider_Factory create(
      Provider<GunCommanderFireMissionCache> gunFireMissionCacheProvider) {
    return new GunCommanderFireMissionNotificationProvider_Factory(gunFireMissionCacheProvider);
  }

  /**
   * Builds directly from a cache the caller already holds, without going through a Provider.
   */
  public static GunCommanderFireMissionNotificationProvider newInstance(
      GunCommanderFireMissionCache gunFireMissionCache) {
    return new GunCommanderFireMissionNotificationProvider(gunFireMissionCache);
  }
}
