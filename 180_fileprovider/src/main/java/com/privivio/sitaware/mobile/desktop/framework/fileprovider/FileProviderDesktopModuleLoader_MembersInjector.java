/*
 * Fills the two injected provider fields of a FileProviderDesktopModuleLoader. It keeps one
 * Provider per field, and injectMembers asks each one for an instance and assigns it, image
 * provider first, then the various-file provider. The static inject methods write the fields
 * directly, which works because those fields are package-private and this class sits in the same
 * package.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider;

import com.privivio.sitaware.mobile.desktop.framework.fileprovider.providers.ImageFileDesktopProvider;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.providers.VariousFileDesktopProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileProviderDesktopModuleLoader_MembersInjector implements MembersInjector<FileProviderDesktopModuleLoader> {
  private final Provider<ImageFileDesktopProvider> imageFileDesktopProvider;

  private final Provider<VariousFileDesktopProvider> variousFileDesktopProvider;

  /**
   * Only stores the providers; nothing is created until injectMembers runs.
   */
  public FileProviderDesktopModuleLoader_MembersInjector(
      Provider<ImageFileDesktopProvider> imageFileDesktopProvider,
      Provider<VariousFileDesktopProvider> variousFileDesktopProvider) {
    this.imageFileDesktopProvider = imageFileDesktopProvider;
    this.variousFileDesktopProvider = variousFileDesktopProvider;
  }

  public static MembersInjector<FileProviderDesktopModuleLoader> create(
      Provider<ImageFileDesktopProvider> imageFileDesktopProvider,
      Provider<VariousFileDesktopProvider> variousFileDesktopProvider) {
    return new FileProviderDesktopModuleLoader_MembersInjector(imageFileDesktopProvider, variousFileDesktopProvider);
  }

  @Override
  public void injectMembers(FileProviderDesktopModuleLoader instance) {
    // get is called on every injection, so whether the same provider instance is reused depends on
    // how the supplied Provider is scoped.
    injectImageFileDesktopProvider(instance, imageFileDesktopProvider.get());
    injectVariousFileDesktopProvider(instance, variousFileDesktopProvider.get());
  }

  public static void injectImageFileDesktopProvider(FileProviderDesktopModuleLoader instance,
      ImageFileDesktopProvider imageFileDesktopProvider) {
    instance.imageFileDesktopProvider = imageFileDesktopProvider;
  }

  public static void injectVariousFileDesktopProvider(FileProviderDesktopModuleLoader instance,
      VariousFileDesktopProvider variousFileDesktopProvider) {
    instance.variousFileDesktopProvider = variousFileDesktopProvider;
  }
}
