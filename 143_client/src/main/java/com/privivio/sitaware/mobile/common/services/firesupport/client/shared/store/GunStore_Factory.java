/*
 * Builds GunStore objects for dependency injection. The constructor keeps the two providers. Each
 * get call asks both providers for a current DatabaseService and JsonConverter and passes them to
 * the GunStore constructor through newInstance.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.store;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.util.JsonConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunStore_Factory implements Factory<GunStore> {
  private final Provider<DatabaseService> databaseServiceProvider;

  private final Provider<JsonConverter> jsonConverterProvider;

  public GunStore_Factory(Provider<DatabaseService> databaseServiceProvider,
      Provider<JsonConverter> jsonConverterProvider) {
    this.databaseServiceProvider = databaseServiceProvider;
    this.jsonConverterProvider = jsonConverterProvider;
  }

  @Override
  public GunStore get() {
    // Nothing is cached here, so each get builds a new GunStore that opens its own DAO and starts
    // with its own empty map of guns last received from STC.
    return newInstance(
        databaseServiceProvider.get(),
        jsonConverterProvider.get()
    );
  }

  public static GunStore_Factory create(
      Provider<DatabaseService> databaseServiceProvider,
      Provider<JsonConverter> jsonConverterProvider) {
    return new GunStore_Factory(databaseServiceProvider, jsonConverterProvider);
  }

  public static GunStore newInstance(DatabaseService databaseService,
      JsonConverter jsonConverter) {
    return new GunStore(databaseService, jsonConverter);
  }
}
