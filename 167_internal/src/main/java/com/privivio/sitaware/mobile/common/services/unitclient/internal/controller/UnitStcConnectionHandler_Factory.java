/*
 * Builds UnitStcConnectionHandler instances for Dagger dependency injection. The twelve
 * javax.inject.Provider objects given to create or to the constructor are only stored. Nothing is
 * resolved until get, which asks each provider for one value and passes the twelve results to
 * newInstance, which calls the handler's constructor. newInstance can also be called directly with
 * ready-made dependencies, skipping the providers. The fields never change after construction, so
 * one factory can serve any number of get calls.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingReportServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.HoldingTemplateServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusConfigurationProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusServiceProvider;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.UnitOrganizationServiceProvider;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements dagger.internal.Factory so the component can call get to obtain a handler; the class
 * is final and holds only final references.
 */
public final class UnitStcConnectionHandler_Factory implements Factory<UnitStcConnectionHandler> {
  /**
   * Each field holds a javax.inject.Provider, not the dependency itself, so the value is fetched
   * from its provider at every get call; whether that is a shared or a new object is decided by
   * the provider.
   */
  private final Provider<UnitModel> unitModelProvider;

  private final Provider<UnitPoller> unitPollerProvider;

  private final Provider<HoldingsPoller> holdingsPollerProvider;

  private final Provider<UnitService> unitServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * The wrapped type here is itself named StatusConfigurationProvider, so
   * statusConfigurationProvider.get() yields that object, not a further Provider; the same holds
   * for the holding, report, template, status and organization fields below.
   */
  private final Provider<StatusConfigurationProvider> statusConfigurationProvider;

  private final Provider<HoldingServiceProvider> holdingServiceProvider;

  private final Provider<HoldingReportServiceProvider> reportServiceProvider;

  private final Provider<HoldingTemplateServiceProvider> templateServiceProvider;

  private final Provider<StatusServiceProvider> statusServiceProvider;

  private final Provider<UnitOrganizationServiceProvider> unitOrganizationServiceProvider;

  private final Provider<TrackService> trackServiceProvider;

  /**
   * Only stores the providers without calling get on them, so no dependency is created until this
   * factory's get runs.
   */
  public UnitStcConnectionHandler_Factory(Provider<UnitModel> unitModelProvider,
      Provider<UnitPoller> unitPollerProvider, Provider<HoldingsPoller> holdingsPollerProvider,
      Provider<UnitService> unitServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<StatusConfigurationProvider> statusConfigurationProvider,
      Provider<HoldingServiceProvider> holdingServiceProvider,
      Provider<HoldingReportServiceProvider> reportServiceProvider,
      Provider<HoldingTemplateServiceProvider> templateServiceProvider,
      Provider<StatusServiceProvider> statusServiceProvider,
      Provider<UnitOrganizationServiceProvider> unitOrganizationServiceProvider,
      Provider<TrackService> trackServiceProvider) {
    this.unitModelProvider = unitModelProvider;
    this.unitPollerProvider = unitPollerProvider;
    this.holdingsPollerProvider = holdingsPollerProvider;
    this.unitServiceProvider = unitServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.statusConfigurationProvider = statusConfigurationProvider;
    this.holdingServiceProvider = holdingServiceProvider;
    this.reportServiceProvider = reportServiceProvider;
    this.templateServiceProvider = templateServiceProvider;
    this.statusServiceProvider = statusServiceProvider;
    this.unitOrganizationServiceProvider = unitOrganizationServiceProvider;
    this.trackServiceProvider = trackServiceProvider;
  }

  /**
   * Each call creates a new UnitStcConnectionHandler; nothing is cached in this factory.
   */
  @Override
  public UnitStcConnectionHandler get() {
    // Resolves the twelve providers from left to right in constructor order and hands the results
    // to newInstance; a provider that throws stops construction, and the exception reaches the
    // caller of get.
    return newInstance(unitModelProvider.get(), unitPollerProvider.get(), holdingsPollerProvider.get(), unitServiceProvider.get(), notificationServiceProvider.get(), statusConfigurationProvider.get(), holdingServiceProvider.get(), reportServiceProvider.get(), templateServiceProvider.get(), statusServiceProvider.get(), unitOrganizationServiceProvider.get(), trackServiceProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, used to build the factory from providers.
   */
  public static UnitStcConnectionHandler_Factory create(Provider<UnitModel> unitModelProvider,
      Provider<UnitPoller> unitPollerProvider, Provider<HoldingsPoller> holdingsPollerProvider,
      Provider<UnitService> unitServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<StatusConfigurationProvider> statusConfigurationProvider,
      Provider<HoldingServiceProvider> holdingServiceProvider,
      Provider<HoldingReportServiceProvider> reportServiceProvider,
      Provider<HoldingTemplateServiceProvider> templateServiceProvider,
      Provider<StatusServiceProvider> statusServiceProvider,
      Provider<UnitOrganizationServiceProvider> unitOrganizationServiceProvider,
      Provider<TrackService> trackServiceProvider) {
    return new UnitStcConnectionHandler_Factory(unitModelProvider, unitPollerProvider, holdingsPollerProvider, unitServiceProvider, notificationServiceProvider, statusConfigurationProvider, holdingServiceProvider, reportServiceProvider, templateServiceProvider, statusServiceProvider, unitOrganizationServiceProvider, trackServiceProvider);
  }

  /**
   * Builds the handler from dependencies that are already resolved, passing them by position in
   * this parameter order, so it can be called without any providers.
   */
  public static UnitStcConnectionHandler newInstance(UnitModel unitModel, UnitPoller unitPoller,
      HoldingsPoller holdingsPoller, UnitService unitService,
      NotificationService notificationService,
      StatusConfigurationProvider statusConfigurationProvider,
      HoldingServiceProvider holdingServiceProvider,
      HoldingReportServiceProvider reportServiceProvider,
      HoldingTemplateServiceProvider templateServiceProvider,
      StatusServiceProvider statusServiceProvider,
      UnitOrganizationServiceProvider unitOrganizationServiceProvider, TrackService trackService) {
    return new UnitStcConnectionHandler(unitModel, unitPoller, holdingsPoller, unitService, notificationService, statusConfigurationProvider, holdingServiceProvider, reportServiceProvider, templateServiceProvider, statusServiceProvider, unitOrganizationServiceProvider, trackService);
  }
}
