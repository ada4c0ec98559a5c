/*
 * Builds VideoSymbolSharingController instances for Dagger from four providers. get() pulls one
 * value from each provider in a fixed order and hands them to newInstance, which calls the
 * controller constructor. The factory keeps no cache, so each get() yields a new controller; a
 * caller that needs one shared instance must wrap it, as the component does with DoubleCheck.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.store.SharedVideoFeedStore;
import com.privivio.sitaware.video.track.sharing.lib.VideoTrackSharer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Providers are only read inside get(), not at construction, so building the factory resolves no
 * dependencies.
 */
public final class VideoSymbolSharingController_Factory implements Factory<VideoSymbolSharingController> {
  private final Provider<SharedVideoFeedStore> sharedVideoFeedStoreProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<VideoTrackSharer> videoTrackSharerProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  public VideoSymbolSharingController_Factory(
      Provider<SharedVideoFeedStore> sharedVideoFeedStoreProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<VideoTrackSharer> videoTrackSharerProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    this.sharedVideoFeedStoreProvider = sharedVideoFeedStoreProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.videoTrackSharerProvider = videoTrackSharerProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public VideoSymbolSharingController get() {
    // Argument order must match newInstance and the controller constructor: store, notification
    // service, track sharer, settings.
    return newInstance(sharedVideoFeedStoreProvider.get(), notificationServiceProvider.get(), videoTrackSharerProvider.get(), systemSettingsProvider.get());
  }

  public static VideoSymbolSharingController_Factory create(
      Provider<SharedVideoFeedStore> sharedVideoFeedStoreProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<VideoTrackSharer> videoTrackSharerProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    return new VideoSymbolSharingController_Factory(sharedVideoFeedStoreProvider, notificationServiceProvider, videoTrackSharerProvider, systemSettingsProvider);
  }

  /**
   * Lets callers that already hold the four dependencies build a controller without providers;
   * get() routes through here, so both paths build it the same way.
   */
  public static VideoSymbolSharingController newInstance(
      SharedVideoFeedStore sharedVideoFeedStore, NotificationService notificationService,
      VideoTrackSharer videoTrackSharer, SystemSettings systemSettings) {
    return new VideoSymbolSharingController(sharedVideoFeedStore, notificationService, videoTrackSharer, systemSettings);
  }
}
