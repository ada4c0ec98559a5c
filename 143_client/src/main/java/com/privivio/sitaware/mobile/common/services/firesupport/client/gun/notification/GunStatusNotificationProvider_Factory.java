/*
 * Dagger Factory that supplies GunStatusNotificationProvider. create holds an unresolved Provider
 * for the status controller, and get resolves it and forwards the controller to newInstance, which
 * calls the package-private constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderStatusController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunStatusNotificationProvider_Factory implements Factory<GunStatusNotificationProvider> {
  private final Provider<GunCommanderStatusController> gunCommanderStatusControllerProvider;

  public GunStatusNotificationProvider_Factory(
      Provider<GunCommanderStatusController> gunCommanderStatusControllerProvider) {
    this.gunCommanderStatusControllerProvider = gunCommanderStatusControllerProvider;
  }

  /**
   * Resolves the controller and builds a new notification provider on each call; no instance is
   * reused here.
   */
  @Override
  public GunStatusNotificationProvider get() {
    return newInstance(gunCommanderStatusControllerProvider.get());
  }

  public static GunStatusNotificationProvider_Factory create(
      Provider<GunCommanderStatusController> gunCommanderStatusControllerProvider) {
    return new GunStatusNotificationProvider_Factory(gunCommanderStatusControllerProvider);
  }

  /**
   * Accepts a controller that is already resolved, bypassing the Provider.
   */
  public static GunStatusNotificationProvider newInstance(
      GunCommanderStatusController gunCommanderStatusController) {
    return new GunStatusNotificationProvider(gunCommanderStatusController);
  }
}
