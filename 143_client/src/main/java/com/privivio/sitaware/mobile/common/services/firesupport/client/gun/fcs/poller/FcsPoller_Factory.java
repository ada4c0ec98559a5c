/*
 * Dagger factory for FcsPoller. It resolves the integration service provider, the notification
 * service, the model updater and the configuration service from their providers each time an
 * instance is requested.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcsPoller_Factory implements Factory<FcsPoller> {
  private final Provider<FcsIntegrationServiceProvider> serviceProvider;

  private final Provider<FcsNotificationService> fcsNotificationServiceProvider;

  private final Provider<FcsModelUpdater> fcsModelUpdaterProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  public FcsPoller_Factory(
      Provider<FcsIntegrationServiceProvider> serviceProvider,
      Provider<FcsNotificationService> fcsNotificationServiceProvider,
      Provider<FcsModelUpdater> fcsModelUpdaterProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.fcsNotificationServiceProvider = fcsNotificationServiceProvider;
    this.fcsModelUpdaterProvider = fcsModelUpdaterProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public FcsPoller get() {
    // The dependencies are fetched in constructor order. The constructor reads the fire mission
    // interval setting and asks the service provider for its integration service straight away, so
    // both must be usable at this point.
    return newInstance(
        serviceProvider.get(),
        fcsNotificationServiceProvider.get(),
        fcsModelUpdaterProvider.get(),
        configurationServiceProvider.get());
  }

  /**
   * Wraps the four providers in a new factory without resolving any of them.
   */
  public static FcsPoller_Factory create(
      Provider<FcsIntegrationServiceProvider> serviceProvider,
      Provider<FcsNotificationService> fcsNotificationServiceProvider,
      Provider<FcsModelUpdater> fcsModelUpdaterProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    return new FcsPoller_Factory(
        serviceProvider,
        fcsNotificationServiceProvider,
        fcsModelUpdaterProvider,
        configurationServiceProvider);
  }

  /**
   * Builds a poller from dependencies that have already been resolved, bypassing the providers.
   */
  public static FcsPoller newInstance(
      FcsIntegrationServiceProvider service,
      FcsNotificationService fcsNotificationService,
      FcsModelUpdater fcsModelUpdater,
      ConfigurationService configurationService) {
    return new FcsPoller(service, fcsNotificationService, fcsModelUpdater, configurationService);
  }
}
