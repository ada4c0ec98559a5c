/*
 * Dagger factory that builds SitStcController, whose constructor starts the poller and subscribes
 * to notifications.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.model.SitModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new controller, so a second call would start polling and subscribe again.
 */
public final class SitStcController_Factory implements Factory<SitStcController> {
  private final Provider<SitModel> sitModelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SitPoller> sitPollerProvider;

  private final Provider<MissionObserver> missionObserverProvider;

  public SitStcController_Factory(Provider<SitModel> sitModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SitPoller> sitPollerProvider,
      Provider<MissionObserver> missionObserverProvider) {
    this.sitModelProvider = sitModelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.sitPollerProvider = sitPollerProvider;
    this.missionObserverProvider = missionObserverProvider;
  }

  @Override
  public SitStcController get() {
    // Resolves the four providers in constructor argument order.
    return newInstance(sitModelProvider.get(), notificationServiceProvider.get(), sitPollerProvider.get(), missionObserverProvider.get());
  }

  /**
   * Static entry point used to build the factory with the providers for the four dependencies.
   */
  public static SitStcController_Factory create(Provider<SitModel> sitModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SitPoller> sitPollerProvider,
      Provider<MissionObserver> missionObserverProvider) {
    return new SitStcController_Factory(sitModelProvider, notificationServiceProvider, sitPollerProvider, missionObserverProvider);
  }

  /**
   * Same package as the controller, which is why it can call the package-private constructor.
   */
  public static SitStcController newInstance(SitModel sitModel,
      NotificationService notificationService, SitPoller sitPoller,
      MissionObserver missionObserver) {
    return new SitStcController(sitModel, notificationService, sitPoller, missionObserver);
  }
}
