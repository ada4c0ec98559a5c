/*
 * Dagger factory for FcsFilePoller. It resolves the integration service provider, the file
 * controller and the configuration service from their providers each time an instance is
 * requested.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.FcsFileController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcsFilePoller_Factory implements Factory<FcsFilePoller> {
  private final Provider<FcsIntegrationServiceProvider> serviceProvider;

  private final Provider<FcsFileController> fileControllerProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  public FcsFilePoller_Factory(
      Provider<FcsIntegrationServiceProvider> serviceProvider,
      Provider<FcsFileController> fileControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.fileControllerProvider = fileControllerProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public FcsFilePoller get() {
    // The dependencies are fetched in constructor order. The constructor immediately reads the
    // interval setting and asks the service provider for its integration service, so both must be
    // usable when get is called.
    return newInstance(
        serviceProvider.get(), fileControllerProvider.get(), configurationServiceProvider.get());
  }

  /**
   * Wraps the three providers in a new factory without resolving any of them.
   */
  public static FcsFilePoller_Factory create(
      Provider<FcsIntegrationServiceProvider> serviceProvider,
      Provider<FcsFileController> fileControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    return new FcsFilePoller_Factory(
        serviceProvider, fileControllerProvider, configurationServiceProvider);
  }

  /**
   * Builds a poller from dependencies that have already been resolved, bypassing the providers.
   */
  public static FcsFilePoller newInstance(
      FcsIntegrationServiceProvider service,
      FcsFileController fileController,
      ConfigurationService configurationService) {
    return new FcsFilePoller(service, fileController, configurationService);
  }
}
