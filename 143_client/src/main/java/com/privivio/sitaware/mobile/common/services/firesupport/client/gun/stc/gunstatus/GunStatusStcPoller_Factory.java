/*
 * Dagger factory that builds GunStatusStcPoller from providers for its controller, configuration
 * and service dependencies.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gunstatus;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderStatusController;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunStatusStcPoller_Factory implements Factory<GunStatusStcPoller> {
  /**
   * Providers are kept unresolved until get() is called.
   */
  private final Provider<GunCommanderStatusController> gunCommanderStatusControllerProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<FireSupportService> serviceProvider;

  public GunStatusStcPoller_Factory(
      Provider<GunCommanderStatusController> gunCommanderStatusControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider) {
    this.gunCommanderStatusControllerProvider = gunCommanderStatusControllerProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Resolves all three providers on each call and constructs a new poller, so this method does no
   * caching of its own.
   */
  @Override
  public GunStatusStcPoller get() {
    return newInstance(gunCommanderStatusControllerProvider.get(), configurationServiceProvider.get(), serviceProvider.get());
  }

  /**
   * Static equivalent of the constructor, wrapping the given providers.
   */
  public static GunStatusStcPoller_Factory create(
      Provider<GunCommanderStatusController> gunCommanderStatusControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider) {
    return new GunStatusStcPoller_Factory(gunCommanderStatusControllerProvider, configurationServiceProvider, serviceProvider);
  }

  /**
   * Builds a poller directly from resolved dependencies; the poll interval setting is read inside
   * the poller's constructor at this point.
   */
  public static GunStatusStcPoller newInstance(
      GunCommanderStatusController gunCommanderStatusController,
      ConfigurationService configurationService, FireSupportService service) {
    return new GunStatusStcPoller(gunCommanderStatusController, configurationService, service);
  }
}
