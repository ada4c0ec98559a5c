/*
 * Builds FireMissionExecutionController for Dagger from four providers: the store controller, the
 * STC controller, the transaction model and the system settings. It passes them to the
 * four-argument constructor, which also creates the controller's one-thread command executor. The
 * providers are only stored here, so building the factory resolves none of the dependencies.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fm.FireMissionStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.FireMissionStoreController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireMissionExecutionController_Factory
    implements Factory<FireMissionExecutionController> {
  /**
   * The four provider fields follow the constructor's parameter order, because the arguments are
   * passed to the controller by position.
   */
  private final Provider<FireMissionStoreController> fireMissionStoreControllerProvider;

  private final Provider<FireMissionStcController> fireMissionStcControllerProvider;

  private final Provider<TransactionModel> transactionModelProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  public FireMissionExecutionController_Factory(
      Provider<FireMissionStoreController> fireMissionStoreControllerProvider,
      Provider<FireMissionStcController> fireMissionStcControllerProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    this.fireMissionStoreControllerProvider = fireMissionStoreControllerProvider;
    this.fireMissionStcControllerProvider = fireMissionStcControllerProvider;
    this.transactionModelProvider = transactionModelProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public FireMissionExecutionController get() {
    // Each call resolves all four providers and builds a new controller with its own executor from
    // ExecutorServiceFactory; this factory keeps no instance between calls.
    return newInstance(fireMissionStoreControllerProvider.get(),
        fireMissionStcControllerProvider.get(),
        transactionModelProvider.get(),
        systemSettingsProvider.get());
  }

  public static FireMissionExecutionController_Factory create(
      Provider<FireMissionStoreController> fireMissionStoreControllerProvider,
      Provider<FireMissionStcController> fireMissionStcControllerProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    // Same as the constructor; no provider is resolved until get().
    return new FireMissionExecutionController_Factory(fireMissionStoreControllerProvider,
        fireMissionStcControllerProvider,
        transactionModelProvider,
        systemSettingsProvider);
  }

  /**
   * Lets callers that already hold the dependencies skip the providers. It calls the constructor
   * that takes no executor, so the controller always gets the default one-thread executor and
   * never a supplied one.
   */
  public static FireMissionExecutionController newInstance(
      FireMissionStoreController fireMissionStoreController,
      FireMissionStcController fireMissionStcController,
      TransactionModel transactionModel,
      SystemSettings systemSettings) {
    return new FireMissionExecutionController(fireMissionStoreController,
        fireMissionStcController,
        transactionModel,
        systemSettings);
  }
}
