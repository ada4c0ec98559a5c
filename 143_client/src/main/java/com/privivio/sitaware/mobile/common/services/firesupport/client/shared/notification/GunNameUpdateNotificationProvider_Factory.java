/*
 * Dagger factory for GunNameUpdateNotificationProvider. get fetches a GunNameCacheController from
 * the held Provider and hands it to newInstance, while the static create and newInstance methods
 * build the factory or the provider directly.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunNameCacheController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunNameUpdateNotificationProvider_Factory implements Factory<GunNameUpdateNotificationProvider> {
  private final Provider<GunNameCacheController> gunNameCacheControllerProvider;

  public GunNameUpdateNotificationProvider_Factory(
      Provider<GunNameCacheController> gunNameCacheControllerProvider) {
    this.gunNameCacheControllerProvider = gunNameCacheControllerProvider;
  }

  @Override
  public GunNameUpdateNotificationProvider get() {
    // Each call asks the Provider again and constructs a new provider object, because this factory
    // keeps no instance of its own.
    return newInstance(gunNameCacheControllerProvider.get());
  }

  public static GunNameUpdateNotificationProvider_Factory create(
      Provider<GunNameCacheController> gunNameCacheControllerProvider) {
    return new GunNameUpdateNotificationProvider_Factory(gunNameCacheControllerProvider);
  }

  public static GunNameUpdateNotificationProvider newInstance(
      GunNameCacheController gunNameCacheController) {
    return new GunNameUpdateNotificationProvider(gunNameCacheController);
  }
}
