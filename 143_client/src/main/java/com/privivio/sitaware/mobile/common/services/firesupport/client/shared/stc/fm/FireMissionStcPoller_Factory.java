/*
 * Dagger factory that builds FireMissionStcPoller from three providers. Each get call resolves all
 * three providers and builds a new poller through newInstance, which passes the values straight to
 * the constructor in its parameter order: store controller, configuration service, fire support
 * service.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.fm;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.FireMissionStoreController;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireMissionStcPoller_Factory implements Factory<FireMissionStcPoller> {
  private final Provider<FireMissionStoreController> fireMissionStoreControllerProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<FireSupportService> serviceProvider;

  public FireMissionStcPoller_Factory(
      Provider<FireMissionStoreController> fireMissionStoreControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider) {
    this.fireMissionStoreControllerProvider = fireMissionStoreControllerProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Providers are resolved at call time, not when the factory is built, so each get receives
   * whatever instances the providers return at that moment.
   */
  @Override
  public FireMissionStcPoller get() {
    return newInstance(
        fireMissionStoreControllerProvider.get(),
        configurationServiceProvider.get(),
        serviceProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static FireMissionStcPoller_Factory create(
      Provider<FireMissionStoreController> fireMissionStoreControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider) {
    return new FireMissionStcPoller_Factory(
        fireMissionStoreControllerProvider, configurationServiceProvider, serviceProvider);
  }

  /**
   * Builds a poller from ready instances without going through any provider.
   */
  public static FireMissionStcPoller newInstance(
      FireMissionStoreController fireMissionStoreController,
      ConfigurationService configurationService,
      FireSupportService fireSupportService) {
    return new FireMissionStcPoller(
        fireMissionStoreController, configurationService, fireSupportService);
  }
}
