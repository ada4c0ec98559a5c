/*
 * Dagger factory for FcsFileStorage with a single ConfigurationService provider; get() resolves it
 * and calls newInstance, whose constructor reads the ammo and log folder settings right away, so
 * each new storage reflects the settings at the time it is built.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcsFileStorage_Factory implements Factory<FcsFileStorage> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public FcsFileStorage_Factory(Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public FcsFileStorage get() {
    return newInstance(configurationServiceProvider.get());
  }

  public static FcsFileStorage_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new FcsFileStorage_Factory(configurationServiceProvider);
  }

  public static FcsFileStorage newInstance(ConfigurationService configurationService) {
    return new FcsFileStorage(configurationService);
  }
}
