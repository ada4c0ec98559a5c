/*
 * Dagger factory that builds a HonestyTraceSegmentStore from a DatabaseService. Each call to get
 * asks the provider for the service and passes it to newInstance, which creates a new store
 * object.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.store.entities;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HonestyTraceSegmentStore_Factory implements Factory<HonestyTraceSegmentStore> {
  private final Provider<DatabaseService> databaseServiceProvider;

  public HonestyTraceSegmentStore_Factory(Provider<DatabaseService> databaseServiceProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
  }

  @Override
  public HonestyTraceSegmentStore get() {
    // The provider is read here and not in the constructor, so the database service only has to be
    // available when a store is requested.
    return newInstance(databaseServiceProvider.get());
  }

  public static HonestyTraceSegmentStore_Factory create(
      Provider<DatabaseService> databaseServiceProvider) {
    return new HonestyTraceSegmentStore_Factory(databaseServiceProvider);
  }

  public static HonestyTraceSegmentStore newInstance(DatabaseService databaseService) {
    return new HonestyTraceSegmentStore(databaseService);
  }
}
