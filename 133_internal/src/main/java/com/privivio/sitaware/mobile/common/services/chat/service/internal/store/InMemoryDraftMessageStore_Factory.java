/*
 * Dagger factory for InMemoryDraftMessageStore, which needs no dependencies, so create returns one
 * shared factory, held in a lazily loaded holder class.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store;

import dagger.internal.Factory;

public final class InMemoryDraftMessageStore_Factory implements Factory<InMemoryDraftMessageStore> {
  @Override
  public InMemoryDraftMessageStore get() {
    // Each call builds a new draft store; the factory itself keeps no instance.
    return newInstance();
  }

  public static InMemoryDraftMessageStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InMemoryDraftMessageStore newInstance() {
    return new InMemoryDraftMessageStore();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initialises this field the first time create is called, which also makes that first
     * access thread-safe.
     */
    private static final InMemoryDraftMessageStore_Factory INSTANCE = new InMemoryDraftMessageStore_Factory();
  }
}
