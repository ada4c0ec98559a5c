/*
 * Builds NetworkAdapterPoller instances for Dagger from three providers, one for each constructor
 * argument. get resolves every provider on each call and passes the results to newInstance, which
 * calls the constructor directly. Each call therefore gives a new poller and reads the adapter
 * poll interval setting again. create wraps a set of providers in a factory, and newInstance lets
 * callers that already hold the dependencies skip the providers.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkAdapterPoller_Factory implements Factory<NetworkAdapterPoller> {
  /**
   * Unlike MissionPoller_Factory, the configuration service comes first here, matching the
   * NetworkAdapterPoller constructor. get, create and newInstance all keep this order.
   */
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<NetworkConfigurationManager> serviceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public NetworkAdapterPoller_Factory(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<NetworkConfigurationManager> serviceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.serviceProvider = serviceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public NetworkAdapterPoller get() {
    return newInstance(configurationServiceProvider.get(), serviceProvider.get(), notificationServiceProvider.get());
  }

  public static NetworkAdapterPoller_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<NetworkConfigurationManager> serviceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new NetworkAdapterPoller_Factory(configurationServiceProvider, serviceProvider, notificationServiceProvider);
  }

  public static NetworkAdapterPoller newInstance(ConfigurationService configurationService,
      NetworkConfigurationManager service, NotificationService notificationService) {
    return new NetworkAdapterPoller(configurationService, service, notificationService);
  }
}
