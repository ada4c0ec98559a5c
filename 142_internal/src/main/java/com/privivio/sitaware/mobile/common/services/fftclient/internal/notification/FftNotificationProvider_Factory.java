/*
 * Builds FftNotificationProvider instances for dependency injection and holds one Provider for
 * each constructor argument. get asks each provider for a value at call time, in constructor
 * order, and passes the values to newInstance, so every get call constructs a new
 * FftNotificationProvider. create wraps the three providers in a factory. newInstance is the plain
 * constructor call and needs no providers.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.notification;

import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackNotificationPublisher;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackUtility;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FftNotificationProvider_Factory implements Factory<FftNotificationProvider> {
  private final Provider<TrackUtility> trackUtilityProvider;

  private final Provider<FftTrackModel> trackModelProvider;

  private final Provider<TrackNotificationPublisher> trackNotificationPublisherProvider;

  public FftNotificationProvider_Factory(Provider<TrackUtility> trackUtilityProvider,
      Provider<FftTrackModel> trackModelProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider) {
    this.trackUtilityProvider = trackUtilityProvider;
    this.trackModelProvider = trackModelProvider;
    this.trackNotificationPublisherProvider = trackNotificationPublisherProvider;
  }

  @Override
  public FftNotificationProvider get() {
    // The dependencies are fetched here, not in the constructor, so the scope of each Provider
    // decides whether the same TrackUtility, FftTrackModel or publisher is reused across calls.
    return newInstance(trackUtilityProvider.get(), trackModelProvider.get(), trackNotificationPublisherProvider.get());
  }

  public static FftNotificationProvider_Factory create(
      Provider<TrackUtility> trackUtilityProvider, Provider<FftTrackModel> trackModelProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider) {
    return new FftNotificationProvider_Factory(trackUtilityProvider, trackModelProvider, trackNotificationPublisherProvider);
  }

  public static FftNotificationProvider newInstance(TrackUtility trackUtility,
      FftTrackModel trackModel, TrackNotificationPublisher trackNotificationPublisher) {
    return new FftNotificationProvider(trackUtility, trackModel, trackNotificationPublisher);
  }
}
