/*
 * Dagger factory that builds a GunCommanderFirePlanController from three providers: a notification
 * service, the fire mission controller and the system settings. get() pulls one value from each
 * provider and passes them to newInstance in constructor order, create wraps the providers into a
 * factory, and newInstance can also be called directly with ready values.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunCommanderFirePlanController_Factory implements Factory<GunCommanderFirePlanController> {
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<GunCommanderFireMissionController> gunCommanderFireMissionControllerProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  public GunCommanderFirePlanController_Factory(
      Provider<NotificationService> notificationServiceProvider,
      Provider<GunCommanderFireMissionController> gunCommanderFireMissionControllerProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.gunCommanderFireMissionControllerProvider = gunCommanderFireMissionControllerProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public GunCommanderFirePlanController get() {
    // Each call asks every provider anew and builds a new controller; this factory keeps no
    // instance of its own, so any reuse of one controller has to come from whatever wraps it.
    return newInstance(notificationServiceProvider.get(), gunCommanderFireMissionControllerProvider.get(), systemSettingsProvider.get());
  }

  public static GunCommanderFirePlanController_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<GunCommanderFireMissionController> gunCommanderFireMissionControllerProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    // create only stores the providers; nothing is resolved until get() is called.
    return new GunCommanderFirePlanController_Factory(notificationServiceProvider, gunCommanderFireMissionControllerProvider, systemSettingsProvider);
  }

  public static GunCommanderFirePlanController newInstance(
      NotificationService notificationService,
      GunCommanderFireMissionController gunCommanderFireMissionController,
      SystemSettings systemSettings) {
    return new GunCommanderFirePlanController(notificationService, gunCommanderFireMissionController, systemSettings);
  }
}
