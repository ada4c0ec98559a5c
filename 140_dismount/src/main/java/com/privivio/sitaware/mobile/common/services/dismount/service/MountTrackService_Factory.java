/*
 * Builds MountTrackService for Dagger from five stored Provider objects. No dependency is resolved
 * when the factory is created. Each get call asks every provider for a value and hands the five
 * results to newInstance, which calls the constructor directly, so the argument order must match
 * the constructor's parameters. create is a static equivalent of the constructor.
 */
package com.privivio.sitaware.mobile.common.services.dismount.service;

import com.privivio.sitaware.mobile.common.services.dismount.model.DismountModel;
import com.privivio.sitaware.mobile.common.services.dismount.notification.DismountNotificationProvider;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class MountTrackService_Factory implements Factory<MountTrackService> {
  private final Provider<TrackService> trackServiceProvider;

  private final Provider<DismountModel> dismountModelProvider;

  private final Provider<DismountService> dismountServiceProvider;

  /**
   * The executor this yields is the one MountTrackService polls on.
   */
  private final Provider<ExecutorService> executorServiceProvider;

  /**
   * Holds a Provider of the notification provider, not the provider itself. get unwraps it once
   * per call.
   */
  private final Provider<DismountNotificationProvider> notificationProvider;

  public MountTrackService_Factory(
      Provider<TrackService> trackServiceProvider,
      Provider<DismountModel> dismountModelProvider,
      Provider<DismountService> dismountServiceProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<DismountNotificationProvider> notificationProvider) {
    this.trackServiceProvider = trackServiceProvider;
    this.dismountModelProvider = dismountModelProvider;
    this.dismountServiceProvider = dismountServiceProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.notificationProvider = notificationProvider;
  }

  @Override
  public MountTrackService get() {
    // Providers are called in the order trackService, dismountModel, dismountService,
    // executorService, notificationProvider. A provider that throws stops construction before the
    // service exists.
    return newInstance(
        trackServiceProvider.get(),
        dismountModelProvider.get(),
        dismountServiceProvider.get(),
        executorServiceProvider.get(),
        notificationProvider.get());
  }

  public static MountTrackService_Factory create(
      Provider<TrackService> trackServiceProvider,
      Provider<DismountModel> dismountModelProvider,
      Provider<DismountService> dismountServiceProvider,
      Provider<ExecutorService> executorServiceProvider,
      Provider<DismountNotificationProvider> notificationProvider) {
    return new MountTrackService_Factory(
        trackServiceProvider,
        dismountModelProvider,
        dismountServiceProvider,
        executorServiceProvider,
        notificationProvider);
  }

  /**
   * Lets callers build the service from ready dependencies without Provider wrappers. No null
   * checks are done here.
   */
  public static MountTrackService newInstance(
      TrackService trackService,
      DismountModel dismountModel,
      DismountService dismountService,
      ExecutorService executorService,
      DismountNotificationProvider notificationProvider) {
    return new MountTrackService(
        trackService, dismountModel, dismountService, executorService, notificationProvider);
  }
}
