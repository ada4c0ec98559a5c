/*
 * Dagger factory for HoldingsTemplateStore: its only dependency, a DatabaseService, arrives
 * through a provider that is read each time a store is requested.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.store;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HoldingsTemplateStore_Factory implements Factory<HoldingsTemplateStore> {
  /**
   * Set once in the constructor and never reassigned.
   */
  private final Provider<DatabaseService> databaseServiceProvider;

  public HoldingsTemplateStore_Factory(Provider<DatabaseService> databaseServiceProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
  }

  @Override
  public HoldingsTemplateStore get() {
    // Resolves the provider here rather than at construction, then builds a new store.
    return newInstance(databaseServiceProvider.get());
  }

  public static HoldingsTemplateStore_Factory create(
      Provider<DatabaseService> databaseServiceProvider) {
    return new HoldingsTemplateStore_Factory(databaseServiceProvider);
  }

  public static HoldingsTemplateStore newInstance(DatabaseService databaseService) {
    return new HoldingsTemplateStore(databaseService);
  }
}
