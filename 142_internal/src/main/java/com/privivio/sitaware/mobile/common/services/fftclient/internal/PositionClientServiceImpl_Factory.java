/*
 * Builds PositionClientServiceImpl instances for Dagger from seven injected providers. The factory
 * holds one Provider per constructor argument. get() asks each provider for a value and passes the
 * seven values, in constructor order, to newInstance, which calls the constructor directly.
 * create() wraps a set of providers in a new factory, and newInstance() serves callers that
 * already hold the dependencies. The factory keeps no state besides its providers, and every get()
 * call runs the constructor again, so each call returns a new object.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal;

import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPoller;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PositionClientServiceImpl_Factory implements Factory<PositionClientServiceImpl> {
  /**
   * Supplies the FftTrackModel that becomes the first constructor argument, named positionModel
   * there.
   */
  private final Provider<FftTrackModel> positionModelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TrackTacticalService> trackTacticalServiceProvider;

  private final Provider<PositionService> positionServiceProvider;

  private final Provider<TrackPoller> trackPollerProvider;

  private final Provider<TrackService> trackServiceProvider;

  private final Provider<FeatureService> featureServiceProvider;

  /**
   * Only stores the providers and calls none of them, so no dependency is resolved until get()
   * runs.
   */
  public PositionClientServiceImpl_Factory(
      Provider<FftTrackModel> positionModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrackTacticalService> trackTacticalServiceProvider,
      Provider<PositionService> positionServiceProvider,
      Provider<TrackPoller> trackPollerProvider,
      Provider<TrackService> trackServiceProvider,
      Provider<FeatureService> featureServiceProvider) {
    this.positionModelProvider = positionModelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.trackTacticalServiceProvider = trackTacticalServiceProvider;
    this.positionServiceProvider = positionServiceProvider;
    this.trackPollerProvider = trackPollerProvider;
    this.trackServiceProvider = trackServiceProvider;
    this.featureServiceProvider = featureServiceProvider;
  }

  @Override
  public PositionClientServiceImpl get() {
    // The providers are called in argument order, track model first and feature service last, so
    // any side effects of resolving them happen in that sequence.
    return newInstance(
        positionModelProvider.get(),
        notificationServiceProvider.get(),
        trackTacticalServiceProvider.get(),
        positionServiceProvider.get(),
        trackPollerProvider.get(),
        trackServiceProvider.get(),
        featureServiceProvider.get());
  }

  public static PositionClientServiceImpl_Factory create(
      Provider<FftTrackModel> positionModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrackTacticalService> trackTacticalServiceProvider,
      Provider<PositionService> positionServiceProvider,
      Provider<TrackPoller> trackPollerProvider,
      Provider<TrackService> trackServiceProvider,
      Provider<FeatureService> featureServiceProvider) {
    return new PositionClientServiceImpl_Factory(
        positionModelProvider,
        notificationServiceProvider,
        trackTacticalServiceProvider,
        positionServiceProvider,
        trackPollerProvider,
        trackServiceProvider,
        featureServiceProvider);
  }

  /**
   * Arguments pass straight through in the same order to the constructor. All seven types differ,
   * so reordering the constructor shows up here as a compile error rather than a swapped argument.
   */
  public static PositionClientServiceImpl newInstance(
      FftTrackModel positionModel,
      NotificationService notificationService,
      TrackTacticalService trackTacticalService,
      PositionService positionService,
      TrackPoller trackPoller,
      TrackService trackService,
      FeatureService featureService) {
    return new PositionClientServiceImpl(
        positionModel,
        notificationService,
        trackTacticalService,
        positionService,
        trackPoller,
        trackService,
        featureService);
  }
}
