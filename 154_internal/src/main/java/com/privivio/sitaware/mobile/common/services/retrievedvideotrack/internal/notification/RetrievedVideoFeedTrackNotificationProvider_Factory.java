/*
 * Builds notification providers from a model provider, resolving the model on each get.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.notification;

import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.model.RetrievedVideoFeedTrackModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RetrievedVideoFeedTrackNotificationProvider_Factory implements Factory<RetrievedVideoFeedTrackNotificationProvider> {
  private final Provider<RetrievedVideoFeedTrackModel> retrievedVideoFeedTrackModelProvider;

  public RetrievedVideoFeedTrackNotificationProvider_Factory(
      Provider<RetrievedVideoFeedTrackModel> retrievedVideoFeedTrackModelProvider) {
    this.retrievedVideoFeedTrackModelProvider = retrievedVideoFeedTrackModelProvider;
  }

  /**
   * Each get creates a new notification provider; the component wraps this factory in DoubleCheck,
   * so only the first call runs and later calls reuse the result.
   */
  @Override
  public RetrievedVideoFeedTrackNotificationProvider get() {
    return newInstance(retrievedVideoFeedTrackModelProvider.get());
  }

  /**
   * Each create returns a separate factory holding the given provider.
   */
  public static RetrievedVideoFeedTrackNotificationProvider_Factory create(
      Provider<RetrievedVideoFeedTrackModel> retrievedVideoFeedTrackModelProvider) {
    return new RetrievedVideoFeedTrackNotificationProvider_Factory(retrievedVideoFeedTrackModelProvider);
  }

  /**
   * Builds directly from a ready model, bypassing any provider.
   */
  public static RetrievedVideoFeedTrackNotificationProvider newInstance(
      RetrievedVideoFeedTrackModel retrievedVideoFeedTrackModel) {
    return new RetrievedVideoFeedTrackNotificationProvider(retrievedVideoFeedTrackModel);
  }
}
