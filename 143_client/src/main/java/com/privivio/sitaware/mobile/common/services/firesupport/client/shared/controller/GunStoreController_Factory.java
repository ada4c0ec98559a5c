/*
 * Supplies GunStoreController instances through Dagger's Factory interface. It resolves a GunStore
 * and a NotificationService from their providers and passes them, in that order, to the controller
 * constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.store.GunStore;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GunStoreController_Factory implements Factory<GunStoreController> {
  private final Provider<GunStore> gunStoreProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public GunStoreController_Factory(Provider<GunStore> gunStoreProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.gunStoreProvider = gunStoreProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public GunStoreController get() {
    // Each get() resolves both providers again and builds a new controller whose deleted-gun map
    // starts empty. A second instance therefore cannot know which deletions the first one
    // recorded.
    return newInstance(gunStoreProvider.get(), notificationServiceProvider.get());
  }

  public static GunStoreController_Factory create(Provider<GunStore> gunStoreProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new GunStoreController_Factory(gunStoreProvider, notificationServiceProvider);
  }

  public static GunStoreController newInstance(GunStore gunStore,
      NotificationService notificationService) {
    return new GunStoreController(gunStore, notificationService);
  }
}
