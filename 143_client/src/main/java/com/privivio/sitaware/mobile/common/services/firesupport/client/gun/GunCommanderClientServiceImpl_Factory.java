/*
 * Builds GunCommanderClientServiceImpl for Dagger from providers of the fire mission cache and the
 * state change processor. Each call to get() resolves both providers and constructs a new
 * instance, because the factory itself caches nothing. Any single-instance behaviour has to come
 * from outside this class.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.cache.GunCommanderFireMissionCache;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFireMissionStateChangeProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunCommanderClientServiceImpl_Factory implements Factory<GunCommanderClientServiceImpl> {
  private final Provider<GunCommanderFireMissionCache> gunCommanderFireMissionCacheProvider;

  private final Provider<GunCommanderFireMissionStateChangeProcessor> gunCommanderFireMissionStateChangeProcessorProvider;

  public GunCommanderClientServiceImpl_Factory(
      Provider<GunCommanderFireMissionCache> gunCommanderFireMissionCacheProvider,
      Provider<GunCommanderFireMissionStateChangeProcessor> gunCommanderFireMissionStateChangeProcessorProvider) {
    this.gunCommanderFireMissionCacheProvider = gunCommanderFireMissionCacheProvider;
    this.gunCommanderFireMissionStateChangeProcessorProvider = gunCommanderFireMissionStateChangeProcessorProvider;
  }

  @Override
  public GunCommanderClientServiceImpl get() {
    // Resolves the cache provider before the processor provider. If either throws, no service is
    // built.
    return newInstance(gunCommanderFireMissionCacheProvider.get(), gunCommanderFireMissionStateChangeProcessorProvider.get());
  }

  public static GunCommanderClientServiceImpl_Factory create(
      Provider<GunCommanderFireMissionCache> gunCommanderFireMissionCacheProvider,
      Provider<GunCommanderFireMissionStateChangeProcessor> gunCommanderFireMissionStateChangeProcessorProvider) {
    return new GunCommanderClientServiceImpl_Factory(gunCommanderFireMissionCacheProvider, gunCommanderFireMissionStateChangeProcessorProvider);
  }

  /**
   * Lets a caller pass ready-made collaborators and skip the providers, calling the injected
   * constructor directly.
   */
  public static GunCommanderClientServiceImpl newInstance(
      GunCommanderFireMissionCache gunCommanderFireMissionCache,
      GunCommanderFireMissionStateChangeProcessor gunCommanderFireMissionStateChangeProcessor) {
    return new GunCommanderClientServiceImpl(gunCommanderFireMissionCache, gunCommanderFireMissionStateChangeProcessor);
  }
}
