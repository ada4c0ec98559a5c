/*
 * Builds TargetStore objects for Dagger, and pulls the DatabaseService and JsonConverter from
 * their providers each time get() runs.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.JsonConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TargetStore_Factory implements Factory<TargetStore> {
  private final Provider<DatabaseService> databaseServiceProvider;

  private final Provider<JsonConverter> jsonConverterProvider;

  public TargetStore_Factory(Provider<DatabaseService> databaseServiceProvider,
      Provider<JsonConverter> jsonConverterProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
    this.jsonConverterProvider = jsonConverterProvider;
  }

  @Override
  public TargetStore get() {
    // Every call yields a new store with its own DAO from createDao. The store keeps no targets in
    // memory and reads and writes them through that DAO on each call.
    return newInstance(databaseServiceProvider.get(), jsonConverterProvider.get());
  }

  public static TargetStore_Factory create(Provider<DatabaseService> databaseServiceProvider,
      Provider<JsonConverter> jsonConverterProvider) {
    return new TargetStore_Factory(databaseServiceProvider, jsonConverterProvider);
  }

  // Lets callers supply both dependencies directly, without providers, when they already hold
  // them.
  public static TargetStore newInstance(DatabaseService databaseService,
      JsonConverter jsonConverter) {
    return new TargetStore(databaseService, jsonConverter);
  }
}
