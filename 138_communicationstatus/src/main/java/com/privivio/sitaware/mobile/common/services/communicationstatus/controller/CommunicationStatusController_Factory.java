/*
 * Builds CommunicationStatusController instances for the dependency component. get() pulls the
 * poller, notification provider and notification service from their providers at call time and
 * passes them to newInstance, which runs the controller constructor. That constructor registers
 * the notification provider, so every get() performs a registration. The component wraps this
 * factory in a caching provider, so within one component get() runs once.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.communicationstatus.notification.CommunicationStatusNotificationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunicationStatusController_Factory implements Factory<CommunicationStatusController> {
  /**
   * Providers are kept rather than instances, so dependencies are resolved only when get() is
   * called.
   */
  private final Provider<CommunicationStatusPoller> communicationStatusPollerProvider;

  private final Provider<CommunicationStatusNotificationProvider> notificationProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public CommunicationStatusController_Factory(
      Provider<CommunicationStatusPoller> communicationStatusPollerProvider,
      Provider<CommunicationStatusNotificationProvider> notificationProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.communicationStatusPollerProvider = communicationStatusPollerProvider;
    this.notificationProvider = notificationProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public CommunicationStatusController get() {
    // Arguments are fetched in constructor order: poller, notification provider, notification
    // service.
    return newInstance(
        communicationStatusPollerProvider.get(),
        notificationProvider.get(),
        notificationServiceProvider.get());
  }

  public static CommunicationStatusController_Factory create(
      Provider<CommunicationStatusPoller> communicationStatusPollerProvider,
      Provider<CommunicationStatusNotificationProvider> notificationProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new CommunicationStatusController_Factory(
        communicationStatusPollerProvider, notificationProvider, notificationServiceProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build a controller without providers.
   */
  public static CommunicationStatusController newInstance(
      CommunicationStatusPoller communicationStatusPoller,
      CommunicationStatusNotificationProvider notificationProvider,
      NotificationService notificationService) {
    return new CommunicationStatusController(
        communicationStatusPoller, notificationProvider, notificationService);
  }
}
