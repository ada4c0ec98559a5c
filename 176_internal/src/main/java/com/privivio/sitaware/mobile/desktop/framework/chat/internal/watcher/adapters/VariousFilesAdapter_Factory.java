/*
 * Supplies VariousFilesAdapter instances to Dagger. Each get() call takes a ConfigurationService
 * from the held provider and hands it to newInstance, which constructs a new adapter. That
 * constructor reads the additional path settings and then starts watching and scanning folders, so
 * each call does file-system work.
 */
package com.privivio.sitaware.mobile.desktop.framework.chat.internal.watcher.adapters;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VariousFilesAdapter_Factory implements Factory<VariousFilesAdapter> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public VariousFilesAdapter_Factory(
      Provider<ConfigurationService> configurationServiceProvider) {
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

  /**
   * Builds an adapter from a configuration already in hand, without the provider.
   */
  public static VariousFilesAdapter newInstance(ConfigurationService configurationService) {
    return new VariousFilesAdapter(configurationService);
  }
}
