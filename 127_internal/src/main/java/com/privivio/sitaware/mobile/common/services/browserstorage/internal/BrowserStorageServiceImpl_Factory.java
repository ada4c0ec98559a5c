/*
 * Builds BrowserStorageServiceImpl instances for Dagger. get asks the provider for the persistence
 * storage each time and constructs a new service, while newInstance constructs one from a storage
 * value the caller already holds.
 */
package com.privivio.sitaware.mobile.common.services.browserstorage.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrowserStorageServiceImpl_Factory implements Factory<BrowserStorageServiceImpl> {
  private final Provider<PersistenceStorageInternal> persistenceStorageInternalProvider;

  public BrowserStorageServiceImpl_Factory(
      Provider<PersistenceStorageInternal> persistenceStorageInternalProvider) {
    this.persistenceStorageInternalProvider = persistenceStorageInternalProvider;
  }

  @Override
  public BrowserStorageServiceImpl get() {
    // Nothing is cached here, so each get call returns a distinct service object.
    return newInstance(persistenceStorageInternalProvider.get());
  }

  public static BrowserStorageServiceImpl_Factory create(
      Provider<PersistenceStorageInternal> persistenceStorageInternalProvider) {
    return new BrowserStorageServiceImpl_Factory(persistenceStorageInternalProvider);
  }

  /**
   * Skips the provider, for callers that already hold the storage instance.
   */
  public static BrowserStorageServiceImpl newInstance(
      PersistenceStorageInternal persistenceStorageInternal) {
    return new BrowserStorageServiceImpl(persistenceStorageInternal);
  }
}
