/*
 * Supplies MessageCustomAttributeHandler instances for Dagger. The handler has no dependencies, so
 * a single shared factory, created lazily through the holder class, builds a new handler on each
 * get call.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import dagger.internal.Factory;

public final class MessageCustomAttributeHandler_Factory implements Factory<MessageCustomAttributeHandler> {
  @Override
  public MessageCustomAttributeHandler get() {
    return newInstance();
  }

  public static MessageCustomAttributeHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessageCustomAttributeHandler newInstance() {
    return new MessageCustomAttributeHandler();
  }

  private static final class InstanceHolder {
    private static final MessageCustomAttributeHandler_Factory INSTANCE = new MessageCustomAttributeHandler_Factory();
  }
}
