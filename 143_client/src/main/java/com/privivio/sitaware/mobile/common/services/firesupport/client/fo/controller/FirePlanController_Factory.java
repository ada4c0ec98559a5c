/*
 * Builds FirePlanController objects for dependency injection from five Providers, one for each
 * constructor argument. get resolves every provider on each call and passes the results to
 * newInstance, which calls the constructor directly. create is a static shorthand for this
 * factory's constructor. The controller's constructor registers itself with TransactionModel, so
 * every object built here, through get or newInstance, becomes a transaction observer.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.FireMissionStoreController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers rather than values, so no dependency is resolved until get is called.
 */
public final class FirePlanController_Factory implements Factory<FirePlanController> {
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  private final Provider<TransactionModel> transactionModelProvider;

  private final Provider<FireMissionStoreController> fireMissionStoreControllerProvider;

  private final Provider<FirePlanStcController> firePlanStcControllerProvider;

  public FirePlanController_Factory(Provider<NotificationService> notificationServiceProvider,
      Provider<SystemSettings> systemSettingsProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<FireMissionStoreController> fireMissionStoreControllerProvider,
      Provider<FirePlanStcController> firePlanStcControllerProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.systemSettingsProvider = systemSettingsProvider;
    this.transactionModelProvider = transactionModelProvider;
    this.fireMissionStoreControllerProvider = fireMissionStoreControllerProvider;
    this.firePlanStcControllerProvider = firePlanStcControllerProvider;
  }

  @Override
  public FirePlanController get() {
    // Providers are resolved in constructor parameter order, and nothing is cached, so every call
    // yields a new controller.
    return newInstance(notificationServiceProvider.get(), systemSettingsProvider.get(), transactionModelProvider.get(), fireMissionStoreControllerProvider.get(), firePlanStcControllerProvider.get());
  }

  public static FirePlanController_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<SystemSettings> systemSettingsProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<FireMissionStoreController> fireMissionStoreControllerProvider,
      Provider<FirePlanStcController> firePlanStcControllerProvider) {
    // This only wraps the providers; nothing is resolved here.
    return new FirePlanController_Factory(notificationServiceProvider, systemSettingsProvider, transactionModelProvider, fireMissionStoreControllerProvider, firePlanStcControllerProvider);
  }

  public static FirePlanController newInstance(NotificationService notificationService,
      SystemSettings systemSettings, TransactionModel transactionModel,
      FireMissionStoreController fireMissionStoreController, FirePlanStcController firePlanStcController) {
    // Lets a caller that already holds the dependencies build a controller without providers.
    return new FirePlanController(notificationService, systemSettings, transactionModel, fireMissionStoreController, firePlanStcController);
  }
}
