/*
 * Dagger factory for ClientTimeController that holds a Provider for each constructor argument.
 * Each call to get asks all three providers for values and calls the constructor. Because that
 * constructor starts polling, every get or newInstance call starts a poller, so keeping a single
 * instance is up to the component.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.timeclient.internal.notification.TimeChangeProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientTimeController_Factory implements Factory<ClientTimeController> {
  private final Provider<ClientTimePoller> clientTimePollerProvider;

  private final Provider<TimeChangeProvider> timeChangeProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public ClientTimeController_Factory(Provider<ClientTimePoller> clientTimePollerProvider,
      Provider<TimeChangeProvider> timeChangeProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.clientTimePollerProvider = clientTimePollerProvider;
    this.timeChangeProvider = timeChangeProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public ClientTimeController get() {
    // Arguments are resolved in constructor order: poller, then time-change provider, then
    // notification service.
    return newInstance(clientTimePollerProvider.get(), timeChangeProvider.get(), notificationServiceProvider.get());
  }

  /**
   * Only wraps the providers; nothing is built or started until get is called.
   */
  public static ClientTimeController_Factory create(
      Provider<ClientTimePoller> clientTimePollerProvider,
      Provider<TimeChangeProvider> timeChangeProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new ClientTimeController_Factory(clientTimePollerProvider, timeChangeProvider, notificationServiceProvider);
  }

  /**
   * Lets callers pass ready instances and skip the providers; the poller still starts inside the
   * constructor.
   */
  public static ClientTimeController newInstance(ClientTimePoller clientTimePoller,
      TimeChangeProvider timeChangeProvider, NotificationService notificationService) {
    return new ClientTimeController(clientTimePoller, timeChangeProvider, notificationService);
  }
}
