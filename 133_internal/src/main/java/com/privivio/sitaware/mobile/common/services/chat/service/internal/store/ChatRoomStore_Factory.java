/*
 * Dagger factory that builds ChatRoomStore objects from five providers: a StoreUtil and ORMLite
 * DAOs for addresses, chat rooms, conversations and address categories. The graph can use it in
 * two ways. It can keep a factory made by create and call get, or it can call newInstance with
 * values it has already resolved. Both routes end in the same ChatRoomStore constructor call, with
 * the arguments in the same order.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import com.j256.ormlite.dao.Dao;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressCategoryEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.AddressEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ChatRoomEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.entity.ConversationEntity;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util.StoreUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider for each ChatRoomStore constructor argument and resolves them only when get
 * is called.
 */
public final class ChatRoomStore_Factory implements Factory<ChatRoomStore> {
  private final Provider<StoreUtil> storeUtilProvider;

  private final Provider<Dao<AddressEntity, Long>> addressDaoProvider;

  private final Provider<Dao<ChatRoomEntity, Long>> chatRoomDaoProvider;

  private final Provider<Dao<ConversationEntity, Long>> conversationDaoProvider;

  private final Provider<Dao<AddressCategoryEntity, Long>> addressCategoryDaoProvider;

  public ChatRoomStore_Factory(Provider<StoreUtil> storeUtilProvider,
      Provider<Dao<AddressEntity, Long>> addressDaoProvider,
      Provider<Dao<ChatRoomEntity, Long>> chatRoomDaoProvider,
      Provider<Dao<ConversationEntity, Long>> conversationDaoProvider,
      Provider<Dao<AddressCategoryEntity, Long>> addressCategoryDaoProvider) {
    // Each provider is stored as given and nothing is resolved here, so building the factory does
    // not touch the database layer.
    this.storeUtilProvider = storeUtilProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.chatRoomDaoProvider = chatRoomDaoProvider;
    this.conversationDaoProvider = conversationDaoProvider;
    this.addressCategoryDaoProvider = addressCategoryDaoProvider;
  }

  @Override
  public ChatRoomStore get() {
    // Every call asks all five providers for a value and builds a new ChatRoomStore, so this
    // factory does not cache instances between calls. The provider order matches the parameter
    // order of newInstance.
    return newInstance(storeUtilProvider.get(), addressDaoProvider.get(), chatRoomDaoProvider.get(), conversationDaoProvider.get(), addressCategoryDaoProvider.get());
  }

  public static ChatRoomStore_Factory create(Provider<StoreUtil> storeUtilProvider,
      Provider<Dao<AddressEntity, Long>> addressDaoProvider,
      Provider<Dao<ChatRoomEntity, Long>> chatRoomDaoProvider,
      Provider<Dao<ConversationEntity, Long>> conversationDaoProvider,
      Provider<Dao<AddressCategoryEntity, Long>> addressCategoryDaoProvider) {
    // Static entry point used when wiring the graph; it only wraps the providers in a new factory.
    return new ChatRoomStore_Factory(storeUtilProvider, addressDaoProvider, chatRoomDaoProvider, conversationDaoProvider, addressCategoryDaoProvider);
  }

  public static ChatRoomStore newInstance(StoreUtil storeUtil, Dao<AddressEntity, Long> addressDao,
      Dao<ChatRoomEntity, Long> chatRoomDao, Dao<ConversationEntity, Long> conversationDao,
      Dao<AddressCategoryEntity, Long> addressCategoryDao) {
    // The argument order must stay in step with the ChatRoomStore constructor, because it is a
    // direct positional call.
    return new ChatRoomStore(storeUtil, addressDao, chatRoomDao, conversationDao, addressCategoryDao);
  }
}
