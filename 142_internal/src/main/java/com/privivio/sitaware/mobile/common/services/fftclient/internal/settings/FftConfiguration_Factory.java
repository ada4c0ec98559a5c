/*
 * Supplies FftConfiguration objects through Dagger's Factory interface: get asks the held provider
 * for a ConfigurationService and hands it to newInstance, which runs the constructor, so each get
 * call builds a fresh instance.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.settings;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FftConfiguration_Factory implements Factory<FftConfiguration> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public FftConfiguration_Factory(Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public FftConfiguration get() {
    // The provider is queried on every call rather than once, so each instance reads settings from
    // whatever service it returns then.
    return newInstance(configurationServiceProvider.get());
  }

  public static FftConfiguration_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new FftConfiguration_Factory(configurationServiceProvider);
  }

  /**
   * Bypasses any provider, for callers already holding a ConfigurationService.
   */
  public static FftConfiguration newInstance(ConfigurationService configurationService) {
    return new FftConfiguration(configurationService);
  }
}
