/*
 * Builds FoStcConnectionHandler instances for dagger from one Provider per constructor dependency.
 * The eight providers are captured at construction and read only inside get, so each get call asks
 * every provider for its current value and passes the results to newInstance. create is a static
 * shortcut to the factory constructor, and newInstance calls the handler's package-private
 * constructor directly, which works because both classes share a package.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fm.FireMissionStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo.FoStcPoller;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo.ForwardObserverStcUpdater;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets.TargetStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets.TargetStcPoller;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FoStcConnectionHandler_Factory implements Factory<FoStcConnectionHandler> {
  /**
   * One provider per handler dependency; none of them is resolved until get is called.
   */
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TargetStcPoller> targetStcPollerProvider;

  private final Provider<FireMissionStcController> fireMissionStcControllerProvider;

  private final Provider<FirePlanStcController> firePlanStcControllerProvider;

  private final Provider<TargetStcController> targetStcControllerProvider;

  private final Provider<FoStcPoller> foStcPollerProvider;

  private final Provider<ForwardObserverStcUpdater> forwardObserverStcUpdaterProvider;

  private final Provider<FirePlanStcPoller> firePlanStcPollerProvider;

  /**
   * Only stores the providers, so creating the factory does not invoke any provider or build any
   * dependency.
   */
  public FoStcConnectionHandler_Factory(Provider<NotificationService> notificationServiceProvider,
      Provider<TargetStcPoller> targetStcPollerProvider,
      Provider<FireMissionStcController> fireMissionStcControllerProvider,
      Provider<FirePlanStcController> firePlanStcControllerProvider,
      Provider<TargetStcController> targetStcControllerProvider,
      Provider<FoStcPoller> foStcPollerProvider,
      Provider<ForwardObserverStcUpdater> forwardObserverStcUpdaterProvider,
      Provider<FirePlanStcPoller> firePlanStcPollerProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.targetStcPollerProvider = targetStcPollerProvider;
    this.fireMissionStcControllerProvider = fireMissionStcControllerProvider;
    this.firePlanStcControllerProvider = firePlanStcControllerProvider;
    this.targetStcControllerProvider = targetStcControllerProvider;
    this.foStcPollerProvider = foStcPollerProvider;
    this.forwardObserverStcUpdaterProvider = forwardObserverStcUpdaterProvider;
    this.firePlanStcPollerProvider = firePlanStcPollerProvider;
  }

  @Override
  public FoStcConnectionHandler get() {
    // Providers are read in constructor-parameter order, and each call constructs a new
    // FoStcConnectionHandler from the values they return at that moment.
    return newInstance(notificationServiceProvider.get(), targetStcPollerProvider.get(), fireMissionStcControllerProvider.get(), firePlanStcControllerProvider.get(), targetStcControllerProvider.get(), foStcPollerProvider.get(), forwardObserverStcUpdaterProvider.get(), firePlanStcPollerProvider.get());
  }

  /**
   * Static equivalent of calling the constructor with the same eight providers.
   */
  public static FoStcConnectionHandler_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<TargetStcPoller> targetStcPollerProvider,
      Provider<FireMissionStcController> fireMissionStcControllerProvider,
      Provider<FirePlanStcController> firePlanStcControllerProvider,
      Provider<TargetStcController> targetStcControllerProvider,
      Provider<FoStcPoller> foStcPollerProvider,
      Provider<ForwardObserverStcUpdater> forwardObserverStcUpdaterProvider,
      Provider<FirePlanStcPoller> firePlanStcPollerProvider) {
    return new FoStcConnectionHandler_Factory(notificationServiceProvider, targetStcPollerProvider, fireMissionStcControllerProvider, firePlanStcControllerProvider, targetStcControllerProvider, foStcPollerProvider, forwardObserverStcUpdaterProvider, firePlanStcPollerProvider);
  }

  /**
   * Argument order follows the handler constructor, which takes forwardObserverStcUpdater before
   * firePlanStcPoller, not the order in which the handler declares its fields.
   */
  public static FoStcConnectionHandler newInstance(NotificationService notificationService,
      TargetStcPoller targetStcPoller, FireMissionStcController fireMissionStcController,
      FirePlanStcController firePlanStcController, TargetStcController targetStcController,
      FoStcPoller foStcPoller, ForwardObserverStcUpdater forwardObserverStcUpdater,
      FirePlanStcPoller firePlanStcPoller) {
    return new FoStcConnectionHandler(notificationService, targetStcPoller, fireMissionStcController, firePlanStcController, targetStcController, foStcPoller, forwardObserverStcUpdater, firePlanStcPoller);
  }
}
