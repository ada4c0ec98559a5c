/*
 * Supplies HonestyTraceInfoStore objects for dependency injection. On each get, it fetches the
 * database service from its provider and passes it to the store constructor, which creates the
 * store's DAO.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HonestyTraceInfoStore_Factory implements Factory<HonestyTraceInfoStore> {
  private final Provider<DatabaseService> databaseServiceProvider;

  public HonestyTraceInfoStore_Factory(Provider<DatabaseService> databaseServiceProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
  }

  @Override
  public HonestyTraceInfoStore get() {
    // Every call builds a new store, and with it a new DAO, from the service the provider returns.
    return newInstance(databaseServiceProvider.get());
  }

  public static HonestyTraceInfoStore_Factory create(
      Provider<DatabaseService> databaseServiceProvider) {
    return new HonestyTraceInfoStore_Factory(databaseServiceProvider);
  }

  public static HonestyTraceInfoStore newInstance(DatabaseService databaseService) {
    return new HonestyTraceInfoStore(databaseService);
  }
}
