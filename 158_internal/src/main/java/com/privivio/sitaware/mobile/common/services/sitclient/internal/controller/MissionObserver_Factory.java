/*
 * Builds MissionObserver instances. get() pulls a SitConfiguration from the provider and hands it
 * to newInstance, which calls the constructor.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.controller;

import com.privivio.sitaware.mobile.common.services.sitclient.internal.settings.SitConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MissionObserver_Factory implements Factory<MissionObserver> {
  private final Provider<SitConfiguration> sitConfigurationProvider;

  public MissionObserver_Factory(Provider<SitConfiguration> sitConfigurationProvider) {
    this.sitConfigurationProvider = sitConfigurationProvider;
  }

  @Override
  public MissionObserver get() {
    // Each get() asks the provider again, so this factory keeps no instance of its own.
    return newInstance(sitConfigurationProvider.get());
  }

  public static MissionObserver_Factory create(
      Provider<SitConfiguration> sitConfigurationProvider) {
    return new MissionObserver_Factory(sitConfigurationProvider);
  }

  public static MissionObserver newInstance(SitConfiguration sitConfiguration) {
    return new MissionObserver(sitConfiguration);
  }
}
