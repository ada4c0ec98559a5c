/*
 * Builds the file provider objects for the module loader from a single ConfigurationService. A
 * caller gets a Factory from factory(), passes the configuration service to create, and then calls
 * inject on a loader. inject builds new adapters and providers and writes them into the loader.
 * The configuration service is the only shared state, and every adapter built here receives that
 * same instance.
 */
package com.privivio.sitaware.mobile.desktop.framework.fileprovider.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.FileProviderDesktopModuleLoader;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.FileProviderDesktopModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.adapters.ImageFilesAdapter;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.adapters.VariousFilesAdapter;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.providers.ImageFileDesktopProvider;
import com.privivio.sitaware.mobile.desktop.framework.fileprovider.providers.VariousFileDesktopProvider;

import dagger.internal.Preconditions;

public final class DaggerDesktopFileProviderComponent implements DesktopFileProviderComponent {
  /**
   * Supplied once through create and kept for the component's lifetime; each new adapter is handed
   * this instance.
   */
  private final ConfigurationService configurationService;

  private DaggerDesktopFileProviderComponent(ConfigurationService configurationServiceParam) {
    this.configurationService = configurationServiceParam;
  }

  public static DesktopFileProviderComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Returns a new adapter on every call and nothing caches it, so each injection gets its own
   * adapter and provider chain.
   */
  private ImageFilesAdapter getImageFilesAdapter() {
    return new ImageFilesAdapter(configurationService);
  }

  private ImageFileDesktopProvider getImageFileDesktopProvider() {
    return new ImageFileDesktopProvider(getImageFilesAdapter());
  }

  private VariousFilesAdapter getVariousFilesAdapter() {
    return new VariousFilesAdapter(configurationService);
  }

  private VariousFileDesktopProvider getVariousFileDesktopProvider() {
    return new VariousFileDesktopProvider(getVariousFilesAdapter());
  }

  @Override
  public void inject(FileProviderDesktopModuleLoader fileProviderDesktopModuleLoader) {
    injectFileProviderDesktopModuleLoader(fileProviderDesktopModuleLoader);
  }

  /**
   * Sets the image provider before the various-files provider and returns the same instance it was
   * given.
   */
  private FileProviderDesktopModuleLoader injectFileProviderDesktopModuleLoader(
      FileProviderDesktopModuleLoader instance) {
    FileProviderDesktopModuleLoader_MembersInjector.injectImageFileDesktopProvider(instance, getImageFileDesktopProvider());
    FileProviderDesktopModuleLoader_MembersInjector.injectVariousFileDesktopProvider(instance, getVariousFileDesktopProvider());
    return instance;
  }

  private static final class Factory implements DesktopFileProviderComponent.Factory {
    @Override
    public DesktopFileProviderComponent create(ConfigurationService configurationService) {
      // Rejects a null configuration service here, before any adapter can be built with it.
      Preconditions.checkNotNull(configurationService);
      return new DaggerDesktopFileProviderComponent(configurationService);
    }
  }
}
