/*
 * Dagger factory that constructs SharedVideoFeedStore from a DatabaseService provider; each get()
 * resolves the provider and builds a new store, which creates its own DAO for
 * SharedVideoFeedEntity.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.store;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedVideoFeedStore_Factory implements Factory<SharedVideoFeedStore> {
  private final Provider<DatabaseService> databaseServiceProvider;

  public SharedVideoFeedStore_Factory(Provider<DatabaseService> databaseServiceProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
  }

  @Override
  public SharedVideoFeedStore get() {
    // The database service is obtained when get() runs, so the factory itself holds no database
    // resources.
    return newInstance(databaseServiceProvider.get());
  }

  public static SharedVideoFeedStore_Factory create(
      Provider<DatabaseService> databaseServiceProvider) {
    return new SharedVideoFeedStore_Factory(databaseServiceProvider);
  }

  public static SharedVideoFeedStore newInstance(DatabaseService databaseService) {
    return new SharedVideoFeedStore(databaseService);
  }
}
