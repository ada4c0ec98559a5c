/*
 * Dagger factory for GunCommanderStcConnectionHandler. It keeps one Provider for each of the
 * handler's eleven constructor arguments. create only wraps those providers. get resolves each of
 * them and calls newInstance, which passes the resolved values straight to the handler's
 * constructor. Nothing is resolved before get runs, so the dependencies are looked up only when a
 * handler is actually requested.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc;

import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller.FcsFilePoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.poller.FcsPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.fireplan.GunFirePlanStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gun.GunStatusStcUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gunstatus.GunStatusStcPoller;
import com.privivio.sitaware.tactical.comms.service.firesupport.availability.FireSupportFeatureAvailabilityService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunCommanderStcConnectionHandler_Factory implements Factory<GunCommanderStcConnectionHandler> {
  /**
   * Every field holds a Provider rather than a value, so no dependency is looked up while the
   * factory is being built.
   */
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<GunFirePlanStcPoller> gunFirePlanStcPollerProvider;

  private final Provider<GunCommanderFireMissionStcPoller> gunFireMissionStcPollerProvider;

  private final Provider<GunCommanderFireMissionStcController> gunFireMissionStcControllerProvider;

  private final Provider<GunStatusStcUpdater> gunStatusStcUpdaterProvider;

  private final Provider<FeatureService> featureServiceProvider;

  private final Provider<FireSupportFeatureAvailabilityService> fireSupportFeatureAvailabilityServiceProvider;

  /**
   * Supplies the object that holds the shared FCS integration flag, which the handler updates and
   * publishes.
   */
  private final Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider;

  private final Provider<FcsPoller> fcsPollerProvider;

  private final Provider<FcsFilePoller> fcsFilePollerProvider;

  private final Provider<GunStatusStcPoller> gunStatusStcPollerProvider;

  /**
   * Stores the eleven providers in the same order as the handler's constructor parameters, so get
   * can pass them along position by position.
   */
  public GunCommanderStcConnectionHandler_Factory(
      Provider<NotificationService> notificationServiceProvider,
      Provider<GunFirePlanStcPoller> gunFirePlanStcPollerProvider,
      Provider<GunCommanderFireMissionStcPoller> gunFireMissionStcPollerProvider,
      Provider<GunCommanderFireMissionStcController> gunFireMissionStcControllerProvider,
      Provider<GunStatusStcUpdater> gunStatusStcUpdaterProvider,
      Provider<FeatureService> featureServiceProvider,
      Provider<FireSupportFeatureAvailabilityService> fireSupportFeatureAvailabilityServiceProvider,
      Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider,
      Provider<FcsPoller> fcsPollerProvider, Provider<FcsFilePoller> fcsFilePollerProvider,
      Provider<GunStatusStcPoller> gunStatusStcPollerProvider) {
    // Plain field assignments only; a null provider is kept here as given and would only surface
    // when get calls it.
    this.notificationServiceProvider = notificationServiceProvider;
    this.gunFirePlanStcPollerProvider = gunFirePlanStcPollerProvider;
    this.gunFireMissionStcPollerProvider = gunFireMissionStcPollerProvider;
    this.gunFireMissionStcControllerProvider = gunFireMissionStcControllerProvider;
    this.gunStatusStcUpdaterProvider = gunStatusStcUpdaterProvider;
    this.featureServiceProvider = featureServiceProvider;
    this.fireSupportFeatureAvailabilityServiceProvider = fireSupportFeatureAvailabilityServiceProvider;
    this.fcsIntegrationServiceProvider = fcsIntegrationServiceProvider;
    this.fcsPollerProvider = fcsPollerProvider;
    this.fcsFilePollerProvider = fcsFilePollerProvider;
    this.gunStatusStcPollerProvider = gunStatusStcPollerProvider;
  }

  @Override
  public GunCommanderStcConnectionHandler get() {
    // Each call resolves all eleven providers again and builds a new handler, so the factory
    // itself keeps no handler between calls. The arguments follow the constructor order:
    // notification service first and gun status poller last.
    return newInstance(notificationServiceProvider.get(), gunFirePlanStcPollerProvider.get(), gunFireMissionStcPollerProvider.get(), gunFireMissionStcControllerProvider.get(), gunStatusStcUpdaterProvider.get(), featureServiceProvider.get(), fireSupportFeatureAvailabilityServiceProvider.get(), fcsIntegrationServiceProvider.get(), fcsPollerProvider.get(), fcsFilePollerProvider.get(), gunStatusStcPollerProvider.get());
  }

  /**
   * Static entry point that only wraps the given providers in a new factory; none of them is
   * resolved here.
   */
  public static GunCommanderStcConnectionHandler_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<GunFirePlanStcPoller> gunFirePlanStcPollerProvider,
      Provider<GunCommanderFireMissionStcPoller> gunFireMissionStcPollerProvider,
      Provider<GunCommanderFireMissionStcController> gunFireMissionStcControllerProvider,
      Provider<GunStatusStcUpdater> gunStatusStcUpdaterProvider,
      Provider<FeatureService> featureServiceProvider,
      Provider<FireSupportFeatureAvailabilityService> fireSupportFeatureAvailabilityServiceProvider,
      Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider,
      Provider<FcsPoller> fcsPollerProvider, Provider<FcsFilePoller> fcsFilePollerProvider,
      Provider<GunStatusStcPoller> gunStatusStcPollerProvider) {
    return new GunCommanderStcConnectionHandler_Factory(notificationServiceProvider, gunFirePlanStcPollerProvider, gunFireMissionStcPollerProvider, gunFireMissionStcControllerProvider, gunStatusStcUpdaterProvider, featureServiceProvider, fireSupportFeatureAvailabilityServiceProvider, fcsIntegrationServiceProvider, fcsPollerProvider, fcsFilePollerProvider, gunStatusStcPollerProvider);
  }

  /**
   * Builds a handler from dependencies that are already resolved, skipping the providers. get
   * delegates here, so every handler is built through this one constructor call with the same
   * argument order.
   */
  public static GunCommanderStcConnectionHandler newInstance(
      NotificationService notificationService, GunFirePlanStcPoller gunFirePlanStcPoller,
      GunCommanderFireMissionStcPoller gunFireMissionStcPoller,
      GunCommanderFireMissionStcController gunFireMissionStcController,
      GunStatusStcUpdater gunStatusStcUpdater, FeatureService featureService,
      FireSupportFeatureAvailabilityService fireSupportFeatureAvailabilityService,
      FcsIntegrationServiceProvider fcsIntegrationServiceProvider, FcsPoller fcsPoller,
      FcsFilePoller fcsFilePoller, GunStatusStcPoller gunStatusStcPoller) {
    return new GunCommanderStcConnectionHandler(notificationService, gunFirePlanStcPoller, gunFireMissionStcPoller, gunFireMissionStcController, gunStatusStcUpdater, featureService, fireSupportFeatureAvailabilityService, fcsIntegrationServiceProvider, fcsPoller, fcsFilePoller, gunStatusStcPoller);
  }
}
