/*
 * Builds MissionPoller instances for Dagger from three providers, one for each constructor
 * argument. get resolves every provider on each call and passes the results to newInstance, which
 * calls the constructor directly. Each call therefore gives a new poller and reads the poll
 * interval setting again. create wraps a set of providers in a factory, and newInstance lets
 * callers that already hold the dependencies skip the providers.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissionPoller_Factory implements Factory<MissionPoller> {
  /**
   * The providers follow the MissionPoller constructor's order: manager, notification service,
   * then configuration service.
   */
  private final Provider<MissionManager> serviceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  public MissionPoller_Factory(Provider<MissionManager> serviceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public MissionPoller get() {
    return newInstance(serviceProvider.get(), notificationServiceProvider.get(), configurationServiceProvider.get());
  }

  public static MissionPoller_Factory create(Provider<MissionManager> serviceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    return new MissionPoller_Factory(serviceProvider, notificationServiceProvider, configurationServiceProvider);
  }

  public static MissionPoller newInstance(MissionManager service,
      NotificationService notificationService, ConfigurationService configurationService) {
    return new MissionPoller(service, notificationService, configurationService);
  }
}
