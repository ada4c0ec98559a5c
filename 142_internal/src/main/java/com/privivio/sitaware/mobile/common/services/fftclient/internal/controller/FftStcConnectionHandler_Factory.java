/*
 * Builds FftStcConnectionHandler instances for Dagger from providers of its ten constructor
 * dependencies: the track model, the notification service, five pollers, the FFT configuration,
 * the mission observer and the track notification publisher. get() resolves every provider in
 * constructor order and passes the values to newInstance, which calls the constructor. create()
 * wraps a set of providers in a new factory. That constructor subscribes to notifications, starts
 * an inactive-track monitor and starts all five pollers. Every get() or newInstance() call
 * therefore repeats that startup, and two calls register two sets of subscriptions.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.DirectionPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.PositionPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPositionPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.UserPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FftStcConnectionHandler_Factory implements Factory<FftStcConnectionHandler> {
  /**
   * One provider per handler constructor argument, kept in the same order as that constructor's
   * parameters.
   */
  private final Provider<FftTrackModel> fftTrackModelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TrackPoller> trackPollerProvider;

  private final Provider<UserPoller> userPollerProvider;

  private final Provider<TrackPositionPoller> trackPositionPollerProvider;

  private final Provider<PositionPoller> positionPollerProvider;

  /**
   * The configuration the handler uses only to build the TrackUtility for its inactive-track
   * monitor.
   */
  private final Provider<FftConfiguration> fftConfigurationProvider;

  private final Provider<DirectionPoller> directionPollerProvider;

  /**
   * The observer whose update method the handler subscribes to the "missionsupdate" topic.
   */
  private final Provider<MissionObserver> missionObserverProvider;

  /**
   * Passed through the handler into the inactive-track monitor, which publishes newly inactive
   * symbols through it.
   */
  private final Provider<TrackNotificationPublisher> trackNotificationPublisherProvider;

  /**
   * Stores the ten providers without calling any, so creating the factory starts no pollers.
   */
  public FftStcConnectionHandler_Factory(
      Provider<FftTrackModel> fftTrackModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrackPoller> trackPollerProvider,
      Provider<UserPoller> userPollerProvider,
      Provider<TrackPositionPoller> trackPositionPollerProvider,
      Provider<PositionPoller> positionPollerProvider,
      Provider<FftConfiguration> fftConfigurationProvider,
      Provider<DirectionPoller> directionPollerProvider,
      Provider<MissionObserver> missionObserverProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider) {
    this.fftTrackModelProvider = fftTrackModelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.trackPollerProvider = trackPollerProvider;
    this.userPollerProvider = userPollerProvider;
    this.trackPositionPollerProvider = trackPositionPollerProvider;
    this.positionPollerProvider = positionPollerProvider;
    this.fftConfigurationProvider = fftConfigurationProvider;
    this.directionPollerProvider = directionPollerProvider;
    this.missionObserverProvider = missionObserverProvider;
    this.trackNotificationPublisherProvider = trackNotificationPublisherProvider;
  }

  @Override
  public FftStcConnectionHandler get() {
    // Resolves the providers in parameter order, track model first and track notification
    // publisher last. Any side effects of resolving happen in that sequence, before the handler's
    // own startup runs.
    return newInstance(
        fftTrackModelProvider.get(),
        notificationServiceProvider.get(),
        trackPollerProvider.get(),
        userPollerProvider.get(),
        trackPositionPollerProvider.get(),
        positionPollerProvider.get(),
        fftConfigurationProvider.get(),
        directionPollerProvider.get(),
        missionObserverProvider.get(),
        trackNotificationPublisherProvider.get());
  }

  public static FftStcConnectionHandler_Factory create(
      Provider<FftTrackModel> fftTrackModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrackPoller> trackPollerProvider,
      Provider<UserPoller> userPollerProvider,
      Provider<TrackPositionPoller> trackPositionPollerProvider,
      Provider<PositionPoller> positionPollerProvider,
      Provider<FftConfiguration> fftConfigurationProvider,
      Provider<DirectionPoller> directionPollerProvider,
      Provider<MissionObserver> missionObserverProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider) {
    // Static entry point equal to calling the constructor; it adds no caching.
    return new FftStcConnectionHandler_Factory(fftTrackModelProvider, notificationServiceProvider, trackPollerProvider, userPollerProvider, trackPositionPollerProvider, positionPollerProvider, fftConfigurationProvider, directionPollerProvider, missionObserverProvider, trackNotificationPublisherProvider);
  }

  /**
   * Bypasses the providers for callers that already hold all ten dependencies. The handler it
   * returns has already subscribed and started its pollers and monitor during construction.
   */
  public static FftStcConnectionHandler newInstance(FftTrackModel fftTrackModel,
      NotificationService notificationService, TrackPoller trackPoller, UserPoller userPoller,
      TrackPositionPoller trackPositionPoller, PositionPoller positionPoller,
      FftConfiguration fftConfiguration, DirectionPoller directionPoller,
      MissionObserver missionObserver, TrackNotificationPublisher trackNotificationPublisher) {
    return new FftStcConnectionHandler(fftTrackModel, notificationService, trackPoller, userPoller, trackPositionPoller, positionPoller, fftConfiguration, directionPoller, missionObserver, trackNotificationPublisher);
  }
}
