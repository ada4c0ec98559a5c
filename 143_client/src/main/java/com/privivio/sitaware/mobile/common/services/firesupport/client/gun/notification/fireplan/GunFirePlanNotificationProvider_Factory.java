/*
 * Builds GunFirePlanNotificationProvider objects for Dagger. get() takes a controller from the
 * stored Provider and passes it to newInstance. create only wraps a given Provider in a new
 * factory.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.fireplan;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFirePlanController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunFirePlanNotificationProvider_Factory implements Factory<GunFirePlanNotificationProvider> {
  private final Provider<GunCommanderFirePlanController> gunFirePlanControllerProvider;

  public GunFirePlanNotificationProvider_Factory(
      Provider<GunCommanderFirePlanController> gunFirePlanControllerProvider) {
    this.gunFirePlanControllerProvider = gunFirePlanControllerProvider;
  }

  @Override
  public GunFirePlanNotificationProvider get() {
    // Each call asks the Provider for a controller and builds a new provider object, so this
    // factory keeps no instance of its own.
    return newInstance(gunFirePlanControllerProvider.get());
  }

  public static GunFirePlanNotificationProvider_Factory create(
      Provider<GunCommanderFirePlanController> gunFirePlanControllerProvider) {
    return new GunFirePlanNotificationProvider_Factory(gunFirePlanControllerProvider);
  }

  /**
   * Lets a caller that already holds a controller build the provider without going through a
   * Provider.
   */
  public static GunFirePlanNotificationProvider newInstance(
      GunCommanderFirePlanController gunFirePlanController) {
    return new GunFirePlanNotificationProvider(gunFirePlanController);
  }
}
