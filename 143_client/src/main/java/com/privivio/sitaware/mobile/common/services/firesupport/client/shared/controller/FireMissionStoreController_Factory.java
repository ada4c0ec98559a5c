/*
 * Dagger factory for FireMissionStoreController. It keeps Providers for the fire mission store,
 * notification service, transaction model and system settings, and each get resolves all four and
 * passes them to the constructor through newInstance.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.FireMissionStore;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireMissionStoreController_Factory implements Factory<FireMissionStoreController> {
  private final Provider<FireMissionStore> fireMissionStoreProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<TransactionModel> transactionModelProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  /**
   * Only stores the Providers; none is asked for a value until get is called.
   */
  public FireMissionStoreController_Factory(
      Provider<FireMissionStore> fireMissionStoreProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    this.fireMissionStoreProvider = fireMissionStoreProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.transactionModelProvider = transactionModelProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  /**
   * Makes a new controller on every call, and that controller's constructor passes itself to the
   * transaction model's putTransactionModelObserver. Calling get twice against a Provider that
   * returns the same model therefore adds two controllers to that one model.
   */
  @Override
  public FireMissionStoreController get() {
    return newInstance(fireMissionStoreProvider.get(), notificationServiceProvider.get(), transactionModelProvider.get(), systemSettingsProvider.get());
  }

  public static FireMissionStoreController_Factory create(
      Provider<FireMissionStore> fireMissionStoreProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    return new FireMissionStoreController_Factory(fireMissionStoreProvider, notificationServiceProvider, transactionModelProvider, systemSettingsProvider);
  }

  /**
   * Calling newInstance directly also runs that observer registration, so building a controller
   * this way is never free of side effects on the given transaction model.
   */
  public static FireMissionStoreController newInstance(FireMissionStore fireMissionStore,
      NotificationService notificationService, TransactionModel transactionModel,
      SystemSettings systemSettings) {
    return new FireMissionStoreController(fireMissionStore, notificationService, transactionModel, systemSettings);
  }
}
