/*
 * Builds UnitStatusServiceImpl for Dagger from a Provider of StatusServiceProvider; get fetches
 * that dependency and hands it to newInstance, which calls the constructor.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal;

import com.privivio.sitaware.mobile.common.services.unitclient.internal.providers.StatusServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitStatusServiceImpl_Factory implements Factory<UnitStatusServiceImpl> {
  private final Provider<StatusServiceProvider> statusServiceProvider;

  public UnitStatusServiceImpl_Factory(Provider<StatusServiceProvider> statusServiceProvider) {
    this.statusServiceProvider = statusServiceProvider;
  }

  @Override
  public UnitStatusServiceImpl get() {
    // Each call yields a new UnitStatusServiceImpl and a fresh get() on the Provider.
    return newInstance(statusServiceProvider.get());
  }

  public static UnitStatusServiceImpl_Factory create(
      Provider<StatusServiceProvider> statusServiceProvider) {
    return new UnitStatusServiceImpl_Factory(statusServiceProvider);
  }

  /**
   * Builds directly from a ready dependency, without any Provider.
   */
  public static UnitStatusServiceImpl newInstance(StatusServiceProvider statusServiceProvider) {
    return new UnitStatusServiceImpl(statusServiceProvider);
  }
}
