/*
 * Builds GunCommanderFireMissionStateChangeProcessor instances for Dagger from two providers, one
 * for the execution controller and one for system settings.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.controller;

import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunCommanderFireMissionStateChangeProcessor_Factory
        implements Factory<GunCommanderFireMissionStateChangeProcessor> {
  private final Provider<GunCommanderFireMissionExecutionController>
      gunFireMissionExecutionControllerProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  public GunCommanderFireMissionStateChangeProcessor_Factory(
      Provider<GunCommanderFireMissionExecutionController> gunFireMissionExecutionControllerProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    // Providers are stored unresolved, so nothing is looked up when the factory is created.
    this.gunFireMissionExecutionControllerProvider = gunFireMissionExecutionControllerProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public GunCommanderFireMissionStateChangeProcessor get() {
    // Each call resolves both providers and returns a new processor; whether processors share one
    // execution controller depends on what that provider returns.
    return newInstance(gunFireMissionExecutionControllerProvider.get(), systemSettingsProvider.get());
  }

  public static GunCommanderFireMissionStateChangeProcessor_Factory create(
      Provider<GunCommanderFireMissionExecutionController> gunFireMissionExecutionControllerProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    // Only wraps the two providers; nothing is resolved until get is called.
    return new GunCommanderFireMissionStateChangeProcessor_Factory(
        gunFireMissionExecutionControllerProvider, systemSettingsProvider);
  }

  public static GunCommanderFireMissionStateChangeProcessor newInstance(
      GunCommanderFireMissionExecutionController gunFireMissionExecutionController,
      SystemSettings systemSettings) {
    // Plain constructor call from ready instances, usable without any provider.
    return new GunCommanderFireMissionStateChangeProcessor(
        gunFireMissionExecutionController, systemSettings);
  }
}
