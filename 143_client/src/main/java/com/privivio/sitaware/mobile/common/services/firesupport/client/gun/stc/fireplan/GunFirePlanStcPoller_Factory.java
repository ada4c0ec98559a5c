/*
 * Builds GunFirePlanStcPoller instances for dependency injection. It holds one Provider per
 * constructor argument and resolves them only when asked. create wraps four providers in a
 * factory. get pulls a fresh value from each provider and hands them to newInstance. newInstance
 * calls the package-private constructor directly, which works because it sits in the same package
 * as the poller.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.fireplan;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller.GunCommanderFirePlanController;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunFirePlanStcPoller_Factory implements Factory<GunFirePlanStcPoller> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<FireSupportService> serviceProvider;

  private final Provider<GunCommanderFirePlanController> gunFirePlanControllerProvider;

  private final Provider<TrackService> trackServiceProvider;

  public GunFirePlanStcPoller_Factory(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider,
      Provider<GunCommanderFirePlanController> gunFirePlanControllerProvider,
      Provider<TrackService> trackServiceProvider) {
    // Providers are stored unresolved, so no dependency is created until get is called.
    this.configurationServiceProvider = configurationServiceProvider;
    this.serviceProvider = serviceProvider;
    this.gunFirePlanControllerProvider = gunFirePlanControllerProvider;
    this.trackServiceProvider = trackServiceProvider;
  }

  @Override
  public GunFirePlanStcPoller get() {
    // Each call asks every provider again and constructs a new poller, so any single-instance
    // behaviour must come from whoever holds this factory. The argument order here must match
    // newInstance and the constructor: configuration, service, controller, track service.
    return newInstance(configurationServiceProvider.get(), serviceProvider.get(), gunFirePlanControllerProvider.get(), trackServiceProvider.get());
  }

  public static GunFirePlanStcPoller_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider,
      Provider<GunCommanderFirePlanController> gunFirePlanControllerProvider,
      Provider<TrackService> trackServiceProvider) {
    return new GunFirePlanStcPoller_Factory(configurationServiceProvider, serviceProvider, gunFirePlanControllerProvider, trackServiceProvider);
  }

  public static GunFirePlanStcPoller newInstance(ConfigurationService configuration,
      FireSupportService service, GunCommanderFirePlanController gunFirePlanController, TrackService trackService) {
    return new GunFirePlanStcPoller(configuration, service, gunFirePlanController, trackService);
  }
}
