/*
 * Builds FftClientServiceImpl objects from one Provider for each of its six constructor arguments.
 * Each get() fetches all six values in constructor order and passes them to newInstance, which
 * calls the package-private constructor. The static create method wraps a set of providers in a
 * factory, and newInstance builds an object directly from values that are already at hand.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal;

import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.FftServiceProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackNotificationPublisher;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPoller;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FftClientServiceImpl_Factory implements Factory<FftClientServiceImpl> {
  /**
   * Each field holds one provider per constructor argument, and no provider is read until get() is
   * called.
   */
  private final Provider<FftTrackModel> modelProvider;

  private final Provider<TrackService> trackServiceProvider;

  private final Provider<TrackTacticalService> tacticalServiceProvider;

  private final Provider<TrackPoller> trackPollerProvider;

  private final Provider<TrackNotificationPublisher> trackNotificationPublisherProvider;

  private final Provider<FftServiceProvider> fftServiceProvider;

  /**
   * The constructor only stores the six providers, in the same order as FftClientServiceImpl's
   * constructor parameters.
   */
  public FftClientServiceImpl_Factory(Provider<FftTrackModel> modelProvider,
      Provider<TrackService> trackServiceProvider,
      Provider<TrackTacticalService> tacticalServiceProvider,
      Provider<TrackPoller> trackPollerProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider,
      Provider<FftServiceProvider> fftServiceProvider) {
    this.modelProvider = modelProvider;
    this.trackServiceProvider = trackServiceProvider;
    this.tacticalServiceProvider = tacticalServiceProvider;
    this.trackPollerProvider = trackPollerProvider;
    this.trackNotificationPublisherProvider = trackNotificationPublisherProvider;
    this.fftServiceProvider = fftServiceProvider;
  }

  @Override
  public FftClientServiceImpl get() {
    // Every call constructs a new FftClientServiceImpl. Whether its dependencies are shared
    // between calls depends on what each provider returns.
    return newInstance(modelProvider.get(), trackServiceProvider.get(), tacticalServiceProvider.get(), trackPollerProvider.get(), trackNotificationPublisherProvider.get(), fftServiceProvider.get());
  }

  public static FftClientServiceImpl_Factory create(Provider<FftTrackModel> modelProvider,
      Provider<TrackService> trackServiceProvider,
      Provider<TrackTacticalService> tacticalServiceProvider,
      Provider<TrackPoller> trackPollerProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider,
      Provider<FftServiceProvider> fftServiceProvider) {
    // The static create method takes the same six providers in the same order as the constructor.
    return new FftClientServiceImpl_Factory(modelProvider, trackServiceProvider, tacticalServiceProvider, trackPollerProvider, trackNotificationPublisherProvider, fftServiceProvider);
  }

  /**
   * Because newInstance is in the same package as FftClientServiceImpl, it can reach that class's
   * package-private constructor.
   */
  public static FftClientServiceImpl newInstance(FftTrackModel model, TrackService trackService,
      TrackTacticalService tacticalService, TrackPoller trackPoller,
      TrackNotificationPublisher trackNotificationPublisher, FftServiceProvider fftServiceProvider) {
    return new FftClientServiceImpl(model, trackService, tacticalService, trackPoller, trackNotificationPublisher, fftServiceProvider);
  }
}
