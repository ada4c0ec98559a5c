/*
 * Builds GunCommanderFireMissionExecutionController instances for Dagger from four providers. get
 * resolves every provider and hands the results to newInstance. newInstance calls the constructor
 * that has no executor argument, so each controller creates its own executor. create only stores
 * the providers.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm.GunCommanderFireMissionStcController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.transactions.TransactionModel;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunCommanderFireMissionExecutionController_Factory
        implements Factory<GunCommanderFireMissionExecutionController> {
  private final Provider<GunCommanderFireMissionController> gunFireMissionControllerProvider;

  private final Provider<GunCommanderFireMissionStcController> gunFireMissionStcControllerProvider;

  private final Provider<TransactionModel> transactionModelProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  public GunCommanderFireMissionExecutionController_Factory(
      Provider<GunCommanderFireMissionController> gunFireMissionControllerProvider,
      Provider<GunCommanderFireMissionStcController> gunFireMissionStcControllerProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    // Providers are kept unresolved; nothing is looked up until get is called.
    this.gunFireMissionControllerProvider = gunFireMissionControllerProvider;
    this.gunFireMissionStcControllerProvider = gunFireMissionStcControllerProvider;
    this.transactionModelProvider = transactionModelProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public GunCommanderFireMissionExecutionController get() {
    // Each call resolves all four providers and builds a new controller; nothing here caches the
    // result, so two calls give two controllers, each with its own executor.
    return newInstance(
        gunFireMissionControllerProvider.get(),
        gunFireMissionStcControllerProvider.get(),
        transactionModelProvider.get(),
        systemSettingsProvider.get());
  }

  /**
   * Only wraps the providers; none of them is resolved by this call.
   */
  public static GunCommanderFireMissionExecutionController_Factory create(
      Provider<GunCommanderFireMissionController> gunFireMissionControllerProvider,
      Provider<GunCommanderFireMissionStcController> gunFireMissionStcControllerProvider,
      Provider<TransactionModel> transactionModelProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    return new GunCommanderFireMissionExecutionController_Factory(
        gunFireMissionControllerProvider,
        gunFireMissionStcControllerProvider,
        transactionModelProvider,
        systemSettingsProvider);
  }

  /**
   * Builds a controller directly from ready instances, without any provider.
   */
  public static GunCommanderFireMissionExecutionController newInstance(
      GunCommanderFireMissionController gunFireMissionController,
      GunCommanderFireMissionStcController gunFireMissionStcController,
      TransactionModel transactionModel,
      SystemSettings systemSettings) {
    // Uses the constructor without an executor argument, so the new controller builds its executor
    // through ExecutorServiceFactory.
    return new GunCommanderFireMissionExecutionController(
        gunFireMissionController,
        gunFireMissionStcController,
        transactionModel,
        systemSettings);
  }
}
