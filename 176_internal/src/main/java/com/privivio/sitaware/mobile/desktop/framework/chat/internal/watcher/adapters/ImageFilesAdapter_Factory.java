/*
 * Supplies ImageFilesAdapter instances to Dagger. Each get() call asks the held provider for a
 * ConfigurationService and passes it to newInstance, so every call builds a new adapter, whose
 * constructor starts a folder watcher and a background scan of the picture and download folders.
 */
package com.privivio.sitaware.mobile.desktop.framework.chat.internal.watcher.adapters;

import com.privivio.sitaware.framework.configuration.ConfigurationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageFilesAdapter_Factory implements Factory<ImageFilesAdapter> {
  private final Provider<ConfigurationService> configurationServiceProvider;

  public ImageFilesAdapter_Factory(Provider<ConfigurationService> configurationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public ImageFilesAdapter get() {
    return newInstance(configurationServiceProvider.get());
  }

  public static ImageFilesAdapter_Factory create(
      Provider<ConfigurationService> configurationServiceProvider) {
    return new ImageFilesAdapter_Factory(configurationServiceProvider);
  }

  /**
   * Builds an adapter from a configuration the caller already has, skipping the provider.
   */
  public static ImageFilesAdapter newInstance(ConfigurationService configurationService) {
    return new ImageFilesAdapter(configurationService);
  }
}
