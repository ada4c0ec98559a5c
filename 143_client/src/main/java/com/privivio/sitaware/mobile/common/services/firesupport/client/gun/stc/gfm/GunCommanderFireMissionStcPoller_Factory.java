/*
 * Builds GunCommanderFireMissionStcPoller instances for dependency injection from three providers:
 * the fire mission controller, the configuration service and the fire support service. The
 * constructor and create only keep the providers. get resolves all three and passes them to
 * newInstance, which calls the public constructor with the same argument order.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFireMissionController;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunCommanderFireMissionStcPoller_Factory implements Factory<GunCommanderFireMissionStcPoller> {
  private final Provider<GunCommanderFireMissionController> gunFireMissionControllerProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<FireSupportService> serviceProvider;

  public GunCommanderFireMissionStcPoller_Factory(
      Provider<GunCommanderFireMissionController> gunFireMissionControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider) {
    this.gunFireMissionControllerProvider = gunFireMissionControllerProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public GunCommanderFireMissionStcPoller get() {
    // Providers are resolved again on every call, so each call returns a new poller with its own
    // token and connection flag. Code that needs one shared poller has to keep and reuse the
    // instance.
    return newInstance(gunFireMissionControllerProvider.get(), configurationServiceProvider.get(), serviceProvider.get());
  }

  public static GunCommanderFireMissionStcPoller_Factory create(
      Provider<GunCommanderFireMissionController> gunFireMissionControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider) {
    return new GunCommanderFireMissionStcPoller_Factory(gunFireMissionControllerProvider, configurationServiceProvider, serviceProvider);
  }

  public static GunCommanderFireMissionStcPoller newInstance(
      GunCommanderFireMissionController gunFireMissionController,
      ConfigurationService configurationService, FireSupportService service) {
    // The order controller, configuration, service must stay in step with the poller's constructor
    // signature.
    return new GunCommanderFireMissionStcPoller(gunFireMissionController, configurationService, service);
  }
}
