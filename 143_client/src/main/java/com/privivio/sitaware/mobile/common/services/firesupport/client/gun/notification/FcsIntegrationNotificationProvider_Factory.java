/*
 * Dagger Factory that supplies FcsIntegrationNotificationProvider. create stores a Provider for
 * the dependency without resolving it, and get resolves that Provider and hands the result to
 * newInstance, which calls the package-private constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcsIntegrationNotificationProvider_Factory implements Factory<FcsIntegrationNotificationProvider> {
  private final Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider;

  public FcsIntegrationNotificationProvider_Factory(
      Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider) {
    this.fcsIntegrationServiceProvider = fcsIntegrationServiceProvider;
  }

  /**
   * Resolves the dependency and builds a new provider on every call; this factory does no caching
   * of its own.
   */
  @Override
  public FcsIntegrationNotificationProvider get() {
    return newInstance(fcsIntegrationServiceProvider.get());
  }

  public static FcsIntegrationNotificationProvider_Factory create(
      Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider) {
    return new FcsIntegrationNotificationProvider_Factory(fcsIntegrationServiceProvider);
  }

  /**
   * Takes an already resolved dependency, so it skips the Provider entirely.
   */
  public static FcsIntegrationNotificationProvider newInstance(
      FcsIntegrationServiceProvider fcsIntegrationServiceProvider) {
    return new FcsIntegrationNotificationProvider(fcsIntegrationServiceProvider);
  }
}
