/*
 * Creates VariousFilesAdapter instances for injection from a configuration service Provider. Every
 * get call constructs a fresh adapter, which reads the additional-path settings, starts a watcher
 * and scans its folders immediately, so repeated calls repeat that work.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider.adapters;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VariousFilesAdapter_Factory implements Factory<VariousFilesAdapter> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public VariousFilesAdapter_Factory(Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public VariousFilesAdapter get() {
    return newInstance(configurationServiceProvider.get());
  }

  public static VariousFilesAdapter_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new VariousFilesAdapter_Factory(configurationServiceProvider);
  }

  public static VariousFilesAdapter newInstance(ConfigurationService configurationService) {
    return new VariousFilesAdapter(configurationService);
  }
}
