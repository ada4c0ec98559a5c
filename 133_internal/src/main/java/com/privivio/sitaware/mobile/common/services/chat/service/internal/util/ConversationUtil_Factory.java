/*
 * Supplies ConversationUtil for dependency injection. Every get() or newInstance() call builds a
 * new instance, while create() hands back the same factory, created when InstanceHolder is first
 * loaded.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import dagger.internal.Factory;

public final class ConversationUtil_Factory implements Factory<ConversationUtil> {
  @Override
  public ConversationUtil get() {
    return newInstance();
  }

  public static ConversationUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConversationUtil newInstance() {
    return new ConversationUtil();
  }

  private static final class InstanceHolder {
    private static final ConversationUtil_Factory INSTANCE = new ConversationUtil_Factory();
  }
}
