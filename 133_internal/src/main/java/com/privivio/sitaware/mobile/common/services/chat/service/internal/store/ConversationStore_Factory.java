/*
 * Dagger factory that builds ConversationStore objects from a StoreUtil provider and providers for
 * the address, conversation and address-conversation DAOs. A graph can keep a factory made by
 * create and call get each time it needs a store, or it can call newInstance directly with values
 * it already holds. Both paths reach the same constructor with the same argument order.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps one provider for each ConversationStore constructor argument and resolves them only when
 * get is called.
 */
public final class ConversationStore_Factory implements Factory<ConversationStore> {
  private final Provider<StoreUtil> storeUtilProvider;

  private final Provider<Dao<AddressEntity, Long>> addressDaoProvider;

  private final Provider<Dao<ConversationEntity, Long>> conversationDaoProvider;

  private final Provider<Dao<AddressConversationEntity, Long>> addressConversationDaoProvider;

  public ConversationStore_Factory(Provider<StoreUtil> storeUtilProvider,
      Provider<Dao<AddressEntity, Long>> addressDaoProvider,
      Provider<Dao<ConversationEntity, Long>> conversationDaoProvider,
      Provider<Dao<AddressConversationEntity, Long>> addressConversationDaoProvider) {
    this.storeUtilProvider = storeUtilProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.conversationDaoProvider = conversationDaoProvider;
    this.addressConversationDaoProvider = addressConversationDaoProvider;
  }

  @Override
  public ConversationStore get() {
    // Every call resolves all four providers again and returns a new ConversationStore; nothing is
    // cached in this factory.
    return newInstance(storeUtilProvider.get(), addressDaoProvider.get(), conversationDaoProvider.get(), addressConversationDaoProvider.get());
  }

  public static ConversationStore_Factory create(Provider<StoreUtil> storeUtilProvider,
      Provider<Dao<AddressEntity, Long>> addressDaoProvider,
      Provider<Dao<ConversationEntity, Long>> conversationDaoProvider,
      Provider<Dao<AddressConversationEntity, Long>> addressConversationDaoProvider) {
    // Only wraps the given providers; no provider is asked for a value until get runs.
    return new ConversationStore_Factory(storeUtilProvider, addressDaoProvider, conversationDaoProvider, addressConversationDaoProvider);
  }

  public static ConversationStore newInstance(StoreUtil storeUtil,
      Dao<AddressEntity, Long> addressDao, Dao<ConversationEntity, Long> conversationDao,
      Dao<AddressConversationEntity, Long> addressConversationDao) {
    // This is a positional call, so the argument order must follow the ConversationStore
    // constructor: helper, then the address, conversation and link DAOs.
    return new ConversationStore(storeUtil, addressDao, conversationDao, addressConversationDao);
  }
}
