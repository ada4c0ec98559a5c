/*
 * Builds FireMissionStateChangeProcessor for Dagger from an execution-controller provider and a
 * settings provider; get() resolves both and constructs a new processor on every call.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireMissionStateChangeProcessor_Factory
    implements Factory<FireMissionStateChangeProcessor> {
  private final Provider<FireMissionExecutionController> fireMissionExecutionControllerProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  public FireMissionStateChangeProcessor_Factory(
      Provider<FireMissionExecutionController> fireMissionExecutionControllerProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    this.fireMissionExecutionControllerProvider = fireMissionExecutionControllerProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public FireMissionStateChangeProcessor get() {
    // The processor reads the call sign from these settings once, in its constructor, so the
    // settings resolved here fix the call sign it stamps as last modifier.
    return newInstance(fireMissionExecutionControllerProvider.get(),
        systemSettingsProvider.get());
  }

  public static FireMissionStateChangeProcessor_Factory create(
      Provider<FireMissionExecutionController> fireMissionExecutionControllerProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    return new FireMissionStateChangeProcessor_Factory(fireMissionExecutionControllerProvider,
        systemSettingsProvider);
  }

  /**
   * get() delegates here, and callers that already hold the dependencies can call it directly.
   */
  public static FireMissionStateChangeProcessor newInstance(
      FireMissionExecutionController fireMissionExecutionController,
      SystemSettings systemSettings) {
    return new FireMissionStateChangeProcessor(fireMissionExecutionController,
        systemSettings);
  }
}
