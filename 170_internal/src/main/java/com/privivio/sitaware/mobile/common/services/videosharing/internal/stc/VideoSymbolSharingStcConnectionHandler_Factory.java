/*
 * Dagger factory for VideoSymbolSharingStcConnectionHandler. It holds one provider per constructor
 * dependency and, on each get(), resolves all five and passes them to the package-private
 * constructor. The static create method wraps providers in a factory, while newInstance builds the
 * handler directly from dependencies already resolved. The factory caches nothing itself.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.stc;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolFilteringController;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolSharingController;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.store.SharedVideoFeedStore;
import com.privivio.sitaware.video.track.sharing.lib.VideoTrackSharer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoSymbolSharingStcConnectionHandler_Factory
    implements Factory<VideoSymbolSharingStcConnectionHandler> {
  /**
   * Providers are stored unresolved; none is asked for a value until get() runs.
   */
  private final Provider<VideoSymbolSharingController> videoSymbolSharingControllerProvider;

  private final Provider<VideoTrackSharer> videoTrackSharerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SharedVideoFeedStore> sharedVideoFeedStoreProvider;

  private final Provider<VideoSymbolFilteringController> videoSymbolFilteringControllerProvider;

  /**
   * Parameter order matches the handler's constructor: sharing controller, track sharer,
   * notification service, store, filtering controller.
   */
  public VideoSymbolSharingStcConnectionHandler_Factory(
      Provider<VideoSymbolSharingController> videoSymbolSharingControllerProvider,
      Provider<VideoTrackSharer> videoTrackSharerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SharedVideoFeedStore> sharedVideoFeedStoreProvider,
      Provider<VideoSymbolFilteringController> videoSymbolFilteringControllerProvider) {
    this.videoSymbolSharingControllerProvider = videoSymbolSharingControllerProvider;
    this.videoTrackSharerProvider = videoTrackSharerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.sharedVideoFeedStoreProvider = sharedVideoFeedStoreProvider;
    this.videoSymbolFilteringControllerProvider = videoSymbolFilteringControllerProvider;
  }

  @Override
  public VideoSymbolSharingStcConnectionHandler get() {
    // Each call fetches values from all five providers in constructor order, so whether
    // dependencies are shared between handlers depends on how those providers are scoped.
    return newInstance(
        videoSymbolSharingControllerProvider.get(),
        videoTrackSharerProvider.get(),
        notificationServiceProvider.get(),
        sharedVideoFeedStoreProvider.get(),
        videoSymbolFilteringControllerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the providers in the same order.
   */
  public static VideoSymbolSharingStcConnectionHandler_Factory create(
      Provider<VideoSymbolSharingController> videoSymbolSharingControllerProvider,
      Provider<VideoTrackSharer> videoTrackSharerProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<SharedVideoFeedStore> sharedVideoFeedStoreProvider,
      Provider<VideoSymbolFilteringController> videoSymbolFilteringControllerProvider) {
    return new VideoSymbolSharingStcConnectionHandler_Factory(
        videoSymbolSharingControllerProvider,
        videoTrackSharerProvider,
        notificationServiceProvider,
        sharedVideoFeedStoreProvider,
        videoSymbolFilteringControllerProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the handler without providers; since the
   * handler's constructor is package-private, this method in the same package gives access to it.
   */
  public static VideoSymbolSharingStcConnectionHandler newInstance(
      VideoSymbolSharingController videoSymbolSharingController,
      VideoTrackSharer videoTrackSharer,
      NotificationService notificationService,
      SharedVideoFeedStore sharedVideoFeedStore,
      VideoSymbolFilteringController videoSymbolFilteringController) {
    return new VideoSymbolSharingStcConnectionHandler(videoSymbolSharingController, videoTrackSharer, notificationService, sharedVideoFeedStore, videoSymbolFilteringController);
  }
}
