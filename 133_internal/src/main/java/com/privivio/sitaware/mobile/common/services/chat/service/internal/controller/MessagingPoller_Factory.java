/*
 * Dagger Factory for MessagingPoller that holds Providers for the configuration service, fetch
 * controller, result controller and messaging service. get() resolves all four and passes them to
 * newInstance, so each call builds a new poller. That poller reads its receive interval from the
 * configuration service at construction time. create() stores the providers without resolving
 * them.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.tactical.comms.service.messaging.MessagingService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessagingPoller_Factory implements Factory<MessagingPoller> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<StcMessagingFetchController> fetchControllerProvider;

  private final Provider<StcMessagingResultController> resultControllerProvider;

  private final Provider<MessagingService> messagingServiceProvider;

  public MessagingPoller_Factory(Provider<ConfigurationService> configurationServiceProvider,
      Provider<StcMessagingFetchController> fetchControllerProvider,
      Provider<StcMessagingResultController> resultControllerProvider,
      Provider<MessagingService> messagingServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.fetchControllerProvider = fetchControllerProvider;
    this.resultControllerProvider = resultControllerProvider;
    this.messagingServiceProvider = messagingServiceProvider;
  }

  @Override
  public MessagingPoller get() {
    // The configuration is resolved here, so a changed interval setting only reaches pollers built
    // by later get() calls.
    return newInstance(configurationServiceProvider.get(), fetchControllerProvider.get(), resultControllerProvider.get(), messagingServiceProvider.get());
  }

  public static MessagingPoller_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<StcMessagingFetchController> fetchControllerProvider,
      Provider<StcMessagingResultController> resultControllerProvider,
      Provider<MessagingService> messagingServiceProvider) {
    return new MessagingPoller_Factory(configurationServiceProvider, fetchControllerProvider, resultControllerProvider, messagingServiceProvider);
  }

  /**
   * The fetch controller arrives as Object and is cast before use, so any argument that is not an
   * StcMessagingFetchController throws ClassCastException here.
   */
  public static MessagingPoller newInstance(ConfigurationService configurationService,
      Object fetchController,
      StcMessagingResultController resultController, MessagingService messagingService) {
    return new MessagingPoller(configurationService, (StcMessagingFetchController) fetchController, resultController, messagingService);
  }
}
