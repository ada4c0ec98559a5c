/*
 * Builds FftServiceProvider instances for Dagger from providers of its three dependencies: the
 * search service, the configuration service and the track model. get() resolves each provider in
 * constructor order and hands the values to newInstance, which calls the constructor. create()
 * wraps a set of providers in a new factory.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FftServiceProvider_Factory implements Factory<FftServiceProvider> {
  private final Provider<FftSearchService> fftSearchServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<FftTrackModel> fftTrackModelProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public FftServiceProvider_Factory(
      Provider<FftSearchService> fftSearchServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FftTrackModel> fftTrackModelProvider) {
    this.fftSearchServiceProvider = fftSearchServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.fftTrackModelProvider = fftTrackModelProvider;
  }

  @Override
  public FftServiceProvider get() {
    // Each call resolves all three providers again and constructs a new FftServiceProvider.
    return newInstance(
        fftSearchServiceProvider.get(),
        configurationServiceProvider.get(),
        fftTrackModelProvider.get());
  }

  public static FftServiceProvider_Factory create(
      Provider<FftSearchService> fftSearchServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FftTrackModel> fftTrackModelProvider) {
    return new FftServiceProvider_Factory(
        fftSearchServiceProvider, configurationServiceProvider, fftTrackModelProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the service without Provider
   * objects. Each call makes a new instance.
   */
  public static FftServiceProvider newInstance(
      FftSearchService fftSearchService,
      ConfigurationService configurationService,
      FftTrackModel fftTrackModel) {
    return new FftServiceProvider(fftSearchService, configurationService, fftTrackModel);
  }
}
