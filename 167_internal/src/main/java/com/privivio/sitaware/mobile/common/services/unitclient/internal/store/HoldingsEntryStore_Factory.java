/*
 * Dagger factory for HoldingsEntryStore, pairing a stored provider of the database service with a
 * static constructor path, so the store can be built with or without the provider.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.store;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HoldingsEntryStore_Factory implements Factory<HoldingsEntryStore> {
  private final Provider<DatabaseService> databaseServiceProvider;

  public HoldingsEntryStore_Factory(Provider<DatabaseService> databaseServiceProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
  }

  @Override
  public HoldingsEntryStore get() {
    // Each call yields a separate store built from whatever service the provider returns at that
    // moment.
    return newInstance(databaseServiceProvider.get());
  }

  public static HoldingsEntryStore_Factory create(
      Provider<DatabaseService> databaseServiceProvider) {
    return new HoldingsEntryStore_Factory(databaseServiceProvider);
  }

  public static HoldingsEntryStore newInstance(DatabaseService databaseService) {
    return new HoldingsEntryStore(databaseService);
  }
}
