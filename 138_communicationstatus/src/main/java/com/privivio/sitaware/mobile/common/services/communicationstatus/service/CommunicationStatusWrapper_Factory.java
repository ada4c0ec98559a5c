/*
 * Dagger factory for CommunicationStatusWrapper that holds providers for the CommunicationService
 * and the NotificationService and builds a new wrapper from them on each get call.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus.service;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.service.communicationstatus.CommunicationService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommunicationStatusWrapper_Factory implements Factory<CommunicationStatusWrapper> {
  // Providers are kept instead of resolved instances, so the dependencies are looked up only when
  // get is called.
  private final Provider<CommunicationService> communicationServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public CommunicationStatusWrapper_Factory(
      Provider<CommunicationService> communicationServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.communicationServiceProvider = communicationServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public CommunicationStatusWrapper get() {
    // Each call builds a new wrapper, and the wrapper constructor registers a new stc/services
    // subscription, so keeping a single instance is left to the component's scoping.
    return newInstance(communicationServiceProvider.get(), notificationServiceProvider.get());
  }

  public static CommunicationStatusWrapper_Factory create(
      Provider<CommunicationService> communicationServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new CommunicationStatusWrapper_Factory(communicationServiceProvider, notificationServiceProvider);
  }

  // Lets callers that already have resolved dependencies skip the providers; the constructor still
  // registers the subscription.
  public static CommunicationStatusWrapper newInstance(
      CommunicationService communicationService, NotificationService notificationService) {
    return new CommunicationStatusWrapper(communicationService, notificationService);
  }
}
