/*
 * Supplies GunNameCacheController instances through Dagger's Factory interface. It resolves a
 * NotificationService and a TrackService from their providers and passes them, in that order, to
 * the controller constructor. create() wraps the two providers, and newInstance() builds from
 * services that are already resolved.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GunNameCacheController_Factory implements Factory<GunNameCacheController> {
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TrackService> trackServiceProvider;

  public GunNameCacheController_Factory(Provider<NotificationService> notificationServiceProvider,
      Provider<TrackService> trackServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.trackServiceProvider = trackServiceProvider;
  }

  @Override
  public GunNameCacheController get() {
    // No instance is kept here. Each get() builds a new controller with empty name caches and no
    // subscriptions until setStcConnection(true) is called on it.
    return newInstance(notificationServiceProvider.get(), trackServiceProvider.get());
  }

  public static GunNameCacheController_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<TrackService> trackServiceProvider) {
    return new GunNameCacheController_Factory(notificationServiceProvider, trackServiceProvider);
  }

  public static GunNameCacheController newInstance(NotificationService notificationService,
      TrackService trackService) {
    return new GunNameCacheController(notificationService, trackService);
  }
}
