/*
 * Dagger factory for the image attachment plugin that either pulls an image files adapter from a
 * provider on each get or, through newInstance, wraps an adapter supplied by the caller.
 */
package com.privivio.sitaware.mobile.desktop.framework.chat.internal.plugin;

import com.privivio.sitaware.mobile.desktop.framework.chat.internal.watcher.adapters.ImageFilesAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageAttachmentDesktopPlugin_Factory implements Factory<ImageAttachmentDesktopPlugin> {
  private final Provider<ImageFilesAdapter> imageFilesAdapterProvider;

  public ImageAttachmentDesktopPlugin_Factory(Provider<ImageFilesAdapter> imageFilesAdapterProvider) {
    this.imageFilesAdapterProvider = imageFilesAdapterProvider;
  }

  @Override
  public ImageAttachmentDesktopPlugin get() {
    // Each get builds a new plugin around whatever adapter the provider returns.
    return newInstance(imageFilesAdapterProvider.get());
  }

  public static ImageAttachmentDesktopPlugin_Factory create(
      Provider<ImageFilesAdapter> imageFilesAdapterProvider) {
    return new ImageAttachmentDesktopPlugin_Factory(imageFilesAdapterProvider);
  }

  /**
   * No provider is involved, so the caller controls which adapter the plugin uses.
   */
  public static ImageAttachmentDesktopPlugin newInstance(ImageFilesAdapter imageFilesAdapter) {
    return new ImageAttachmentDesktopPlugin(imageFilesAdapter);
  }
}
