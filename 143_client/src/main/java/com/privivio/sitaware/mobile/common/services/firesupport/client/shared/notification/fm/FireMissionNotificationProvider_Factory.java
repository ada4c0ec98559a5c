/*
 * Dagger factory for FireMissionNotificationProvider. get pulls a FireMissionStore from the held
 * Provider on every call and passes it to newInstance, so each call yields a new provider object.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.FireMissionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireMissionNotificationProvider_Factory implements Factory<FireMissionNotificationProvider> {
  private final Provider<FireMissionStore> fireMissionStoreProvider;

  public FireMissionNotificationProvider_Factory(
      Provider<FireMissionStore> fireMissionStoreProvider) {
    this.fireMissionStoreProvider = fireMissionStoreProvider;
  }

  @Override
  public FireMissionNotificationProvider get() {
    return newInstance(fireMissionStoreProvider.get());
  }

  public static FireMissionNotificationProvider_Factory create(
      Provider<FireMissionStore> fireMissionStoreProvider) {
    return new FireMissionNotificationProvider_Factory(fireMissionStoreProvider);
  }

  /**
   * This helper lives in the same package as the provider, which lets it reach the provider's
   * package-private constructor.
   */
  public static FireMissionNotificationProvider newInstance(FireMissionStore fireMissionStore) {
    return new FireMissionNotificationProvider(fireMissionStore);
  }
}
