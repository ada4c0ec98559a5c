/*
 * Dagger factory that builds SitServiceProvider from five providers.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.controller;

import com.privivio.sitaware.mobile.common.services.sitclient.internal.model.SitModel;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.settings.SitConfiguration;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new SitServiceProvider and does not cache it.
 */
public final class SitServiceProvider_Factory implements Factory<SitServiceProvider> {
  private final Provider<SitService> sitServiceProvider;

  private final Provider<SitModel> sitModelProvider;

  private final Provider<SitConfiguration> sitConfigurationProvider;

  private final Provider<SitPoller> sitPollerProvider;

  private final Provider<SitSearchService> sitSearchServiceProvider;

  public SitServiceProvider_Factory(Provider<SitService> sitServiceProvider,
      Provider<SitModel> sitModelProvider,
      Provider<SitConfiguration> sitConfigurationProvider,
      Provider<SitPoller> sitPollerProvider,
      Provider<SitSearchService> sitSearchServiceProvider) {
    this.sitServiceProvider = sitServiceProvider;
    this.sitModelProvider = sitModelProvider;
    this.sitConfigurationProvider = sitConfigurationProvider;
    this.sitPollerProvider = sitPollerProvider;
    this.sitSearchServiceProvider = sitSearchServiceProvider;
  }

  @Override
  public SitServiceProvider get() {
    // Each provider's get() is called once per instance, in constructor argument order.
    return newInstance(sitServiceProvider.get(), sitModelProvider.get(), sitConfigurationProvider.get(), sitPollerProvider.get(), sitSearchServiceProvider.get());
  }

  /**
   * Static entry point used to build the factory with the providers for the five dependencies.
   */
  public static SitServiceProvider_Factory create(Provider<SitService> sitServiceProvider,
      Provider<SitModel> sitModelProvider,
      Provider<SitConfiguration> sitConfigurationProvider,
      Provider<SitPoller> sitPollerProvider,
      Provider<SitSearchService> sitSearchServiceProvider) {
    return new SitServiceProvider_Factory(sitServiceProvider, sitModelProvider, sitConfigurationProvider, sitPollerProvider, sitSearchServiceProvider);
  }

  /**
   * Builds a SitServiceProvider directly from ready dependencies, bypassing the providers.
   */
  public static SitServiceProvider newInstance(SitService sitService, SitModel sitModel,
      SitConfiguration sitConfiguration, SitPoller sitPoller,
      SitSearchService sitSearchService) {
    return new SitServiceProvider(sitService, sitModel, sitConfiguration, sitPoller, sitSearchService);
  }
}
