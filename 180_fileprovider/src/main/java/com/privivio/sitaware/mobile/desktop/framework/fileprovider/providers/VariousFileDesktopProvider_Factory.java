/*
 * Creates VariousFileDesktopProvider instances from a Provider of VariousFilesAdapter. create
 * wraps the given provider, and newInstance builds one directly from an adapter.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider.providers;

import com.privivio.sitaware.mobile.desktop.framework.fileprovider.adapters.VariousFilesAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VariousFileDesktopProvider_Factory implements Factory<VariousFileDesktopProvider> {
  private final Provider<VariousFilesAdapter> variousFilesAdapterProvider;

  public VariousFileDesktopProvider_Factory(Provider<VariousFilesAdapter> variousFilesAdapterProvider) {
    this.variousFilesAdapterProvider = variousFilesAdapterProvider;
  }

  @Override
  public VariousFileDesktopProvider get() {
    // Fetches an adapter from the provider each time get is called and wraps it in a new
    // VariousFileDesktopProvider; whether adapters are shared depends entirely on the supplied
    // provider.
    return newInstance(variousFilesAdapterProvider.get());
  }

  public static VariousFileDesktopProvider_Factory create(
      Provider<VariousFilesAdapter> variousFilesAdapterProvider) {
    return new VariousFileDesktopProvider_Factory(variousFilesAdapterProvider);
  }

  public static VariousFileDesktopProvider newInstance(VariousFilesAdapter variousFilesAdapter) {
    return new VariousFileDesktopProvider(variousFilesAdapter);
  }
}
