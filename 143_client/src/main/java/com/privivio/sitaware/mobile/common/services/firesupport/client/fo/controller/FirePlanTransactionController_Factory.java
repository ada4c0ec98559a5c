/*
 * Builds FirePlanTransactionController objects for dependency injection from four Providers that
 * match the injected constructor. get resolves each provider on every call and delegates to
 * newInstance, which calls that four-argument constructor, so an executor is obtained from
 * ExecutorServiceFactory each time a controller is built. create is a static shorthand for this
 * factory's constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan.FirePlanStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds providers, so nothing is resolved until get is called.
 */
public final class FirePlanTransactionController_Factory implements Factory<FirePlanTransactionController> {
  private final Provider<FirePlanController> firePlanControllerProvider;

  private final Provider<FirePlanStcController> firePlanStcControllerProvider;

  private final Provider<TransactionModel> transactionModelProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  public FirePlanTransactionController_Factory(
      Provider<FirePlanController> firePlanControllerProvider,
      Provider<FirePlanStcController> firePlanStcControllerProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    this.firePlanControllerProvider = firePlanControllerProvider;
    this.firePlanStcControllerProvider = firePlanStcControllerProvider;
    this.transactionModelProvider = transactionModelProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public FirePlanTransactionController get() {
    // Nothing is cached, so every call builds a new controller.
    return newInstance(firePlanControllerProvider.get(), firePlanStcControllerProvider.get(), transactionModelProvider.get(), systemSettingsProvider.get());
  }

  public static FirePlanTransactionController_Factory create(
      Provider<FirePlanController> firePlanControllerProvider,
      Provider<FirePlanStcController> firePlanStcControllerProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    return new FirePlanTransactionController_Factory(firePlanControllerProvider, firePlanStcControllerProvider, transactionModelProvider, systemSettingsProvider);
  }

  public static FirePlanTransactionController newInstance(
      FirePlanController firePlanController, FirePlanStcController firePlanStcController,
      TransactionModel transactionModel, SystemSettings systemSettings) {
    // An executor cannot be supplied this way; the five-argument constructor takes one.
    return new FirePlanTransactionController(firePlanController, firePlanStcController, transactionModel, systemSettings);
  }
}
