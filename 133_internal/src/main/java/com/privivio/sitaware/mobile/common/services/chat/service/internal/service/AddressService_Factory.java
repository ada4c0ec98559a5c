/*
 * Dagger factory for AddressService that keeps providers for the four constructor dependencies. On
 * each get() it pulls one value from every provider and passes them to newInstance, which calls
 * the constructor. create and the constructor only store the providers, so no dependency is
 * resolved until get() runs.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.AddressStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ChatRoomUtil;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressService_Factory implements Factory<AddressService> {
  private final Provider<SystemSettings> systemSettingsProvider;

  private final Provider<AddressStore> addressStoreProvider;

  private final Provider<ChatRoomStore> chatRoomStoreProvider;

  private final Provider<ChatRoomUtil> chatRoomUtilProvider;

  public AddressService_Factory(Provider<SystemSettings> systemSettingsProvider,
      Provider<AddressStore> addressStoreProvider, Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<ChatRoomUtil> chatRoomUtilProvider) {
    this.systemSettingsProvider = systemSettingsProvider;
    this.addressStoreProvider = addressStoreProvider;
    this.chatRoomStoreProvider = chatRoomStoreProvider;
    this.chatRoomUtilProvider = chatRoomUtilProvider;
  }

  @Override
  public AddressService get() {
    // Argument order must match the constructor: settings, address store, chat room store, then
    // util. The constructor reads the callsign from settings here, so settings must be ready
    // before get() is called.
    return newInstance(systemSettingsProvider.get(), addressStoreProvider.get(), chatRoomStoreProvider.get(), chatRoomUtilProvider.get());
  }

  public static AddressService_Factory create(Provider<SystemSettings> systemSettingsProvider,
      Provider<AddressStore> addressStoreProvider, Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<ChatRoomUtil> chatRoomUtilProvider) {
    return new AddressService_Factory(systemSettingsProvider, addressStoreProvider, chatRoomStoreProvider, chatRoomUtilProvider);
  }

  public static AddressService newInstance(SystemSettings systemSettings, AddressStore addressStore,
      ChatRoomStore chatRoomStore, ChatRoomUtil chatRoomUtil) {
    // Lets callers that already hold the dependencies build the service without providers.
    return new AddressService(systemSettings, addressStore, chatRoomStore, chatRoomUtil);
  }
}
