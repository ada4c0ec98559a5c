/*
 * Supplies StructuredMessageStore instances through the Factory interface by taking the ORMLite
 * Dao from a provider and passing it to the store's constructor.
 */
package com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.store;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.mobile.desktop.framework.structuredmessaging.store.entity.StructuredMessageEntity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StructuredMessageStore_Factory implements Factory<StructuredMessageStore> {
  private final Provider<Dao<StructuredMessageEntity, Long>> structuredMessageDaoProvider;

  public StructuredMessageStore_Factory(
      Provider<Dao<StructuredMessageEntity, Long>> structuredMessageDaoProvider) {
    this.structuredMessageDaoProvider = structuredMessageDaoProvider;
  }

  @Override
  public StructuredMessageStore get() {
    // The Dao is requested from the provider on each call, and a new store is built every time.
    return newInstance(structuredMessageDaoProvider.get());
  }

  public static StructuredMessageStore_Factory create(
      Provider<Dao<StructuredMessageEntity, Long>> structuredMessageDaoProvider) {
    return new StructuredMessageStore_Factory(structuredMessageDaoProvider);
  }

  /**
   * Builds a store straight from a Dao the caller already holds, without going through the
   * provider.
   */
  public static StructuredMessageStore newInstance(
      Dao<StructuredMessageEntity, Long> structuredMessageDao) {
    return new StructuredMessageStore(structuredMessageDao);
  }
}
