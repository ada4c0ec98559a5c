/*
 * Dagger factory for SnapshotFileDesktopProvider. get builds a new instance from the storage
 * provider's current value on each call, with no caching.
 */
package com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.provider;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SnapshotFileDesktopProvider_Factory implements Factory<SnapshotFileDesktopProvider> {
  private final Provider<PersistenceStorageInternal> persistenceStorageInternalProvider;

  public SnapshotFileDesktopProvider_Factory(
      Provider<PersistenceStorageInternal> persistenceStorageInternalProvider) {
    this.persistenceStorageInternalProvider = persistenceStorageInternalProvider;
  }

  @Override
  public SnapshotFileDesktopProvider get() {
    return newInstance(persistenceStorageInternalProvider.get());
  }

  public static SnapshotFileDesktopProvider_Factory create(
      Provider<PersistenceStorageInternal> persistenceStorageInternalProvider) {
    return new SnapshotFileDesktopProvider_Factory(persistenceStorageInternalProvider);
  }

  // Public static entry point that lets code in other packages, such as the generated component,
  // build the provider even though its constructor is package-private.
  public static SnapshotFileDesktopProvider newInstance(
      PersistenceStorageInternal persistenceStorageInternal) {
    return new SnapshotFileDesktopProvider(persistenceStorageInternal);
  }
}
