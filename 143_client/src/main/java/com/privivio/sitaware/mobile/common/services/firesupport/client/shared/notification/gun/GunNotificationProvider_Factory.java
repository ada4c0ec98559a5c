/*
 * Creates GunNotificationProvider instances for the dependency injection graph by pulling a
 * GunStore from the supplied provider.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.gun;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.store.GunStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunNotificationProvider_Factory implements Factory<GunNotificationProvider> {
  private final Provider<GunStore> gunStoreProvider;

  public GunNotificationProvider_Factory(Provider<GunStore> gunStoreProvider) {
    this.gunStoreProvider = gunStoreProvider;
  }

  @Override
  public GunNotificationProvider get() {
    // Each call asks the provider for a store and builds a new instance, because this factory
    // caches nothing.
    return newInstance(gunStoreProvider.get());
  }

  public static GunNotificationProvider_Factory create(Provider<GunStore> gunStoreProvider) {
    return new GunNotificationProvider_Factory(gunStoreProvider);
  }

  /**
   * Builds the provider straight from a store without using any Provider.
   */
  public static GunNotificationProvider newInstance(GunStore gunStore) {
    return new GunNotificationProvider(gunStore);
  }
}
