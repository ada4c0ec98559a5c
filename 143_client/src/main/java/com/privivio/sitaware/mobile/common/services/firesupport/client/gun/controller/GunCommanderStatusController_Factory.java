/*
 * Dagger factory that builds GunCommanderStatusController from a GunStatusStcUpdater provider and
 * a NotificationService provider; get() resolves both and hands them to newInstance, which calls
 * the constructor with the updater first and the notification service second.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gun.GunStatusStcUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunCommanderStatusController_Factory implements Factory<GunCommanderStatusController> {
  private final Provider<GunStatusStcUpdater> gunStatusStcUpdaterProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public GunCommanderStatusController_Factory(
      Provider<GunStatusStcUpdater> gunStatusStcUpdaterProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.gunStatusStcUpdaterProvider = gunStatusStcUpdaterProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public GunCommanderStatusController get() {
    // A new controller is built on every call; the factory caches nothing, so reuse of one
    // instance has to come from outside this factory.
    return newInstance(gunStatusStcUpdaterProvider.get(), notificationServiceProvider.get());
  }

  public static GunCommanderStatusController_Factory create(
      Provider<GunStatusStcUpdater> gunStatusStcUpdaterProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new GunCommanderStatusController_Factory(gunStatusStcUpdaterProvider, notificationServiceProvider);
  }

  public static GunCommanderStatusController newInstance(
      GunStatusStcUpdater gunStatusStcUpdater, NotificationService notificationService) {
    return new GunCommanderStatusController(gunStatusStcUpdater, notificationService);
  }
}
