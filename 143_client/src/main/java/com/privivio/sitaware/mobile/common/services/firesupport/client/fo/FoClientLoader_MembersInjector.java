/*
 * Fills the nine @Inject fields of FoClientLoader from Dagger providers. It is built with one
 * Provider per field. injectMembers takes a value from each provider and writes it into the
 * matching field through the static inject methods. Those methods assign FoClientLoader's
 * package-private fields directly, which only works because this class is in the same package as
 * FoClientLoader.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller.TargetController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fireplan.FirePlanNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.fotarget.TargetNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fireplan.RejectedFirePlanNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fm.RejectedFireMissionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.FoStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification.fm.FireMissionNotificationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FoClientLoader_MembersInjector implements MembersInjector<FoClientLoader> {
  /**
   * Providers are stored rather than their values, so get() runs on every injectMembers call.
   * Whether that yields a fresh or a shared object depends on how the binding is scoped.
   */
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TargetNotificationProvider> targetNotificationProvider;

  private final Provider<FirePlanNotificationProvider> firePlanNotificationProvider;

  private final Provider<FireMissionNotificationProvider> fireMissionNotificationProvider;

  private final Provider<FoStcConnectionHandler> foStcConnectionHandlerProvider;

  private final Provider<TargetController> targetControllerProvider;

  private final Provider<RejectedFireMissionNotificationProvider> rejectedFireMissionNotificationProvider;

  private final Provider<RejectedFirePlanNotificationProvider> rejectedFirePlanNotificationProvider;

  private final Provider<ForwardObserverClientService> forwardObserverClientServiceProvider;

  /**
   * The parameter order fixes which provider lands in which field, so it must match the static
   * create method that forwards to this constructor.
   */
  public FoClientLoader_MembersInjector(
      Provider<NotificationService> notificationServiceProvider,
      Provider<TargetNotificationProvider> targetNotificationProvider,
      Provider<FirePlanNotificationProvider> firePlanNotificationProvider,
      Provider<FireMissionNotificationProvider> fireMissionNotificationProvider,
      Provider<FoStcConnectionHandler> foStcConnectionHandlerProvider,
      Provider<TargetController> targetControllerProvider,
      Provider<RejectedFireMissionNotificationProvider> rejectedFireMissionNotificationProvider,
      Provider<RejectedFirePlanNotificationProvider> rejectedFirePlanNotificationProvider,
      Provider<ForwardObserverClientService> forwardObserverClientServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.targetNotificationProvider = targetNotificationProvider;
    this.firePlanNotificationProvider = firePlanNotificationProvider;
    this.fireMissionNotificationProvider = fireMissionNotificationProvider;
    this.foStcConnectionHandlerProvider = foStcConnectionHandlerProvider;
    this.targetControllerProvider = targetControllerProvider;
    this.rejectedFireMissionNotificationProvider = rejectedFireMissionNotificationProvider;
    this.rejectedFirePlanNotificationProvider = rejectedFirePlanNotificationProvider;
    this.forwardObserverClientServiceProvider = forwardObserverClientServiceProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it only forwards the nine
   * providers unchanged.
   */
  public static MembersInjector<FoClientLoader> create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<TargetNotificationProvider> targetNotificationProvider,
      Provider<FirePlanNotificationProvider> firePlanNotificationProvider,
      Provider<FireMissionNotificationProvider> fireMissionNotificationProvider,
      Provider<FoStcConnectionHandler> foStcConnectionHandlerProvider,
      Provider<TargetController> targetControllerProvider,
      Provider<RejectedFireMissionNotificationProvider> rejectedFireMissionNotificationProvider,
      Provider<RejectedFirePlanNotificationProvider> rejectedFirePlanNotificationProvider,
      Provider<ForwardObserverClientService> forwardObserverClientServiceProvider) {
    return new FoClientLoader_MembersInjector(notificationServiceProvider, targetNotificationProvider, firePlanNotificationProvider, fireMissionNotificationProvider, foStcConnectionHandlerProvider, targetControllerProvider, rejectedFireMissionNotificationProvider, rejectedFirePlanNotificationProvider, forwardObserverClientServiceProvider);
  }

  @Override
  public void injectMembers(FoClientLoader instance) {
    // A get() call may build the dependency and its own dependencies right here, so an unscoped
    // binding's object is created during injection rather than when this injector is created.
    injectNotificationService(instance, notificationServiceProvider.get());
    injectTargetNotificationProvider(instance, targetNotificationProvider.get());
    injectFirePlanNotificationProvider(instance, firePlanNotificationProvider.get());
    injectFireMissionNotificationProvider(instance, fireMissionNotificationProvider.get());
    injectFoStcConnectionHandler(instance, foStcConnectionHandlerProvider.get());
    injectTargetController(instance, targetControllerProvider.get());
    injectRejectedFireMissionNotificationProvider(instance, rejectedFireMissionNotificationProvider.get());
    injectRejectedFirePlanNotificationProvider(instance, rejectedFirePlanNotificationProvider.get());
    injectForwardObserverClientService(instance, forwardObserverClientServiceProvider.get());
  }

  /**
   * Each static setter writes its field directly with no checks, so a null argument leaves the
   * field null. Being public and static, a setter can fill one field without touching the other
   * providers.
   */
  public static void injectNotificationService(FoClientLoader instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectTargetNotificationProvider(FoClientLoader instance,
      TargetNotificationProvider targetNotificationProvider) {
    instance.targetNotificationProvider = targetNotificationProvider;
  }

  public static void injectFirePlanNotificationProvider(FoClientLoader instance,
      FirePlanNotificationProvider firePlanNotificationProvider) {
    instance.firePlanNotificationProvider = firePlanNotificationProvider;
  }

  public static void injectFireMissionNotificationProvider(FoClientLoader instance,
      FireMissionNotificationProvider fireMissionNotificationProvider) {
    instance.fireMissionNotificationProvider = fireMissionNotificationProvider;
  }

  public static void injectFoStcConnectionHandler(FoClientLoader instance,
      FoStcConnectionHandler foStcConnectionHandler) {
    instance.foStcConnectionHandler = foStcConnectionHandler;
  }

  public static void injectTargetController(FoClientLoader instance,
      TargetController targetController) {
    instance.targetController = targetController;
  }

  public static void injectRejectedFireMissionNotificationProvider(FoClientLoader instance,
      RejectedFireMissionNotificationProvider rejectedFireMissionNotificationProvider) {
    instance.rejectedFireMissionNotificationProvider = rejectedFireMissionNotificationProvider;
  }

  public static void injectRejectedFirePlanNotificationProvider(FoClientLoader instance,
      RejectedFirePlanNotificationProvider rejectedFirePlanNotificationProvider) {
    instance.rejectedFirePlanNotificationProvider = rejectedFirePlanNotificationProvider;
  }

  public static void injectForwardObserverClientService(FoClientLoader instance,
      ForwardObserverClientService forwardObserverClientService) {
    // FoClientLoader.start registers this object in the service registry, so this field must be
    // set before start runs.
    instance.forwardObserverClientService = forwardObserverClientService;
  }
}
