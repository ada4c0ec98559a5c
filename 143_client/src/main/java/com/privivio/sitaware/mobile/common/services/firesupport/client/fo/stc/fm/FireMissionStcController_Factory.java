/*
 * Builds FireMissionStcController instances for dependency injection: get takes a
 * FireSupportService and a SystemSettings from their providers and passes them to newInstance,
 * which calls the package-private constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.fm;

import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FireMissionStcController_Factory implements Factory<FireMissionStcController> {
  private final Provider<FireSupportService> fireSupportServiceProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  public FireMissionStcController_Factory(Provider<FireSupportService> fireSupportServiceProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    this.fireSupportServiceProvider = fireSupportServiceProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public FireMissionStcController get() {
    // Each call builds a new controller, and the constructor reads the call sign only once, so a
    // later call sign change reaches only controllers built afterwards.
    return newInstance(fireSupportServiceProvider.get(), systemSettingsProvider.get());
  }

  /**
   * create only stores the providers; no dependency is fetched until get runs.
   */
  public static FireMissionStcController_Factory create(
      Provider<FireSupportService> fireSupportServiceProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    return new FireMissionStcController_Factory(fireSupportServiceProvider, systemSettingsProvider);
  }

  /**
   * Lets a caller build a controller from ready objects without providers; it sits in the same
   * package, so it can reach the package-private constructor.
   */
  public static FireMissionStcController newInstance(FireSupportService fireSupportService,
      SystemSettings systemSettings) {
    return new FireMissionStcController(fireSupportService, systemSettings);
  }
}
