/*
 * Builds a ClientTimeProvider from a Provider of ClientTimeService. Each instance built here
 * installs its ClientTimeService into SystemTimeProvider from its constructor, so the most
 * recently built one takes effect.
 */
package com.privivio.sitaware.mobile.common.services.timeclient.internal.controller;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientTimeProvider_Factory implements Factory<ClientTimeProvider> {
  private final Provider<ClientTimeService> clientTimeServiceProvider;

  public ClientTimeProvider_Factory(Provider<ClientTimeService> clientTimeServiceProvider) {
    this.clientTimeServiceProvider = clientTimeServiceProvider;
  }

  @Override
  public ClientTimeProvider get() {
    // Fetches the service at call time, not when the factory is created.
    return newInstance(clientTimeServiceProvider.get());
  }

  public static ClientTimeProvider_Factory create(
      Provider<ClientTimeService> clientTimeServiceProvider) {
    return new ClientTimeProvider_Factory(clientTimeServiceProvider);
  }

  public static ClientTimeProvider newInstance(ClientTimeService clientTimeService) {
    return new ClientTimeProvider(clientTimeService);
  }
}
