/*
 * Builds RetrievedVideoFeedTrackController instances from two providers, one for the model and one
 * for the notification service.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.model.RetrievedVideoFeedTrackModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrievedVideoFeedTrackController_Factory implements Factory<RetrievedVideoFeedTrackController> {
  /**
   * This provider is queried on every get() and is never cached here.
   */
  private final Provider<RetrievedVideoFeedTrackModel> retrievedVideoFeedTrackModelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public RetrievedVideoFeedTrackController_Factory(
      Provider<RetrievedVideoFeedTrackModel> retrievedVideoFeedTrackModelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.retrievedVideoFeedTrackModelProvider = retrievedVideoFeedTrackModelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public RetrievedVideoFeedTrackController get() {
    // Each get() asks both providers afresh and constructs a new controller, so any sharing of one
    // instance has to come from whatever wraps this factory.
    return newInstance(retrievedVideoFeedTrackModelProvider.get(), notificationServiceProvider.get());
  }

  public static RetrievedVideoFeedTrackController_Factory create(
      Provider<RetrievedVideoFeedTrackModel> retrievedVideoFeedTrackModelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    // create simply wraps the constructor and performs no provider lookups.
    return new RetrievedVideoFeedTrackController_Factory(retrievedVideoFeedTrackModelProvider, notificationServiceProvider);
  }

  /**
   * Builds a controller directly from dependencies the caller already holds, bypassing the
   * providers.
   */
  public static RetrievedVideoFeedTrackController newInstance(
      RetrievedVideoFeedTrackModel retrievedVideoFeedTrackModel,
      NotificationService notificationService) {
    return new RetrievedVideoFeedTrackController(retrievedVideoFeedTrackModel, notificationService);
  }
}
