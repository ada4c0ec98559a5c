/*
 * Dagger factory for FcsIntegrationServiceProvider: create wraps a provider of the FCS integration
 * API, get resolves that provider, and newInstance passes the resolved API straight to the
 * constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.internal.api.FcsIntegrationServiceApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcsIntegrationServiceProvider_Factory implements Factory<FcsIntegrationServiceProvider> {
  private final Provider<FcsIntegrationServiceApi> fcsIntegrationServiceApiProvider;

  public FcsIntegrationServiceProvider_Factory(
      Provider<FcsIntegrationServiceApi> fcsIntegrationServiceApiProvider) {
    this.fcsIntegrationServiceApiProvider = fcsIntegrationServiceApiProvider;
  }

  @Override
  public FcsIntegrationServiceProvider get() {
    // Each call resolves the provider again and builds a new object, so the factory itself keeps
    // no instance between calls.
    return newInstance(fcsIntegrationServiceApiProvider.get());
  }

  public static FcsIntegrationServiceProvider_Factory create(
      Provider<FcsIntegrationServiceApi> fcsIntegrationServiceApiProvider) {
    return new FcsIntegrationServiceProvider_Factory(fcsIntegrationServiceApiProvider);
  }

  /**
   * Shared by get and by callers that already hold a resolved API, so both paths construct the
   * object the same way.
   */
  public static FcsIntegrationServiceProvider newInstance(
      FcsIntegrationServiceApi fcsIntegrationServiceApi) {
    return new FcsIntegrationServiceProvider(fcsIntegrationServiceApi);
  }
}
