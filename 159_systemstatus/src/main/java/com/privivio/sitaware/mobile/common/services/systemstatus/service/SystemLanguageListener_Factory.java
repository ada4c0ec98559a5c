/*
 * Dagger factory that builds SystemLanguageListener from a provider of ConfigurationService; get
 * fetches the service from the provider and passes it to newInstance, which calls the constructor
 * directly.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus.service;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemLanguageListener_Factory implements Factory<SystemLanguageListener> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public SystemLanguageListener_Factory(Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public SystemLanguageListener get() {
    // Each call builds a new listener that reads the language setting afresh, as this factory does
    // no caching.
    return newInstance(configurationServiceProvider.get());
  }

  public static SystemLanguageListener_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new SystemLanguageListener_Factory(configurationServiceProvider);
  }

  public static SystemLanguageListener newInstance(ConfigurationService configurationService) {
    return new SystemLanguageListener(configurationService);
  }
}
