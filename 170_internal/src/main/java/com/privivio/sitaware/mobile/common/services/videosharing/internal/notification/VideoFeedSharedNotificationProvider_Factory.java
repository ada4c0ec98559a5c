/*
 * Dagger factory that builds VideoFeedSharedNotificationProvider from a provider of
 * SharedVideoFeedStore; it caches nothing, so each get() call constructs a new notification
 * provider.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.notification;

import com.privivio.sitaware.mobile.common.services.videosharing.internal.store.SharedVideoFeedStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoFeedSharedNotificationProvider_Factory
    implements Factory<VideoFeedSharedNotificationProvider> {
  private final Provider<SharedVideoFeedStore> sharedVideoFeedStoreProvider;

  public VideoFeedSharedNotificationProvider_Factory(
      Provider<SharedVideoFeedStore> sharedVideoFeedStoreProvider) {
    this.sharedVideoFeedStoreProvider = sharedVideoFeedStoreProvider;
  }

  @Override
  public VideoFeedSharedNotificationProvider get() {
    // The store is resolved from its provider when get() runs, not when the factory is
    // constructed, so the factory can exist before the store does.
    return newInstance(sharedVideoFeedStoreProvider.get());
  }

  public static VideoFeedSharedNotificationProvider_Factory create(
      Provider<SharedVideoFeedStore> sharedVideoFeedStoreProvider) {
    return new VideoFeedSharedNotificationProvider_Factory(sharedVideoFeedStoreProvider);
  }

  public static VideoFeedSharedNotificationProvider newInstance(
      SharedVideoFeedStore sharedVideoFeedStore) {
    return new VideoFeedSharedNotificationProvider(sharedVideoFeedStore);
  }
}
