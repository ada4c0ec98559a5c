/*
 * Creates StatusProviderPoller instances for Dagger from providers of the wrapper, the
 * configuration, the model and the notification service.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.systemstatus.provider.StatusProviderServiceWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StatusProviderPoller_Factory implements Factory<StatusProviderPoller> {
  // Kept as providers; nothing is resolved until get runs.
  private final Provider<StatusProviderServiceWrapper> serviceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<SystemStatusModel> modelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public StatusProviderPoller_Factory(Provider<StatusProviderServiceWrapper> serviceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<SystemStatusModel> modelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.modelProvider = modelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public StatusProviderPoller get() {
    // Resolves all four dependencies in constructor order on every call and constructs a new
    // poller. That poller's constructor reads the providers poll interval from configuration, and
    // the factory itself caches nothing.
    return newInstance(serviceProvider.get(), configurationServiceProvider.get(), modelProvider.get(), notificationServiceProvider.get());
  }

  public static StatusProviderPoller_Factory create(Provider<StatusProviderServiceWrapper> serviceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<SystemStatusModel> modelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    // Static entry point that builds a factory from its four providers.
    return new StatusProviderPoller_Factory(serviceProvider, configurationServiceProvider, modelProvider, notificationServiceProvider);
  }

  public static StatusProviderPoller newInstance(StatusProviderServiceWrapper service,
      ConfigurationService configurationService, SystemStatusModel model,
      NotificationService notificationService) {
    // Direct construction from ready values, bypassing the providers; the configuration is still
    // read in the constructor.
    return new StatusProviderPoller(service, configurationService, model, notificationService);
  }
}
