/*
 * Supplies MessageStore instances for Dagger by holding one javax.inject Provider per constructor
 * dependency. Each get() call asks every provider for a value and hands the six results to the
 * MessageStore constructor through newInstance, so whether dependencies are shared or fresh
 * depends on the providers passed in. The static create builds the factory from those providers,
 * while newInstance builds a store directly from already-resolved dependencies.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.CustomAttributeEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageAckEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.MessageEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The six providers are kept in the same order as the MessageStore constructor parameters, and
 * get() relies on that order.
 */
public final class MessageStore_Factory implements Factory<MessageStore> {
  private final Provider<StoreUtil> storeUtilProvider;

  private final Provider<Dao<AddressEntity, Long>> addressDaoProvider;

  private final Provider<Dao<MessageEntity, Long>> messageDaoProvider;

  private final Provider<Dao<MessageAckEntity, Long>> messageAckDaoProvider;

  private final Provider<Dao<ConversationEntity, Long>> conversationDaoProvider;

  private final Provider<Dao<CustomAttributeEntity, Long>> customAttributeDaoProvider;

  public MessageStore_Factory(Provider<StoreUtil> storeUtilProvider,
      Provider<Dao<AddressEntity, Long>> addressDaoProvider,
      Provider<Dao<MessageEntity, Long>> messageDaoProvider,
      Provider<Dao<MessageAckEntity, Long>> messageAckDaoProvider,
      Provider<Dao<ConversationEntity, Long>> conversationDaoProvider,
      Provider<Dao<CustomAttributeEntity, Long>> customAttributeDaoProvider) {
    this.storeUtilProvider = storeUtilProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.messageAckDaoProvider = messageAckDaoProvider;
    this.conversationDaoProvider = conversationDaoProvider;
    this.customAttributeDaoProvider = customAttributeDaoProvider;
  }

  /**
   * Builds a new MessageStore on every call; it caches nothing.
   */
  @Override
  public MessageStore get() {
    return newInstance(storeUtilProvider.get(), addressDaoProvider.get(), messageDaoProvider.get(), messageAckDaoProvider.get(), conversationDaoProvider.get(), customAttributeDaoProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same six providers.
   */
  public static MessageStore_Factory create(Provider<StoreUtil> storeUtilProvider,
      Provider<Dao<AddressEntity, Long>> addressDaoProvider,
      Provider<Dao<MessageEntity, Long>> messageDaoProvider,
      Provider<Dao<MessageAckEntity, Long>> messageAckDaoProvider,
      Provider<Dao<ConversationEntity, Long>> conversationDaoProvider,
      Provider<Dao<CustomAttributeEntity, Long>> customAttributeDaoProvider) {
    return new MessageStore_Factory(storeUtilProvider, addressDaoProvider, messageDaoProvider, messageAckDaoProvider, conversationDaoProvider, customAttributeDaoProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a store without going through providers;
   * get() also goes through here.
   */
  public static MessageStore newInstance(StoreUtil storeUtil, Dao<AddressEntity, Long> addressDao,
      Dao<MessageEntity, Long> messageDao, Dao<MessageAckEntity, Long> messageAckDao,
      Dao<ConversationEntity, Long> conversationDao,
      Dao<CustomAttributeEntity, Long> customAttributeDao) {
    return new MessageStore(storeUtil, addressDao, messageDao, messageAckDao, conversationDao, customAttributeDao);
  }
}
