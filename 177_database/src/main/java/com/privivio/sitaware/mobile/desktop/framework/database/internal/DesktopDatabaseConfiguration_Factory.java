/*
 * Supplies DesktopDatabaseConfiguration objects. get pulls the configuration service from its
 * Provider and constructs a new configuration each time. The static newInstance lets a caller that
 * already holds the service construct one without a Provider.
 */
package com.privivio.sitaware.mobile.desktop.framework.database.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DesktopDatabaseConfiguration_Factory implements Factory<DesktopDatabaseConfiguration> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public DesktopDatabaseConfiguration_Factory(
      Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public DesktopDatabaseConfiguration get() {
    // Nothing is cached here, so every get returns a distinct configuration object.
    return newInstance(configurationServiceProvider.get());
  }

  public static DesktopDatabaseConfiguration_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new DesktopDatabaseConfiguration_Factory(configurationServiceProvider);
  }

  public static DesktopDatabaseConfiguration newInstance(
      ConfigurationService configurationService) {
    return new DesktopDatabaseConfiguration(configurationService);
  }
}
