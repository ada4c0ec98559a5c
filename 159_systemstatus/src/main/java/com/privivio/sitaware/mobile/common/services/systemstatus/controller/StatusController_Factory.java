/*
 * Builds StatusController instances for Dagger from four providers, one for each constructor
 * argument.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StatusController_Factory implements Factory<StatusController> {
  // Providers are stored here without being resolved; each one is called only when get runs.
  private final Provider<SystemStatusModel> statusModelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<StatusProviderPoller> providerPollerProvider;

  private final Provider<StatusItemPoller> statusItemPollerProvider;

  public StatusController_Factory(Provider<SystemStatusModel> statusModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<StatusProviderPoller> providerPollerProvider,
      Provider<StatusItemPoller> statusItemPollerProvider) {
    this.statusModelProvider = statusModelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.providerPollerProvider = providerPollerProvider;
    this.statusItemPollerProvider = statusItemPollerProvider;
  }

  @Override
  public StatusController get() {
    // Resolves all four dependencies in constructor order on each call and builds a new
    // controller. The factory keeps no instance, so any single-instance behaviour must come from
    // the component. Each new controller also registers two notification providers and starts its
    // item poller.
    return newInstance(statusModelProvider.get(), notificationServiceProvider.get(), providerPollerProvider.get(), statusItemPollerProvider.get());
  }

  public static StatusController_Factory create(Provider<SystemStatusModel> statusModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<StatusProviderPoller> providerPollerProvider,
      Provider<StatusItemPoller> statusItemPollerProvider) {
    // Static entry point that wires a factory from its four providers.
    return new StatusController_Factory(statusModelProvider, notificationServiceProvider, providerPollerProvider, statusItemPollerProvider);
  }

  public static StatusController newInstance(SystemStatusModel statusModel,
      NotificationService notificationService, StatusProviderPoller providerPoller,
      StatusItemPoller statusItemPoller) {
    // Builds a controller from ready values without providers; the constructor side effects still
    // apply.
    return new StatusController(statusModel, notificationService, providerPoller, statusItemPoller);
  }
}
