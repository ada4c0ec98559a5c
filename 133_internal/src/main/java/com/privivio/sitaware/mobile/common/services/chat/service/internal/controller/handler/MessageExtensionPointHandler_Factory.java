/*
 * Supplies MessageExtensionPointHandler instances for Dagger in the same way: create returns one
 * lazily created shared factory, and each get call builds a new handler that has no dependencies.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.controller.handler;

import dagger.internal.Factory;

public final class MessageExtensionPointHandler_Factory implements Factory<MessageExtensionPointHandler> {
  @Override
  public MessageExtensionPointHandler get() {
    return newInstance();
  }

  public static MessageExtensionPointHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessageExtensionPointHandler newInstance() {
    return new MessageExtensionPointHandler();
  }

  private static final class InstanceHolder {
    private static final MessageExtensionPointHandler_Factory INSTANCE = new MessageExtensionPointHandler_Factory();
  }
}
