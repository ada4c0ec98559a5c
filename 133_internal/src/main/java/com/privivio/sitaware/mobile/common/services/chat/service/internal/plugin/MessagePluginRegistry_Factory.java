/*
 * Dagger factory that makes a new MessagePluginRegistry on every get(); create() returns one
 * shared factory instance, lazily built through the nested holder class.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin;

import dagger.internal.Factory;

public final class MessagePluginRegistry_Factory implements Factory<MessagePluginRegistry> {
  @Override
  public MessagePluginRegistry get() {
    return newInstance();
  }

  public static MessagePluginRegistry_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessagePluginRegistry newInstance() {
    return new MessagePluginRegistry();
  }

  private static final class InstanceHolder {
    private static final MessagePluginRegistry_Factory INSTANCE = new MessagePluginRegistry_Factory();
  }
}
