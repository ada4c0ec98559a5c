/*
 * Supplies StcObjectFactory instances through dagger's Factory interface. It holds one Provider
 * per constructor dependency. Each get call pulls a value from every provider in constructor order
 * and passes them to newInstance, which calls the constructor. The static create method wraps five
 * providers into a new factory.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service.factory;

import com.privivio.sitaware.framework.time.TimeProvider;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.service.AddressService;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ConversationStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.StcFileUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StcObjectFactory_Factory implements Factory<StcObjectFactory> {
  private final Provider<AddressService> addressServiceProvider;

  private final Provider<ChatRoomStore> chatRoomStoreProvider;

  private final Provider<ConversationStore> conversationStoreProvider;

  private final Provider<StcFileUtil> stcFileUtilProvider;

  private final Provider<TimeProvider> timeProvider;

  public StcObjectFactory_Factory(Provider<AddressService> addressServiceProvider,
      Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<ConversationStore> conversationStoreProvider,
      Provider<StcFileUtil> stcFileUtilProvider, Provider<TimeProvider> timeProvider) {
    this.addressServiceProvider = addressServiceProvider;
    this.chatRoomStoreProvider = chatRoomStoreProvider;
    this.conversationStoreProvider = conversationStoreProvider;
    this.stcFileUtilProvider = stcFileUtilProvider;
    this.timeProvider = timeProvider;
  }

  @Override
  public StcObjectFactory get() {
    return newInstance(addressServiceProvider.get(), chatRoomStoreProvider.get(),
        conversationStoreProvider.get(), stcFileUtilProvider.get(), timeProvider.get());
  }

  public static StcObjectFactory_Factory create(Provider<AddressService> addressServiceProvider,
      Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<ConversationStore> conversationStoreProvider,
      Provider<StcFileUtil> stcFileUtilProvider, Provider<TimeProvider> timeProvider) {
    return new StcObjectFactory_Factory(addressServiceProvider, chatRoomStoreProvider, conversationStoreProvider, stcFileUtilProvider, timeProvider);
  }

  /**
   * Builds the object directly from already resolved dependencies, bypassing the providers; the
   * argument order matches the StcObjectFactory constructor.
   */
  public static StcObjectFactory newInstance(AddressService addressService,
      ChatRoomStore chatRoomStore, ConversationStore conversationStore, StcFileUtil stcFileUtil,
      TimeProvider timeProvider) {
    return new StcObjectFactory(addressService, chatRoomStore, conversationStore, stcFileUtil, timeProvider);
  }
}
