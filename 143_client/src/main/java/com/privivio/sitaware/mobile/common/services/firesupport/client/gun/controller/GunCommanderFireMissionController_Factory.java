/*
 * Builds GunCommanderFireMissionController objects for Dagger from four providers, one for each
 * constructor dependency. get resolves each provider and passes the results to newInstance, which
 * calls the injected constructor directly. That constructor also registers the new controller as
 * an observer of the supplied TransactionModel, so each call to get builds and registers another
 * controller.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.cache.GunCommanderFireMissionCache;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunCommanderFireMissionController_Factory implements Factory<GunCommanderFireMissionController> {
  /**
   * Providers are stored unresolved, so each dependency is looked up only when get runs, not when
   * the factory is built.
   */
  private final Provider<GunCommanderFireMissionCache> gunFireMissionCacheProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TransactionModel> transactionModelProvider;

  private final Provider<TrackService> trackServiceProvider;

  public GunCommanderFireMissionController_Factory(
      Provider<GunCommanderFireMissionCache> gunFireMissionCacheProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<TrackService> trackServiceProvider) {
    this.gunFireMissionCacheProvider = gunFireMissionCacheProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.transactionModelProvider = transactionModelProvider;
    this.trackServiceProvider = trackServiceProvider;
  }

  @Override
  public GunCommanderFireMissionController get() {
    // Arguments follow the constructor's parameter order: cache, notification service, transaction
    // model, track service.
    return newInstance(gunFireMissionCacheProvider.get(), notificationServiceProvider.get(), transactionModelProvider.get(), trackServiceProvider.get());
  }

  /**
   * Unlike the cache factory, create returns a new factory on each call because each factory holds
   * its own providers.
   */
  public static GunCommanderFireMissionController_Factory create(
      Provider<GunCommanderFireMissionCache> gunFireMissionCacheProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<TrackService> trackServiceProvider) {
    return new GunCommanderFireMissionController_Factory(gunFireMissionCacheProvider, notificationServiceProvider, transactionModelProvider, trackServiceProvider);
  }

  /**
   * Takes dependencies that are already resolved and calls the constructor with no provider
   * lookup.
   */
  public static GunCommanderFireMissionController newInstance(
      GunCommanderFireMissionCache gunFireMissionCache, NotificationService notificationService,
      TransactionModel transactionModel, TrackService trackService) {
    return new GunCommanderFireMissionController(gunFireMissionCache, notificationService, transactionModel, trackService);
  }
}
