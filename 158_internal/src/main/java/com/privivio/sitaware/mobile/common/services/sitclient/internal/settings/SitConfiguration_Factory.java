/*
 * Builds SitConfiguration instances for dagger. On each call, get asks the provider for a
 * ConfigurationService and passes it to newInstance, which runs the constructor that reads the
 * settings.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.settings;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SitConfiguration_Factory implements Factory<SitConfiguration> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public SitConfiguration_Factory(
      Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public SitConfiguration get() {
    // This factory does not cache, so each call to get builds a new object.
    return newInstance(configurationServiceProvider.get());
  }

  public static SitConfiguration_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new SitConfiguration_Factory(configurationServiceProvider);
  }

  public static SitConfiguration newInstance(ConfigurationService configurationService) {
    return new SitConfiguration(configurationService);
  }
}
