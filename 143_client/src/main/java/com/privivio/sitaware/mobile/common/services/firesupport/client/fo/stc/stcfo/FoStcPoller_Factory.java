/*
 * Supplies FoStcPoller instances: get resolves the updater, configuration and FireSupportService
 * providers and hands the results to newInstance, which calls the public constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.stcfo;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.ModelUpdater;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserverChangeSet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FoStcPoller_Factory implements Factory<FoStcPoller> {
  private final Provider<ModelUpdater<ForwardObserverChangeSet>> updaterProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<FireSupportService> fireSupportServiceProvider;

  public FoStcPoller_Factory(Provider<ModelUpdater<ForwardObserverChangeSet>> updaterProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> fireSupportServiceProvider) {
    this.updaterProvider = updaterProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.fireSupportServiceProvider = fireSupportServiceProvider;
  }

  @Override
  public FoStcPoller get() {
    // The argument order must match the constructor's (updater, configuration, service). The
    // poller constructor reads the poll interval from the configuration service, so each poller
    // keeps the interval that was set when it was built.
    return newInstance(updaterProvider.get(), configurationServiceProvider.get(), fireSupportServiceProvider.get());
  }

  /**
   * create keeps the three providers without calling them, so building the factory touches none of
   * the services.
   */
  public static FoStcPoller_Factory create(
      Provider<ModelUpdater<ForwardObserverChangeSet>> updaterProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> fireSupportServiceProvider) {
    return new FoStcPoller_Factory(updaterProvider, configurationServiceProvider, fireSupportServiceProvider);
  }

  /**
   * Each call returns a new poller with lastToken at 0 and stcConnected false, so it fetches
   * nothing until setStcConnection(true) is called.
   */
  public static FoStcPoller newInstance(ModelUpdater<ForwardObserverChangeSet> updater,
      ConfigurationService configurationService, FireSupportService fireSupportService) {
    return new FoStcPoller(updater, configurationService, fireSupportService);
  }
}
