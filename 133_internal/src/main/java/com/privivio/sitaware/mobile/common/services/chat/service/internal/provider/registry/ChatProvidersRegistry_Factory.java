/*
 * Dagger factory whose get() builds a new ChatProvidersRegistry on every call, while create()
 * returns one shared factory.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.provider.registry;

import dagger.internal.Factory;

public final class ChatProvidersRegistry_Factory implements Factory<ChatProvidersRegistry> {
  @Override
  public ChatProvidersRegistry get() {
    return newInstance();
  }

  public static ChatProvidersRegistry_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatProvidersRegistry newInstance() {
    return new ChatProvidersRegistry();
  }

  private static final class InstanceHolder {
    /**
     * The holder class creates the shared factory only when create() first touches it.
     */
    private static final ChatProvidersRegistry_Factory INSTANCE = new ChatProvidersRegistry_Factory();
  }
}
