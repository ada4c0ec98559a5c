/*
 * Supplies controller instances. It keeps a settings provider and a notification provider. Each
 * get call resolves both and constructs a controller from them, while newInstance builds one from
 * values the caller already holds.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProximityAlertController_Factory implements Factory<ProximityAlertController> {
  private final Provider<SystemSettings> systemSettingsProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ProximityAlertController_Factory(Provider<SystemSettings> systemSettingsProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.systemSettingsProvider = systemSettingsProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ProximityAlertController get() {
    // Every call constructs a new controller, each starting its own scheduler thread, so any
    // sharing of one controller has to come from caching around this factory.
    return newInstance(systemSettingsProvider.get(), notificationServiceProvider.get());
  }

  public static ProximityAlertController_Factory create(
      Provider<SystemSettings> systemSettingsProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new ProximityAlertController_Factory(systemSettingsProvider, notificationServiceProvider);
  }

  public static ProximityAlertController newInstance(SystemSettings systemSettings,
      NotificationService notificationService) {
    return new ProximityAlertController(systemSettings, notificationService);
  }
}
