/*
 * Creates StatusItemPoller instances for Dagger, resolving the wrapper, the configuration, the
 * model and the notification service from providers.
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
public final class StatusItemPoller_Factory implements Factory<StatusItemPoller> {
  // Held unresolved, so the wrapper is looked up only when get runs.
  private final Provider<StatusProviderServiceWrapper> serviceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<SystemStatusModel> modelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public StatusItemPoller_Factory(Provider<StatusProviderServiceWrapper> serviceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<SystemStatusModel> modelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.modelProvider = modelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public StatusItemPoller get() {
    // Every call resolves the four providers in constructor order and builds a new poller. That
    // poller reads the items poll interval from configuration at that moment, and nothing is
    // cached here.
    return newInstance(serviceProvider.get(), configurationServiceProvider.get(), modelProvider.get(), notificationServiceProvider.get());
  }

  public static StatusItemPoller_Factory create(Provider<StatusProviderServiceWrapper> serviceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<SystemStatusModel> modelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    // Static entry point that wires a factory from its four providers.
    return new StatusItemPoller_Factory(serviceProvider, configurationServiceProvider, modelProvider, notificationServiceProvider);
  }

  public static StatusItemPoller newInstance(StatusProviderServiceWrapper service,
      ConfigurationService configurationService, SystemStatusModel model,
      NotificationService notificationService) {
    // Builds a poller directly from ready values, skipping the providers; the constructor still
    // reads the interval setting.
    return new StatusItemPoller(service, configurationService, model, notificationService);
  }
}
