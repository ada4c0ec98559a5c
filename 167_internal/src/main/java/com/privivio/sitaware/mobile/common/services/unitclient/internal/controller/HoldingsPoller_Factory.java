/*
 * Builds HoldingsPoller instances for Dagger by holding one Provider per constructor dependency.
 * It resolves each of them whenever get is called and passes them to the HoldingsPoller
 * constructor through newInstance. create only wraps the six providers in a new factory.
 * newInstance lets callers build a poller directly from already resolved dependencies.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingReportServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingTemplateServiceProvider;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HoldingsPoller_Factory implements Factory<HoldingsPoller> {
  private final Provider<UnitModel> unitModelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<UnitService> unitServiceProvider;

  private final Provider<HoldingReportServiceProvider> reportServiceProvider;

  private final Provider<HoldingTemplateServiceProvider> templateServiceProvider;

  public HoldingsPoller_Factory(Provider<UnitModel> unitModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<UnitService> unitServiceProvider,
      Provider<HoldingReportServiceProvider> reportServiceProvider,
      Provider<HoldingTemplateServiceProvider> templateServiceProvider) {
    this.unitModelProvider = unitModelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.unitServiceProvider = unitServiceProvider;
    this.reportServiceProvider = reportServiceProvider;
    this.templateServiceProvider = templateServiceProvider;
  }

  @Override
  public HoldingsPoller get() {
    // Each call resolves all six providers again and constructs a new HoldingsPoller. Any sharing
    // of one instance depends on the scope applied outside this factory, not on anything here.
    return newInstance(unitModelProvider.get(), notificationServiceProvider.get(), configurationServiceProvider.get(), unitServiceProvider.get(), reportServiceProvider.get(), templateServiceProvider.get());
  }

  public static HoldingsPoller_Factory create(Provider<UnitModel> unitModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<UnitService> unitServiceProvider,
      Provider<HoldingReportServiceProvider> reportServiceProvider,
      Provider<HoldingTemplateServiceProvider> templateServiceProvider) {
    // The parameters are passed in the same order as the constructor declares them, so the factory
    // holds exactly the providers given to create.
    return new HoldingsPoller_Factory(unitModelProvider, notificationServiceProvider, configurationServiceProvider, unitServiceProvider, reportServiceProvider, templateServiceProvider);
  }

  public static HoldingsPoller newInstance(UnitModel unitModel,
      NotificationService notificationService, ConfigurationService configurationService,
      UnitService unitService, HoldingReportServiceProvider reportServiceProvider,
      HoldingTemplateServiceProvider templateServiceProvider) {
    // The argument order must match the HoldingsPoller constructor. ConfigurationService comes
    // third, and the constructor reads the poll delay from it.
    return new HoldingsPoller(unitModel, notificationService, configurationService, unitService, reportServiceProvider, templateServiceProvider);
  }
}
