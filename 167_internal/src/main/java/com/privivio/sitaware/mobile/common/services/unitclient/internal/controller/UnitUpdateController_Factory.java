/*
 * Creates UnitUpdateController instances for Dagger from seven javax.inject.Provider objects. The
 * constructor and create only keep the providers; get resolves each of them and passes the values
 * to newInstance, which calls the controller's constructor. This factory caches nothing, so every
 * get call yields a new controller even though UnitUpdateController is marked @Singleton. A single
 * shared instance has to come from whatever holds and calls this factory.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.controller;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingReportServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusServiceProvider;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitUpdateController_Factory implements Factory<UnitUpdateController> {
  /**
   * The fields keep javax.inject.Provider wrappers; timeProvider and holdingReportServiceProvider
   * wrap a TimeProvider and a HoldingReportServiceProvider, so get() on them returns those
   * objects.
   */
  private final Provider<UnitModel> unitModelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<StatusServiceProvider> statusServiceProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  private final Provider<UnitService> unitServiceProvider;

  private final Provider<TimeProvider> timeProvider;

  private final Provider<HoldingReportServiceProvider> holdingReportServiceProvider;

  /**
   * Stores the providers unresolved; no dependency is created until get runs.
   */
  public UnitUpdateController_Factory(Provider<UnitModel> unitModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<StatusServiceProvider> statusServiceProvider,
      Provider<SystemSettings> systemSettingsProvider, Provider<UnitService> unitServiceProvider,
      Provider<TimeProvider> timeProvider,
      Provider<HoldingReportServiceProvider> holdingReportServiceProvider) {
    this.unitModelProvider = unitModelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.statusServiceProvider = statusServiceProvider;
    this.systemSettingsProvider = systemSettingsProvider;
    this.unitServiceProvider = unitServiceProvider;
    this.timeProvider = timeProvider;
    this.holdingReportServiceProvider = holdingReportServiceProvider;
  }

  @Override
  public UnitUpdateController get() {
    // Fetches each of the seven dependencies once, in constructor order, and builds a new
    // controller; any exception from a provider propagates to the caller.
    return newInstance(unitModelProvider.get(), notificationServiceProvider.get(), statusServiceProvider.get(), systemSettingsProvider.get(), unitServiceProvider.get(), timeProvider.get(), holdingReportServiceProvider.get());
  }

  public static UnitUpdateController_Factory create(Provider<UnitModel> unitModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<StatusServiceProvider> statusServiceProvider,
      Provider<SystemSettings> systemSettingsProvider, Provider<UnitService> unitServiceProvider,
      Provider<TimeProvider> timeProvider,
      Provider<HoldingReportServiceProvider> holdingReportServiceProvider) {
    return new UnitUpdateController_Factory(unitModelProvider, notificationServiceProvider, statusServiceProvider, systemSettingsProvider, unitServiceProvider, timeProvider, holdingReportServiceProvider);
  }

  /**
   * Constructs the controller directly from resolved dependencies, bypassing the providers and any
   * scoping they apply.
   */
  public static UnitUpdateController newInstance(UnitModel unitModel,
      NotificationService notificationService, StatusServiceProvider statusServiceProvider,
      SystemSettings systemSettings, UnitService unitService, TimeProvider timeProvider,
      HoldingReportServiceProvider holdingReportServiceProvider) {
    return new UnitUpdateController(unitModel, notificationService, statusServiceProvider, systemSettings, unitService, timeProvider, holdingReportServiceProvider);
  }
}
