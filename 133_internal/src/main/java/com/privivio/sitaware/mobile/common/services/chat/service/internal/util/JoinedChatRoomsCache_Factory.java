/*
 * Supplies JoinedChatRoomsCache to Dagger by taking a ResetTokensCache from the held provider and
 * handing it to the constructor through newInstance.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JoinedChatRoomsCache_Factory implements Factory<JoinedChatRoomsCache> {
  private final Provider<ResetTokensCache> resetTokensCacheProvider;

  public JoinedChatRoomsCache_Factory(Provider<ResetTokensCache> resetTokensCacheProvider) {
    this.resetTokensCacheProvider = resetTokensCacheProvider;
  }

  @Override
  public JoinedChatRoomsCache get() {
    // Each call constructs a new cache with a freshly requested ResetTokensCache; nothing in this
    // factory keeps the result, so one shared cache depends on whoever wraps this factory.
    return newInstance(resetTokensCacheProvider.get());
  }

  public static JoinedChatRoomsCache_Factory create(
      Provider<ResetTokensCache> resetTokensCacheProvider) {
    return new JoinedChatRoomsCache_Factory(resetTokensCacheProvider);
  }

  public static JoinedChatRoomsCache newInstance(ResetTokensCache resetTokensCache) {
    return new JoinedChatRoomsCache(resetTokensCache);
  }
}
