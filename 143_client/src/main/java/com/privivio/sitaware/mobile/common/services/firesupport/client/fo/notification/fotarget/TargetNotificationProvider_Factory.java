/*
 * Supplies TargetNotificationProvider instances for dependency injection by resolving a
 * TargetStore from the held provider and passing it to the constructor through newInstance.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fotarget;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.TargetStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TargetNotificationProvider_Factory implements Factory<TargetNotificationProvider> {
  private final Provider<TargetStore> targetStoreProvider;

  public TargetNotificationProvider_Factory(Provider<TargetStore> targetStoreProvider) {
    this.targetStoreProvider = targetStoreProvider;
  }

  @Override
  public TargetNotificationProvider get() {
    // Each call builds a new provider and resolves the store again; this class keeps no instance
    // of its own.
    return newInstance(targetStoreProvider.get());
  }

  public static TargetNotificationProvider_Factory create(
      Provider<TargetStore> targetStoreProvider) {
    return new TargetNotificationProvider_Factory(targetStoreProvider);
  }

  public static TargetNotificationProvider newInstance(TargetStore targetStore) {
    return new TargetNotificationProvider(targetStore);
  }
}
