/*
 * Supplies ConverterUtil to Dagger: get() takes a ChatRoomUtil from the held provider and passes
 * it to newInstance, which calls the injected constructor.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConverterUtil_Factory implements Factory<ConverterUtil> {
  private final Provider<ChatRoomUtil> chatRoomUtilProvider;

  public ConverterUtil_Factory(Provider<ChatRoomUtil> chatRoomUtilProvider) {
    this.chatRoomUtilProvider = chatRoomUtilProvider;
  }

  @Override
  public ConverterUtil get() {
    // The provider is asked on each call rather than at construction, so each get() builds a new
    // ConverterUtil around whatever ChatRoomUtil the provider returns then.
    return newInstance(chatRoomUtilProvider.get());
  }

  public static ConverterUtil_Factory create(Provider<ChatRoomUtil> chatRoomUtilProvider) {
    return new ConverterUtil_Factory(chatRoomUtilProvider);
  }

  public static ConverterUtil newInstance(ChatRoomUtil chatRoomUtil) {
    return new ConverterUtil(chatRoomUtil);
  }
}
