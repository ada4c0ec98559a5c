/*
 * Builds CommunicationStatusPoller instances from four providers. get() resolves the configuration
 * service, wrapper, model and notification service at call time and hands them to newInstance,
 * which runs the poller constructor. That constructor reads the poll interval setting from the
 * configuration service, so the interval is fixed when get() runs and later setting changes do not
 * reach an existing poller. Inside the component the wrapper and model providers are caching ones,
 * so the poller shares its model with the notification provider.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.communicationstatus.model.CommunicationStatusModel;
import com.privivio.sitaware.mobile.common.services.communicationstatus.service.CommunicationStatusWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunicationStatusPoller_Factory implements Factory<CommunicationStatusPoller> {
  /**
   * Resolved only inside get(), so the configuration service must be ready when the poller is
   * first requested, not when this factory is created.
   */
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<CommunicationStatusWrapper> communicationStatusWrapperProvider;

  private final Provider<CommunicationStatusModel> communicationStatusModelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public CommunicationStatusPoller_Factory(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<CommunicationStatusWrapper> communicationStatusWrapperProvider,
      Provider<CommunicationStatusModel> communicationStatusModelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.communicationStatusWrapperProvider = communicationStatusWrapperProvider;
    this.communicationStatusModelProvider = communicationStatusModelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public CommunicationStatusPoller get() {
    return newInstance(
        configurationServiceProvider.get(),
        communicationStatusWrapperProvider.get(),
        communicationStatusModelProvider.get(),
        notificationServiceProvider.get());
  }

  public static CommunicationStatusPoller_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<CommunicationStatusWrapper> communicationStatusWrapperProvider,
      Provider<CommunicationStatusModel> communicationStatusModelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new CommunicationStatusPoller_Factory(
        configurationServiceProvider,
        communicationStatusWrapperProvider,
        communicationStatusModelProvider,
        notificationServiceProvider);
  }

  /**
   * Direct construction path; the argument order must match the poller constructor's parameter
   * order.
   */
  public static CommunicationStatusPoller newInstance(
      ConfigurationService configurationService,
      CommunicationStatusWrapper communicationStatusWrapper,
      CommunicationStatusModel communicationStatusModel,
      NotificationService notificationService) {
    return new CommunicationStatusPoller(configurationService, communicationStatusWrapper, communicationStatusModel, notificationService);
  }
}
