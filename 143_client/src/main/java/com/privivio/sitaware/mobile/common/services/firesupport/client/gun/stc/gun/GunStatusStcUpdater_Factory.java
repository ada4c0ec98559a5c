/*
 * Dagger factory that builds GunStatusStcUpdater from providers for its three constructor
 * dependencies.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gun;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunStatusStcUpdater_Factory implements Factory<GunStatusStcUpdater> {
  /**
   * Providers are stored unresolved; nothing is fetched until get() is called.
   */
  private final Provider<FireSupportService> fireSupportServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider;

  public GunStatusStcUpdater_Factory(
      Provider<FireSupportService> fireSupportServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider) {
    this.fireSupportServiceProvider = fireSupportServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.fcsIntegrationServiceProvider = fcsIntegrationServiceProvider;
  }

  /**
   * Resolves all three providers on every call and constructs a new updater, so this method itself
   * does no caching.
   */
  @Override
  public GunStatusStcUpdater get() {
    return newInstance(fireSupportServiceProvider.get(), configurationServiceProvider.get(),
        fcsIntegrationServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor, wrapping the given providers.
   */
  public static GunStatusStcUpdater_Factory create(
      Provider<FireSupportService> fireSupportServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider) {
    return new GunStatusStcUpdater_Factory(fireSupportServiceProvider, configurationServiceProvider, fcsIntegrationServiceProvider);
  }

  /**
   * Builds an updater directly from resolved dependencies. The updater's constructor reads the
   * retry setting and creates its executor at this point.
   */
  public static GunStatusStcUpdater newInstance(FireSupportService fireSupportService,
      ConfigurationService configurationService,
      FcsIntegrationServiceProvider fcsIntegrationServiceProvider) {
    return new GunStatusStcUpdater(fireSupportService, configurationService, fcsIntegrationServiceProvider);
  }
}
