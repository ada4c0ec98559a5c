/*
 * Dagger factory that builds a new LRFNotificationProvider on each get, asking storeProvider for
 * the store every time; whether that store is shared depends on the provider passed in.
 * newInstance skips providers and wraps a given store directly.
 */
package com.privivio.sitaware.mobile.common.services.lrf.notification;

import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LRFNotificationProvider_Factory implements Factory<LRFNotificationProvider> {
  private final Provider<LRFStore> storeProvider;

  public LRFNotificationProvider_Factory(Provider<LRFStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public LRFNotificationProvider get() {
    return newInstance(storeProvider.get());
  }

  public static LRFNotificationProvider_Factory create(Provider<LRFStore> storeProvider) {
    return new LRFNotificationProvider_Factory(storeProvider);
  }

  public static LRFNotificationProvider newInstance(LRFStore store) {
    return new LRFNotificationProvider(store);
  }
}
