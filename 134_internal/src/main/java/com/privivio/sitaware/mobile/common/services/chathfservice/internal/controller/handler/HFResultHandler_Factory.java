/*
 * Supplies HFResultHandler instances to Dagger from five injected providers. get resolves every
 * provider at call time and builds a new handler through newInstance, so each call yields a
 * separate handler with its own empty in-progress map. create only wraps the providers, while
 * newInstance skips them for callers that already hold the dependencies.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.controller.handler;

import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.AcknowledgedTransmissionsProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.notification.ActiveTransmissionsNotificationProvider;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFDataService;
import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HFResultHandler_Factory implements Factory<HFResultHandler> {
  /**
   * One provider per constructor argument of HFResultHandler, held unresolved until get runs.
   */
  private final Provider<HFService> hfServiceProvider;

  private final Provider<HFDataService> hfDataServiceProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  private final Provider<ActiveTransmissionsNotificationProvider> activeTransmissionsNotificationProvider;

  private final Provider<AcknowledgedTransmissionsProvider> acknowledgedTransmissionsProvider;

  public HFResultHandler_Factory(Provider<HFService> hfServiceProvider,
      Provider<HFDataService> hfDataServiceProvider,
      Provider<SystemSettings> systemSettingsProvider,
      Provider<ActiveTransmissionsNotificationProvider> activeTransmissionsNotificationProvider,
      Provider<AcknowledgedTransmissionsProvider> acknowledgedTransmissionsProvider) {
    this.hfServiceProvider = hfServiceProvider;
    this.hfDataServiceProvider = hfDataServiceProvider;
    this.systemSettingsProvider = systemSettingsProvider;
    this.activeTransmissionsNotificationProvider = activeTransmissionsNotificationProvider;
    this.acknowledgedTransmissionsProvider = acknowledgedTransmissionsProvider;
  }

  @Override
  public HFResultHandler get() {
    // Providers are resolved in constructor order on every call and nothing is cached here, so
    // repeated calls do not share state.
    return newInstance(hfServiceProvider.get(), hfDataServiceProvider.get(), systemSettingsProvider.get(), activeTransmissionsNotificationProvider.get(), acknowledgedTransmissionsProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get is called.
   */
  public static HFResultHandler_Factory create(Provider<HFService> hfServiceProvider,
      Provider<HFDataService> hfDataServiceProvider,
      Provider<SystemSettings> systemSettingsProvider,
      Provider<ActiveTransmissionsNotificationProvider> activeTransmissionsNotificationProvider,
      Provider<AcknowledgedTransmissionsProvider> acknowledgedTransmissionsProvider) {
    return new HFResultHandler_Factory(hfServiceProvider, hfDataServiceProvider, systemSettingsProvider, activeTransmissionsNotificationProvider, acknowledgedTransmissionsProvider);
  }

  /**
   * Passes the arguments straight to the constructor in the same order; all five parameter types
   * differ, so arguments cannot be swapped by mistake.
   */
  public static HFResultHandler newInstance(HFService hfService, HFDataService hfDataService,
      SystemSettings systemSettings,
      ActiveTransmissionsNotificationProvider activeTransmissionsNotificationProvider,
      AcknowledgedTransmissionsProvider acknowledgedTransmissionsProvider) {
    return new HFResultHandler(hfService, hfDataService, systemSettings, activeTransmissionsNotificationProvider, acknowledgedTransmissionsProvider);
  }
}
