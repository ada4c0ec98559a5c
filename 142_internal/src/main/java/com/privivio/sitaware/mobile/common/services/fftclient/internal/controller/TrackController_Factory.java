/*
 * Creates TrackController objects from four providers: get() fetches the track model, notification
 * service, TrackUtility and publisher at call time and passes them on through newInstance.
 * create() only wraps the providers in a new factory, and the static newInstance lets callers
 * build a controller from objects they already hold, without any providers.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackController_Factory implements Factory<TrackController> {
  private final Provider<FftTrackModel> trackModelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TrackUtility> trackUtilityProvider;

  private final Provider<TrackNotificationPublisher> trackNotificationPublisherProvider;

  public TrackController_Factory(Provider<FftTrackModel> trackModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrackUtility> trackUtilityProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider) {
    this.trackModelProvider = trackModelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.trackUtilityProvider = trackUtilityProvider;
    this.trackNotificationPublisherProvider = trackNotificationPublisherProvider;
  }

  @Override
  public TrackController get() {
    // Each provider is queried once per get() call, in constructor parameter order; whether
    // repeated calls receive the same dependency objects depends on each provider's scope.
    return newInstance(trackModelProvider.get(), notificationServiceProvider.get(), trackUtilityProvider.get(), trackNotificationPublisherProvider.get());
  }

  public static TrackController_Factory create(Provider<FftTrackModel> trackModelProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrackUtility> trackUtilityProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider) {
    return new TrackController_Factory(trackModelProvider, notificationServiceProvider, trackUtilityProvider, trackNotificationPublisherProvider);
  }

  public static TrackController newInstance(FftTrackModel trackModel,
      NotificationService notificationService, TrackUtility trackUtility,
      TrackNotificationPublisher trackNotificationPublisher) {
    // This works because the factory is in the same package as TrackController, whose constructor
    // has no access modifier and so is package-private.
    return new TrackController(trackModel, notificationService, trackUtility, trackNotificationPublisher);
  }
}
