/*
 * Builds TargetStcPoller objects for Dagger from three providers, one for each constructor
 * argument, and reads none of them until get() is called. The factory keeps no instance of its
 * own, so every get() or newInstance call yields a new poller whose token starts at 0 and whose
 * connection flag starts false.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.TargetController;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TargetStcPoller_Factory implements Factory<TargetStcPoller> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<FireSupportService> serviceProvider;

  private final Provider<TargetController> targetControllerProvider;

  public TargetStcPoller_Factory(Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider,
      Provider<TargetController> targetControllerProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.serviceProvider = serviceProvider;
    this.targetControllerProvider = targetControllerProvider;
  }

  @Override
  public TargetStcPoller get() {
    // The providers are called in constructor order: configuration, service, then controller.
    // Building the poller reads the polling-interval setting at that moment, so each build uses
    // the value current when it runs.
    return newInstance(configurationServiceProvider.get(), serviceProvider.get(), targetControllerProvider.get());
  }

  public static TargetStcPoller_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider,
      Provider<TargetController> targetControllerProvider) {
    return new TargetStcPoller_Factory(configurationServiceProvider, serviceProvider, targetControllerProvider);
  }

  public static TargetStcPoller newInstance(ConfigurationService configurationService,
      FireSupportService service, TargetController targetController) {
    return new TargetStcPoller(configurationService, service, targetController);
  }
}
