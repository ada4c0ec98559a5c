/*
 * Supplies VideoSymbolFilteringController objects to Dagger. It keeps one provider for each of the
 * five constructor arguments. get() fetches all five and hands them to newInstance, which calls
 * the constructor in the same argument order. create wraps the providers in a new factory, and
 * newInstance builds a controller from values already in hand.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataPublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSymbolFilteringController_Factory implements Factory<VideoSymbolFilteringController> {
  /**
   * Providers are called only inside get(), never in the constructor, so building the factory does
   * not build any dependency.
   */
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<KlvMetadataPublisher> klvMetadataPublisherProvider;

  private final Provider<FftClientService> fftClientServiceProvider;

  private final Provider<ExternalTrackService> externalTrackServiceProvider;

  /**
   * Supplies the mission list that each FeedFilterSubscriber reads when converting KLV metadata.
   */
  private final Provider<MissionManager> missionManagerProvider;

  public VideoSymbolFilteringController_Factory(
      Provider<NotificationService> notificationServiceProvider,
      Provider<KlvMetadataPublisher> klvMetadataPublisherProvider,
      Provider<FftClientService> fftClientServiceProvider,
      Provider<ExternalTrackService> externalTrackServiceProvider,
      Provider<MissionManager> missionManagerProvider) {
    // Stores the providers in the same order as the controller's constructor parameters.
    this.notificationServiceProvider = notificationServiceProvider;
    this.klvMetadataPublisherProvider = klvMetadataPublisherProvider;
    this.fftClientServiceProvider = fftClientServiceProvider;
    this.externalTrackServiceProvider = externalTrackServiceProvider;
    this.missionManagerProvider = missionManagerProvider;
  }

  /**
   * Nothing here caches the result, so each call builds a new controller from what the five
   * providers return.
   */
  @Override
  public VideoSymbolFilteringController get() {
    return newInstance(notificationServiceProvider.get(), klvMetadataPublisherProvider.get(), fftClientServiceProvider.get(), externalTrackServiceProvider.get(), missionManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor.
   */
  public static VideoSymbolFilteringController_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<KlvMetadataPublisher> klvMetadataPublisherProvider,
      Provider<FftClientService> fftClientServiceProvider,
      Provider<ExternalTrackService> externalTrackServiceProvider,
      Provider<MissionManager> missionManagerProvider) {
    return new VideoSymbolFilteringController_Factory(notificationServiceProvider, klvMetadataPublisherProvider, fftClientServiceProvider, externalTrackServiceProvider, missionManagerProvider);
  }

  /**
   * Argument order must match the controller constructor: notification service, KLV publisher, FFT
   * client, external track service, mission manager.
   */
  public static VideoSymbolFilteringController newInstance(
      NotificationService notificationService, KlvMetadataPublisher klvMetadataPublisher,
      FftClientService fftClientService, ExternalTrackService externalTrackService,
      MissionManager missionManager) {
    return new VideoSymbolFilteringController(notificationService, klvMetadataPublisher, fftClientService, externalTrackService, missionManager);
  }
}
