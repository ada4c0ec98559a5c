/*
 * Supplies StructuredMessageService instances through the Factory interface by taking a store and
 * a persistence storage from two providers and passing them to the service's constructor. Each
 * call to get asks both providers again and builds a new service, so this factory keeps no
 * instance of its own.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.service;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.store.StructuredMessageStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StructuredMessageService_Factory implements Factory<StructuredMessageService> {
  private final Provider<StructuredMessageStore> structuredMessageStoreProvider;

  private final Provider<PersistenceStorageInternal> persistenceStorageProvider;

  public StructuredMessageService_Factory(
      Provider<StructuredMessageStore> structuredMessageStoreProvider,
      Provider<PersistenceStorageInternal> persistenceStorageProvider) {
    this.structuredMessageStoreProvider = structuredMessageStoreProvider;
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  @Override
  public StructuredMessageService get() {
    // The providers are read on every call rather than at construction, so the dependencies are
    // resolved only when a service is needed.
    return newInstance(structuredMessageStoreProvider.get(), persistenceStorageProvider.get());
  }

  public static StructuredMessageService_Factory create(
      Provider<StructuredMessageStore> structuredMessageStoreProvider,
      Provider<PersistenceStorageInternal> persistenceStorageProvider) {
    return new StructuredMessageService_Factory(structuredMessageStoreProvider, persistenceStorageProvider);
  }

  /**
   * Calls the constructor directly, so callers that already hold both dependencies can skip the
   * providers.
   */
  public static StructuredMessageService newInstance(StructuredMessageStore structuredMessageStore,
      PersistenceStorageInternal persistenceStorage) {
    return new StructuredMessageService(structuredMessageStore, persistenceStorage);
  }
}
