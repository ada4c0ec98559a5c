/*
 * Builds SitClientServiceImpl instances. get() pulls one value from each of its two providers and
 * passes them to newInstance, which calls the package-private constructor.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.SitServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SitClientServiceImpl_Factory implements Factory<SitClientServiceImpl> {
  private final Provider<SitServiceProvider> sitServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  public SitClientServiceImpl_Factory(Provider<SitServiceProvider> sitServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    this.sitServiceProvider = sitServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public SitClientServiceImpl get() {
    // The provider values are passed in the constructor's order: the SIT service provider first,
    // then configuration.
    return newInstance(sitServiceProvider.get(), configurationServiceProvider.get());
  }

  public static SitClientServiceImpl_Factory create(
      Provider<SitServiceProvider> sitServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    return new SitClientServiceImpl_Factory(sitServiceProvider, configurationServiceProvider);
  }

  // Lets callers construct the service directly from ready values, without wrapping them in
  // providers.
  public static SitClientServiceImpl newInstance(SitServiceProvider sitServiceProvider,
      ConfigurationService configurationService) {
    return new SitClientServiceImpl(sitServiceProvider, configurationService);
  }
}
