/*
 * Dagger factory for FcsModelUpdater. It resolves the notification service and the gun fire
 * mission STC poller from their providers when an instance is requested.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcPoller;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcsModelUpdater_Factory implements Factory<FcsModelUpdater> {
  private final Provider<FcsNotificationService> fcsNotificationServiceProvider;

  private final Provider<GunCommanderFireMissionStcPoller> gunFireMissionStcPollerProvider;

  public FcsModelUpdater_Factory(
      Provider<FcsNotificationService> fcsNotificationServiceProvider,
      Provider<GunCommanderFireMissionStcPoller> gunFireMissionStcPollerProvider) {
    this.fcsNotificationServiceProvider = fcsNotificationServiceProvider;
    this.gunFireMissionStcPollerProvider = gunFireMissionStcPollerProvider;
  }

  @Override
  public FcsModelUpdater get() {
    // Both dependencies are fetched on every call, so whether instances share them depends on how
    // their providers are scoped.
    return newInstance(fcsNotificationServiceProvider.get(), gunFireMissionStcPollerProvider.get());
  }

  /**
   * Wraps the two providers in a new factory without resolving either of them.
   */
  public static FcsModelUpdater_Factory create(
      Provider<FcsNotificationService> fcsNotificationServiceProvider,
      Provider<GunCommanderFireMissionStcPoller> gunFireMissionStcPollerProvider) {
    return new FcsModelUpdater_Factory(fcsNotificationServiceProvider, gunFireMissionStcPollerProvider);
  }

  /**
   * Builds an updater from dependencies that have already been resolved, bypassing the providers.
   */
  public static FcsModelUpdater newInstance(FcsNotificationService fcsNotificationService,
      GunCommanderFireMissionStcPoller gunFireMissionStcPoller) {
    return new FcsModelUpdater(fcsNotificationService, gunFireMissionStcPoller);
  }
}
