/*
 * Dagger factory that creates GpxUtils by taking a PersistenceStorageInternal from its provider on
 * each get call and passing it to the constructor through newInstance.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpxUtils_Factory implements Factory<GpxUtils> {
  private final Provider<PersistenceStorageInternal> persistenceStorageProvider;

  public GpxUtils_Factory(Provider<PersistenceStorageInternal> persistenceStorageProvider) {
    this.persistenceStorageProvider = persistenceStorageProvider;
  }

  @Override
  public GpxUtils get() {
    return newInstance(persistenceStorageProvider.get());
  }

  public static GpxUtils_Factory create(
      Provider<PersistenceStorageInternal> persistenceStorageProvider) {
    return new GpxUtils_Factory(persistenceStorageProvider);
  }

  /**
   * Needs no provider when the storage object is already at hand, and it caches nothing, so each
   * call returns a distinct GpxUtils.
   */
  public static GpxUtils newInstance(PersistenceStorageInternal persistenceStorage) {
    return new GpxUtils(persistenceStorage);
  }
}
