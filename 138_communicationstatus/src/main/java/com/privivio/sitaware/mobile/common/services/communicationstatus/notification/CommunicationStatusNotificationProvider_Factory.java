/*
 * Dagger factory for CommunicationStatusNotificationProvider: it keeps a provider for the model
 * and, on each get, asks that provider for a model and builds a new notification provider around
 * it.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus.notification;

import com.privivio.sitaware.mobile.common.services.communicationstatus.model.CommunicationStatusModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CommunicationStatusNotificationProvider_Factory implements Factory<CommunicationStatusNotificationProvider> {
  private final Provider<CommunicationStatusModel> communicationStatusModelProvider;

  public CommunicationStatusNotificationProvider_Factory(
      Provider<CommunicationStatusModel> communicationStatusModelProvider) {
    this.communicationStatusModelProvider = communicationStatusModelProvider;
  }

  @Override
  public CommunicationStatusNotificationProvider get() {
    // The model is fetched on each get, so whether notification providers share one model depends
    // on how the model provider is scoped.
    return newInstance(communicationStatusModelProvider.get());
  }

  public static CommunicationStatusNotificationProvider_Factory create(
      Provider<CommunicationStatusModel> communicationStatusModelProvider) {
    return new CommunicationStatusNotificationProvider_Factory(communicationStatusModelProvider);
  }

  // Builds the notification provider from an already resolved model, without going through the
  // Provider.
  public static CommunicationStatusNotificationProvider newInstance(
      CommunicationStatusModel communicationStatusModel) {
    return new CommunicationStatusNotificationProvider(communicationStatusModel);
  }
}
