/*
 * Builds TrackUtility objects: get() reads a FftConfiguration from the provider and passes it to
 * the constructor, which converts the configured timeout seconds to milliseconds once, so a later
 * change affects only TrackUtility objects created afterwards.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackUtility_Factory implements Factory<TrackUtility> {
  private final Provider<FftConfiguration> fftConfigurationProvider;

  public TrackUtility_Factory(Provider<FftConfiguration> fftConfigurationProvider) {
    this.fftConfigurationProvider = fftConfigurationProvider;
  }

  @Override
  public TrackUtility get() {
    return newInstance(fftConfigurationProvider.get());
  }

  public static TrackUtility_Factory create(
      Provider<FftConfiguration> fftConfigurationProvider) {
    return new TrackUtility_Factory(fftConfigurationProvider);
  }

  public static TrackUtility newInstance(FftConfiguration fftConfiguration) {
    return new TrackUtility(fftConfiguration);
  }
}
