/*
 * Dagger factory for ClientTimePoller that holds one Provider for each of its four constructor
 * arguments. get resolves all four and calls the constructor; create only stores the providers;
 * newInstance takes ready instances directly. Every instance built here reads the poll interval
 * from configuration at that moment.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientTimePoller_Factory implements Factory<ClientTimePoller> {
  /**
   * Each field holds a source of one constructor argument; no value is fetched until get runs.
   */
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<TimeProviderService> timeServiceProvider;

  private final Provider<ClientTimeProvider> clientTimeProvider;

  public ClientTimePoller_Factory(Provider<NotificationService> notificationServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<TimeProviderService> timeServiceProvider,
      Provider<ClientTimeProvider> clientTimeProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.timeServiceProvider = timeServiceProvider;
    this.clientTimeProvider = clientTimeProvider;
  }

  @Override
  public ClientTimePoller get() {
    // Dependencies are fetched in constructor order. The constructor then reads the poll interval
    // through the configuration service, so the setting must be readable at this point.
    return newInstance(notificationServiceProvider.get(), configurationServiceProvider.get(), timeServiceProvider.get(), clientTimeProvider.get());
  }

  /**
   * Stores the four providers without building anything.
   */
  public static ClientTimePoller_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<TimeProviderService> timeServiceProvider,
      Provider<ClientTimeProvider> clientTimeProvider) {
    return new ClientTimePoller_Factory(notificationServiceProvider, configurationServiceProvider, timeServiceProvider, clientTimeProvider);
  }

  /**
   * Skips the providers; the caller is responsible for passing non-null, ready services.
   */
  public static ClientTimePoller newInstance(NotificationService notificationService,
      ConfigurationService configurationService, TimeProviderService timeService,
      ClientTimeProvider clientTimeProvider) {
    return new ClientTimePoller(notificationService, configurationService, timeService, clientTimeProvider);
  }
}
