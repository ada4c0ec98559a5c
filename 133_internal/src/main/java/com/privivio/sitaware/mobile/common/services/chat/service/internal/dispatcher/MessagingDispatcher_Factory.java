/*
 * Supplies MessagingDispatcher for injection: get() and newInstance() construct a dispatcher,
 * while create() returns one shared factory held lazily in InstanceHolder.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.dispatcher;

import dagger.internal.Factory;

public final class MessagingDispatcher_Factory implements Factory<MessagingDispatcher> {
  @Override
  public MessagingDispatcher get() {
    return newInstance();
  }

  public static MessagingDispatcher_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Nothing is cached here, so repeated calls yield distinct dispatchers, each with its own
   * listener list.
   */
  public static MessagingDispatcher newInstance() {
    return new MessagingDispatcher();
  }

  private static final class InstanceHolder {
    private static final MessagingDispatcher_Factory INSTANCE = new MessagingDispatcher_Factory();
  }
}
