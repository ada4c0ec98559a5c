/*
 * Builds MissionObserver objects for dependency injection: get() pulls a FftConfiguration from the
 * held provider on every call and passes it to the constructor, so each call yields a new
 * observer.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissionObserver_Factory implements Factory<MissionObserver> {
  private final Provider<FftConfiguration> fftConfigurationProvider;

  public MissionObserver_Factory(Provider<FftConfiguration> fftConfigurationProvider) {
    this.fftConfigurationProvider = fftConfigurationProvider;
  }

  @Override
  public MissionObserver get() {
    // The configuration is fetched when get() runs, not when the factory is built, so the
    // provider's own scope decides whether observers share one configuration.
    return newInstance(fftConfigurationProvider.get());
  }

  public static MissionObserver_Factory create(
      Provider<FftConfiguration> fftConfigurationProvider) {
    return new MissionObserver_Factory(fftConfigurationProvider);
  }

  public static MissionObserver newInstance(FftConfiguration fftConfiguration) {
    return new MissionObserver(fftConfiguration);
  }
}
