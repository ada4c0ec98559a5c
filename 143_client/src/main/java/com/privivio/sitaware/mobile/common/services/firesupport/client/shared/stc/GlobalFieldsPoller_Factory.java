/*
 * Creates GlobalFieldsPoller instances for the dependency injection graph. It holds one Provider
 * for each constructor argument and resolves them on demand. create and the constructor both wrap
 * a set of providers. newInstance builds a poller directly from already-resolved objects. get
 * connects the two by resolving every provider and passing the results to newInstance.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.GlobalFieldsUpdater;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalFieldsPoller_Factory implements Factory<GlobalFieldsPoller> {
  /**
   * The three provider fields match the poller's constructor parameters in order.
   */
  private final Provider<FireSupportService> fireSupportServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<GlobalFieldsUpdater> globalFieldsUpdaterProvider;

  public GlobalFieldsPoller_Factory(Provider<FireSupportService> fireSupportServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<GlobalFieldsUpdater> globalFieldsUpdaterProvider) {
    this.fireSupportServiceProvider = fireSupportServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.globalFieldsUpdaterProvider = globalFieldsUpdaterProvider;
  }

  @Override
  public GlobalFieldsPoller get() {
    // Each call resolves the service, the configuration and the updater, then builds a new poller.
    // The poller reads the interval setting in its constructor, so the configuration service must
    // be able to answer at this point.
    return newInstance(fireSupportServiceProvider.get(), configurationServiceProvider.get(), globalFieldsUpdaterProvider.get());
  }

  /**
   * Static entry point that does the same as calling the constructor with the same three
   * providers.
   */
  public static GlobalFieldsPoller_Factory create(
      Provider<FireSupportService> fireSupportServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<GlobalFieldsUpdater> globalFieldsUpdaterProvider) {
    return new GlobalFieldsPoller_Factory(fireSupportServiceProvider, configurationServiceProvider, globalFieldsUpdaterProvider);
  }

  public static GlobalFieldsPoller newInstance(FireSupportService fireSupportService,
      ConfigurationService configurationService, GlobalFieldsUpdater globalFieldsUpdater) {
    // Argument order must match the GlobalFieldsPoller constructor: service, configuration, then
    // updater.
    return new GlobalFieldsPoller(fireSupportService, configurationService, globalFieldsUpdater);
  }
}
