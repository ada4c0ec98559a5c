/*
 * Builds FireMissionStore objects for Dagger from a DatabaseService and a JsonConverter, and takes
 * both from their providers only when get() runs.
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
public final class FireMissionStore_Factory implements Factory<FireMissionStore> {
  private final Provider<DatabaseService> databaseServiceProvider;

  private final Provider<JsonConverter> jsonConverterProvider;

  public FireMissionStore_Factory(Provider<DatabaseService> databaseServiceProvider,
      Provider<JsonConverter> jsonConverterProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
    this.jsonConverterProvider = jsonConverterProvider;
  }

  @Override
  public FireMissionStore get() {
    // Each call makes a new store. Its constructor asks the DatabaseService for a new attributes
    // DAO and starts with empty mission maps, so fire missions one store holds in memory can't be
    // seen through another.
    return newInstance(databaseServiceProvider.get(), jsonConverterProvider.get());
  }

  public static FireMissionStore_Factory create(Provider<DatabaseService> databaseServiceProvider,
      Provider<JsonConverter> jsonConverterProvider) {
    return new FireMissionStore_Factory(databaseServiceProvider, jsonConverterProvider);
  }

  // Skips the providers, so callers pass dependencies they already hold.
  public static FireMissionStore newInstance(DatabaseService databaseService,
      JsonConverter jsonConverter) {
    return new FireMissionStore(databaseService, jsonConverter);
  }
}
