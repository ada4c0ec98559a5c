/*
 * Builds DismountClientServiceImpl for the injection container from providers of its two
 * dependencies. create wraps the providers in a factory, and get reads one value from each
 * provider and passes both to newInstance. newInstance calls the constructor directly, so code
 * that already holds the dependencies can skip the providers.
 */
package com.privivio.sitaware.mobile.common.services.dismount;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.dismount.service.MountTrackService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DismountClientServiceImpl_Factory implements Factory<DismountClientServiceImpl> {
  private final Provider<MountTrackService> mountTrackServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public DismountClientServiceImpl_Factory(
      Provider<MountTrackService> mountTrackServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.mountTrackServiceProvider = mountTrackServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public DismountClientServiceImpl get() {
    // Each call reads both providers again and constructs a new object; the component wraps this
    // factory in DoubleCheck to get a single shared instance.
    return newInstance(mountTrackServiceProvider.get(), notificationServiceProvider.get());
  }

  public static DismountClientServiceImpl_Factory create(
      Provider<MountTrackService> mountTrackServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new DismountClientServiceImpl_Factory(mountTrackServiceProvider, notificationServiceProvider);
  }

  public static DismountClientServiceImpl newInstance(MountTrackService mountTrackService,
      NotificationService notificationService) {
    return new DismountClientServiceImpl(mountTrackService, notificationService);
  }
}
