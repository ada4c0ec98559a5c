/*
 * Dagger factory for HelpServiceImpl. get() takes one value from each provider, in constructor
 * order, and passes them to newInstance, which calls the constructor. DaggerHelpServiceComponent
 * wraps the result of create in DoubleCheck, so get() here runs once per component.
 */
package com.privivio.sitaware.mobile.common.service.helpservice;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.framework.filemanagerapi.HelpFileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelpServiceImpl_Factory implements Factory<HelpServiceImpl> {
  /**
   * Providers are stored rather than values. The component passes InstanceFactory wrappers, which
   * return the same bound object on every call.
   */
  private final Provider<HelpFileManager> helpFileManagerProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<PersistenceStorageInternal> persistenceStorageProvider;

  public HelpServiceImpl_Factory(Provider<HelpFileManager> helpFileManagerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<PersistenceStorageInternal> persistenceStorageProvider) {
    this.helpFileManagerProvider = helpFileManagerProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  @Override
  public HelpServiceImpl get() {
    // Nothing is cached here: each call builds a new HelpServiceImpl, and single-instance
    // behaviour depends on the caller's DoubleCheck wrapper.
    return newInstance(helpFileManagerProvider.get(), configurationServiceProvider.get(), persistenceStorageProvider.get());
  }

  public static HelpServiceImpl_Factory create(
      Provider<HelpFileManager> helpFileManagerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<PersistenceStorageInternal> persistenceStorageProvider) {
    return new HelpServiceImpl_Factory(helpFileManagerProvider, configurationServiceProvider, persistenceStorageProvider);
  }

  /**
   * Builds the service directly from plain values, with no providers involved.
   */
  public static HelpServiceImpl newInstance(HelpFileManager helpFileManager,
      ConfigurationService configurationService, PersistenceStorageInternal persistenceStorage) {
    return new HelpServiceImpl(helpFileManager, configurationService, persistenceStorage);
  }
}
