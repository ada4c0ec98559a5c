/*
 * Creates ImageFilesAdapter instances for injection, taking the configuration service from a
 * Provider. Each get builds a new adapter, and each new adapter starts its own watcher and scans
 * its folders in the constructor, so repeated calls repeat that work.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider.adapters;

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

  public static ImageFilesAdapter newInstance(ConfigurationService configurationService) {
    return new ImageFilesAdapter(configurationService);
  }
}
