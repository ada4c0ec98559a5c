/*
 * Supplies ForwardObserverStcUpdater instances by taking FireSupportService and SystemSettings
 * from their providers and passing them to the two-argument constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo;

import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForwardObserverStcUpdater_Factory implements Factory<ForwardObserverStcUpdater> {
  private final Provider<FireSupportService> fireSupportServiceProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  public ForwardObserverStcUpdater_Factory(Provider<FireSupportService> fireSupportServiceProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    this.fireSupportServiceProvider = fireSupportServiceProvider;
    this.systemSettingsProvider = systemSettingsProvider;
  }

  @Override
  public ForwardObserverStcUpdater get() {
    // Building an updater has side effects: the constructor creates a one-thread scheduled
    // executor and schedules the first Forward Observer send 1 ms later, so every get call starts
    // another update chain.
    return newInstance(fireSupportServiceProvider.get(), systemSettingsProvider.get());
  }

  /**
   * create stores the providers only; nothing is scheduled until get or newInstance runs.
   */
  public static ForwardObserverStcUpdater_Factory create(
      Provider<FireSupportService> fireSupportServiceProvider,
      Provider<SystemSettings> systemSettingsProvider) {
    return new ForwardObserverStcUpdater_Factory(fireSupportServiceProvider, systemSettingsProvider);
  }

  public static ForwardObserverStcUpdater newInstance(FireSupportService fireSupportService,
      SystemSettings systemSettings) {
    return new ForwardObserverStcUpdater(fireSupportService, systemSettings);
  }
}
