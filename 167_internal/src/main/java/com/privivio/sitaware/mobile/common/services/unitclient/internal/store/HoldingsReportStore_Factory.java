/*
 * Dagger factory that turns a DatabaseService provider into HoldingsReportStore objects; create
 * wraps the provider, and get resolves it and delegates to newInstance.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.store;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HoldingsReportStore_Factory implements Factory<HoldingsReportStore> {
  private final Provider<DatabaseService> databaseServiceProvider;

  public HoldingsReportStore_Factory(Provider<DatabaseService> databaseServiceProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
  }

  @Override
  public HoldingsReportStore get() {
    // No instance is kept here, so repeated calls build repeated stores.
    return newInstance(databaseServiceProvider.get());
  }

  public static HoldingsReportStore_Factory create(
      Provider<DatabaseService> databaseServiceProvider) {
    return new HoldingsReportStore_Factory(databaseServiceProvider);
  }

  /**
   * Static path for callers that already hold a DatabaseService and need no provider.
   */
  public static HoldingsReportStore newInstance(DatabaseService databaseService) {
    return new HoldingsReportStore(databaseService);
  }
}
