/*
 * Builds FirePlanStcController instances for dagger from a FireSupportService provider and a
 * SystemSettings provider. get reads both providers on every call and hands their values to
 * newInstance, while create and newInstance are static shortcuts to the factory and controller
 * constructors.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fireplan;

import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirePlanStcController_Factory implements Factory<FirePlanStcController> {
  private final Provider<FireSupportService> fireSupportServiceProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  public FirePlanStcController_Factory(
      Provider<FireSupportService> fireSupportServiceProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    this.fireSupportServiceProvider = fireSupportServiceProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public FirePlanStcController get() {
    // Each call yields a new controller, whose callsign comes from the SystemSettings value
    // returned at that moment.
    return newInstance(fireSupportServiceProvider.get(), systemSettingsProvider.get());
  }

  public static FirePlanStcController_Factory create(
      Provider<FireSupportService> fireSupportServiceProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    return new FirePlanStcController_Factory(fireSupportServiceProvider, systemSettingsProvider);
  }

  public static FirePlanStcController newInstance(FireSupportService fireSupportService,
      SystemSettings systemSettings) {
    return new FirePlanStcController(fireSupportService, systemSettings);
  }
}
