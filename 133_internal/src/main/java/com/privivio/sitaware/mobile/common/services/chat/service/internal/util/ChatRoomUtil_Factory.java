/*
 * Supplies ChatRoomUtil for dependency injection. get() delegates to newInstance(), which
 * constructs a new ChatRoomUtil, and create() returns the one factory held in InstanceHolder.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import dagger.internal.Factory;

public final class ChatRoomUtil_Factory implements Factory<ChatRoomUtil> {
  @Override
  public ChatRoomUtil get() {
    return newInstance();
  }

  public static ChatRoomUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatRoomUtil newInstance() {
    return new ChatRoomUtil();
  }

  private static final class InstanceHolder {
    private static final ChatRoomUtil_Factory INSTANCE = new ChatRoomUtil_Factory();
  }
}
