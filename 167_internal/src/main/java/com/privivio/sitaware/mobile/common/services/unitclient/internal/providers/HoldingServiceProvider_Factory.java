/*
 * Builds HoldingServiceProvider instances for dependency injection from three providers:
 * persistence storage, holdings type store and unit model. The get method resolves all three each
 * time it is called and passes them to the constructor through newInstance. The static create
 * method wraps given providers in a new factory, while newInstance skips the providers and takes
 * ready dependencies directly.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.providers;

import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.model.UnitModel;
import com.privivio.sitaware.mobile.common.services.unitclient.internal.store.HoldingsTypeStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HoldingServiceProvider_Factory 
    implements Factory<HoldingServiceProvider> {
  private final Provider<PersistenceStorageInternal> persistenceStorageProvider;

  private final Provider<HoldingsTypeStore> typeStoreProvider;

  private final Provider<UnitModel> unitModelProvider;

  public HoldingServiceProvider_Factory(
      Provider<PersistenceStorageInternal> persistenceStorageProvider,
      Provider<HoldingsTypeStore> typeStoreProvider,
      Provider<UnitModel> unitModelProvider) {  
    // The constructor only keeps the three providers, and none of them is resolved until get is
    // called.
    this.persistenceStorageProvider = persistenceStorageProvider;  this.typeStoreProvider = typeStoreProvider;  this.unitModelProvider = unitModelProvider;}

  @Override public HoldingServiceProvider get() {  
    // Each call asks every provider afresh and the factory caches nothing, so whether results
    // share dependencies depends on how those providers are scoped.
    return newInstance(persistenceStorageProvider.get(), typeStoreProvider.get(), unitModelProvider.get());  }

  public static HoldingServiceProvider_Factory create(
      Provider<PersistenceStorageInternal> persistenceStorageProvider,
      Provider<HoldingsTypeStore> typeStoreProvider,
      Provider<UnitModel> unitModelProvider) {  
    return new HoldingServiceProvider_Factory(persistenceStorageProvider, typeStoreProvider, unitModelProvider);  }

  public static HoldingServiceProvider newInstance(
      PersistenceStorageInternal persistenceStorage, HoldingsTypeStore typeStore, UnitModel unitModel) {  
    return new HoldingServiceProvider(persistenceStorage, typeStore, unitModel);  }
}
