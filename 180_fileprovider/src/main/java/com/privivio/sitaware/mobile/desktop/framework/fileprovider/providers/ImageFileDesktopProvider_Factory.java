/*
 * Supplies ImageFileDesktopProvider instances from a Provider of ImageFilesAdapter, either through
 * get or directly through the static newInstance.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider.providers;

import com.privivio.sitaware.mobile.desktop.framework.fileprovider.adapters.ImageFilesAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageFileDesktopProvider_Factory implements Factory<ImageFileDesktopProvider> {
  private final Provider<ImageFilesAdapter> imageFilesAdapterProvider;

  public ImageFileDesktopProvider_Factory(
      Provider<ImageFilesAdapter> imageFilesAdapterProvider) {
    this.imageFilesAdapterProvider = imageFilesAdapterProvider;
  }

  @Override
  public ImageFileDesktopProvider get() {
    // Asks the adapter provider for an adapter on each call and returns a new provider object, so
    // whether adapters are shared depends entirely on that provider.
    return newInstance(imageFilesAdapterProvider.get());
  }

  public static ImageFileDesktopProvider_Factory create(
      Provider<ImageFilesAdapter> imageFilesAdapterProvider) {
    return new ImageFileDesktopProvider_Factory(imageFilesAdapterProvider);
  }

  public static ImageFileDesktopProvider newInstance(ImageFilesAdapter imageFilesAdapter) {
    return new ImageFileDesktopProvider(imageFilesAdapter);
  }
}
