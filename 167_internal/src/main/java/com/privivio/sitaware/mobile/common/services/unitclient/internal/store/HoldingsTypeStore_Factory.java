/*
 * Dagger factory for HoldingsTypeStore that waits until get is called to obtain the
 * DatabaseService, then hands it to the store's constructor.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.store;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HoldingsTypeStore_Factory implements Factory<HoldingsTypeStore> {
  private final Provider<DatabaseService> databaseServiceProvider;

  public HoldingsTypeStore_Factory(Provider<DatabaseService> databaseServiceProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
  }

  @Override
  public HoldingsTypeStore get() {
    // Every call builds a new HoldingsTypeStore; this class keeps no reference to the stores it
    // returns.
    return newInstance(databaseServiceProvider.get());
  }

  public static HoldingsTypeStore_Factory create(
      Provider<DatabaseService> databaseServiceProvider) {
    // Wraps the provider without resolving it, so no database service is requested yet.
    return new HoldingsTypeStore_Factory(databaseServiceProvider);
  }

  public static HoldingsTypeStore newInstance(DatabaseService databaseService) {
    return new HoldingsTypeStore(databaseService);
  }
}
