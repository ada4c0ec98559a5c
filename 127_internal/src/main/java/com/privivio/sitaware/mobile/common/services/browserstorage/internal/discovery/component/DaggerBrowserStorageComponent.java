/*
 * Implements the browser storage component. The nested factory checks and stores the persistence
 * storage, and each inject call builds a new BrowserStorageServiceImpl on that storage and writes
 * it into the loader's field. No service instance is kept between calls, so two inject calls give
 * two separate services.
 */
package com.privivio.sitaware.mobile.common.services.browserstorage.internal.discovery.component;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.browserstorage.internal.BrowserStorageModuleLoader;
import com.privivio.sitaware.mobile.common.services.browserstorage.internal.BrowserStorageModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.browserstorage.internal.BrowserStorageServiceImpl;

import dagger.internal.Preconditions;

public final class DaggerBrowserStorageComponent implements BrowserStorageComponent {
  private final PersistenceStorageInternal persistenceStorageInternal;

  private DaggerBrowserStorageComponent(
      PersistenceStorageInternal persistenceStorageInternalParam) {
    this.persistenceStorageInternal = persistenceStorageInternalParam;
  }

  public static BrowserStorageComponent.Factory factory() {
    return new Factory();
  }

  @Override
  public void inject(BrowserStorageModuleLoader browserStorageModuleLoader) {
    injectBrowserStorageModuleLoader(browserStorageModuleLoader);
  }

  /**
   * Constructs the service directly rather than through BrowserStorageServiceImpl_Factory, passing
   * the storage already held in the field.
   */
  private BrowserStorageServiceImpl getBrowserStorageServiceImpl() {
    return new BrowserStorageServiceImpl(persistenceStorageInternal);
  }

  private BrowserStorageModuleLoader injectBrowserStorageModuleLoader(
      BrowserStorageModuleLoader instance) {
    BrowserStorageModuleLoader_MembersInjector.injectBrowserStorageService(instance, getBrowserStorageServiceImpl());
    return instance;
  }

  private static final class Factory implements BrowserStorageComponent.Factory {
    @Override
    public BrowserStorageComponent create(
        PersistenceStorageInternal persistenceStorageInternal) {
      // Fails fast with a NullPointerException, so a component is never created without storage.
      Preconditions.checkNotNull(persistenceStorageInternal);
      return new DaggerBrowserStorageComponent(persistenceStorageInternal);
    }
  }
}
