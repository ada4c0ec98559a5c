/*
 * Dagger factory that builds StcMessagingFetchController from providers of its chat room store,
 * system settings and reset-token cache, either through get() or through the static newInstance.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller;

import com.privivio.sitaware.mobile.common.services.chat.service.internal.store.ChatRoomStore;
import com.privivio.sitaware.mobile.common.services.chat.service.internal.util.ResetTokensCache;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds one provider per constructor argument and asks each one for a value every time an instance
 * is built.
 */
public final class StcMessagingFetchController_Factory implements Factory<StcMessagingFetchController> {
  private final Provider<ChatRoomStore> chatRoomStoreProvider;

  private final Provider<SystemSettings> systemSettingsProvider;

  private final Provider<ResetTokensCache> resetTokenCacheProvider;

  public StcMessagingFetchController_Factory(Provider<ChatRoomStore> chatRoomStoreProvider,
      Provider<SystemSettings> systemSettingsProvider,
      Provider<ResetTokensCache> resetTokenCacheProvider) {
    this.chatRoomStoreProvider = chatRoomStoreProvider;
    this.systemSettingsProvider = systemSettingsProvider;
    this.resetTokenCacheProvider = resetTokenCacheProvider;
  }

  @Override
  public StcMessagingFetchController get() {
    // Builds a new controller on every call, with no caching here. Each instance has its own
    // paging tokens and reads the call sign at creation.
    return newInstance(chatRoomStoreProvider.get(), systemSettingsProvider.get(), resetTokenCacheProvider.get());
  }

  /**
   * Static entry point used by generated component code to wrap the three providers.
   */
  public static StcMessagingFetchController_Factory create(
      Provider<ChatRoomStore> chatRoomStoreProvider, Provider<SystemSettings> systemSettingsProvider,
      Provider<ResetTokensCache> resetTokenCacheProvider) {
    return new StcMessagingFetchController_Factory(chatRoomStoreProvider, systemSettingsProvider, resetTokenCacheProvider);
  }

  /**
   * Calls the package-private constructor directly, so code outside this package can create the
   * controller.
   */
  public static StcMessagingFetchController newInstance(ChatRoomStore chatRoomStore,
      SystemSettings systemSettings, ResetTokensCache resetTokenCache) {
    return new StcMessagingFetchController(chatRoomStore, systemSettings, resetTokenCache);
  }
}
