/*
 * Builds FirePlanStcPoller instances for dagger from providers for the configuration service, the
 * fire support service and FirePlanController. get reads all three providers on each call and
 * passes them to newInstance, which calls the poller's package-private constructor; create is a
 * static shortcut to the factory constructor. Because the poller reads its interval in its
 * constructor, each new poller uses the setting value current at its get call.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.FirePlanController;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirePlanStcPoller_Factory implements Factory<FirePlanStcPoller> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<FireSupportService> serviceProvider;

  private final Provider<FirePlanController> firePlanControllerProvider;

  public FirePlanStcPoller_Factory(Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider,
      Provider<FirePlanController> firePlanControllerProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.serviceProvider = serviceProvider;
    this.firePlanControllerProvider = firePlanControllerProvider;
  }

  @Override
  public FirePlanStcPoller get() {
    // Argument order matches the poller constructor: configuration service, fire support service,
    // then FirePlanController.
    return newInstance(configurationServiceProvider.get(), serviceProvider.get(), firePlanControllerProvider.get());
  }

  public static FirePlanStcPoller_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> serviceProvider,
      Provider<FirePlanController> firePlanControllerProvider) {
    return new FirePlanStcPoller_Factory(configurationServiceProvider, serviceProvider, firePlanControllerProvider);
  }

  public static FirePlanStcPoller newInstance(ConfigurationService configurationService,
      FireSupportService service, FirePlanController firePlanController) {
    return new FirePlanStcPoller(configurationService, service, firePlanController);
  }
}
