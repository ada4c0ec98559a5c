/*
 * Dagger factory that builds GpxClientServiceProvider from six dependency providers. create() only
 * stores the providers, and nothing is resolved at that point. Each call to get() asks every
 * provider for its value and passes the values, in constructor order, to newInstance. newInstance
 * then calls the service constructor directly. As a result, every get() call builds a new service
 * from freshly obtained dependencies.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.providers;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxReceiveController;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpxClientServiceProvider_Factory implements Factory<GpxClientServiceProvider> {
  private final Provider<PersistenceStorageInternal> persistenceStorageProvider;

  private final Provider<HonestyTraceProvider> honestyTraceProvider;

  private final Provider<HonestyTraceService> honestyTraceServiceProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<GpxReceiveController> gpxReceiveControllerProvider;

  public GpxClientServiceProvider_Factory(
      Provider<PersistenceStorageInternal> persistenceStorageProvider,
      Provider<HonestyTraceProvider> honestyTraceProvider,
      Provider<HonestyTraceService> honestyTraceServiceProvider,
      Provider<SystemSettings> systemSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<GpxReceiveController> gpxReceiveControllerProvider) {
    this.persistenceStorageProvider = persistenceStorageProvider;
    this.honestyTraceProvider = honestyTraceProvider;
    this.honestyTraceServiceProvider = honestyTraceServiceProvider;
    this.systemSettingsProvider = systemSettingsProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.gpxReceiveControllerProvider = gpxReceiveControllerProvider;
  }

  @Override
  public GpxClientServiceProvider get() {
    // Dependencies are resolved here rather than in the constructor, so each provider is asked
    // once per get() call and only when an instance is actually requested.
    return newInstance(persistenceStorageProvider.get(), honestyTraceProvider.get(), honestyTraceServiceProvider.get(), systemSettingsProvider.get(), notificationServiceProvider.get(), gpxReceiveControllerProvider.get());
  }

  /**
   * Static entry point that only wraps the six providers in a new factory; no dependency is
   * resolved until get() is called.
   */
  public static GpxClientServiceProvider_Factory create(
      Provider<PersistenceStorageInternal> persistenceStorageProvider,
      Provider<HonestyTraceProvider> honestyTraceProvider,
      Provider<HonestyTraceService> honestyTraceServiceProvider,
      Provider<SystemSettings> systemSettingsProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<GpxReceiveController> gpxReceiveControllerProvider) {
    return new GpxClientServiceProvider_Factory(persistenceStorageProvider, honestyTraceProvider, honestyTraceServiceProvider, systemSettingsProvider, notificationServiceProvider, gpxReceiveControllerProvider);
  }

  /**
   * Builds the service straight from dependencies that are already resolved, bypassing the
   * providers; the argument order must match the service constructor.
   */
  public static GpxClientServiceProvider newInstance(
      PersistenceStorageInternal persistenceStorage, HonestyTraceProvider honestyTraceProvider,
      HonestyTraceService honestyTraceService, SystemSettings systemSettings,
      NotificationService notificationService, GpxReceiveController gpxReceiveController) {
    return new GpxClientServiceProvider(persistenceStorage, honestyTraceProvider, honestyTraceService, systemSettings, notificationService, gpxReceiveController);
  }
}
