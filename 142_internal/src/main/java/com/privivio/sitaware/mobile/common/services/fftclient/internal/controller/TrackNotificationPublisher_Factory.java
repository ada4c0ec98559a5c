/*
 * Builds TrackNotificationPublisher objects: get() takes the notification service, the
 * registration service and the track model from their providers and passes them to the public
 * constructor through newInstance. create() only wraps the three providers in a new factory.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackNotificationPublisher_Factory implements Factory<TrackNotificationPublisher> {
  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * Typed to the implementation class rather than the TrackHandlerRegistrationService interface,
   * since the publisher reads the handler list through getListOfTrackHandlers on that class.
   */
  private final Provider<TrackHandlerRegistrationServiceImpl> trackHandlerRegistrationServiceProvider;

  private final Provider<FftTrackModel> trackModelProvider;

  public TrackNotificationPublisher_Factory(Provider<NotificationService> notificationServiceProvider,
      Provider<TrackHandlerRegistrationServiceImpl> trackHandlerRegistrationServiceProvider,
      Provider<FftTrackModel> trackModelProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.trackHandlerRegistrationServiceProvider = trackHandlerRegistrationServiceProvider;
    this.trackModelProvider = trackModelProvider;
  }

  @Override
  public TrackNotificationPublisher get() {
    // Each call constructs a new publisher with its own empty set of claimed track ids; providers
    // are queried in constructor parameter order.
    return newInstance(notificationServiceProvider.get(), trackHandlerRegistrationServiceProvider.get(), trackModelProvider.get());
  }

  public static TrackNotificationPublisher_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrackHandlerRegistrationServiceImpl> trackHandlerRegistrationServiceProvider,
      Provider<FftTrackModel> trackModelProvider) {
    return new TrackNotificationPublisher_Factory(notificationServiceProvider, trackHandlerRegistrationServiceProvider, trackModelProvider);
  }

  public static TrackNotificationPublisher newInstance(NotificationService notificationService,
      TrackHandlerRegistrationServiceImpl trackHandlerRegistrationService,
      FftTrackModel trackModel) {
    return new TrackNotificationPublisher(notificationService, trackHandlerRegistrationService, trackModel);
  }
}
