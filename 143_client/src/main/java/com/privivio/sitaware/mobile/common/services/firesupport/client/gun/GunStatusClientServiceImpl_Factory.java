/*
 * Builds GunStatusClientServiceImpl for Dagger from a single GunCommanderStatusController
 * provider. It resolves the provider on every get() and constructs a new instance each time,
 * without caching.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderStatusController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunStatusClientServiceImpl_Factory implements Factory<GunStatusClientServiceImpl> {
  private final Provider<GunCommanderStatusController> gunCommanderStatusControllerProvider;

  public GunStatusClientServiceImpl_Factory(
      Provider<GunCommanderStatusController> gunCommanderStatusControllerProvider) {
    this.gunCommanderStatusControllerProvider = gunCommanderStatusControllerProvider;
  }

  @Override
  public GunStatusClientServiceImpl get() {
    // If the controller provider throws, no service is created.
    return newInstance(gunCommanderStatusControllerProvider.get());
  }

  public static GunStatusClientServiceImpl_Factory create(
      Provider<GunCommanderStatusController> gunCommanderStatusControllerProvider) {
    return new GunStatusClientServiceImpl_Factory(gunCommanderStatusControllerProvider);
  }

  public static GunStatusClientServiceImpl newInstance(
      GunCommanderStatusController gunCommanderStatusController) {
    // Takes a ready controller and skips the provider, calling the injected constructor directly.
    return new GunStatusClientServiceImpl(gunCommanderStatusController);
  }
}
