/*
 * Dagger factory that supplies HoldingSettingsStore instances: it keeps a provider of the database
 * service and, on each request, takes a service from it and passes it to the store's constructor.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.store;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HoldingSettingsStore_Factory implements Factory<HoldingSettingsStore> {
  private final Provider<DatabaseService> databaseServiceProvider;

  public HoldingSettingsStore_Factory(Provider<DatabaseService> databaseServiceProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
  }

  @Override
  public HoldingSettingsStore get() {
    // Asks the provider again on every call and returns a new store; nothing is cached in this
    // class.
    return newInstance(databaseServiceProvider.get());
  }

  public static HoldingSettingsStore_Factory create(
      Provider<DatabaseService> databaseServiceProvider) {
    return new HoldingSettingsStore_Factory(databaseServiceProvider);
  }

  public static HoldingSettingsStore newInstance(DatabaseService databaseService) {
    return new HoldingSettingsStore(databaseService);
  }
}
