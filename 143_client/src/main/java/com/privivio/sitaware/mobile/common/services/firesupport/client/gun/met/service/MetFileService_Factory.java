/*
 * Supplies MetFileService instances for Dagger: get() asks the provider for a ConfigurationService
 * each time and constructs a new service with it, so every call reads the path settings again and
 * may create the MET folder. create() wraps a provider, and newInstance() builds directly.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.service;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MetFileService_Factory implements Factory<MetFileService> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public MetFileService_Factory(Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public MetFileService get() {
    return newInstance(configurationServiceProvider.get());
  }

  public static MetFileService_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new MetFileService_Factory(configurationServiceProvider);
  }

  public static MetFileService newInstance(ConfigurationService configurationService) {
    return new MetFileService(configurationService);
  }
}
