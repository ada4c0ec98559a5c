/*
 * Supplies StoreUtil for dependency injection. Both get() and newInstance() construct a new
 * StoreUtil on every call rather than reusing one.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.store.util;

import dagger.internal.Factory;

public final class StoreUtil_Factory implements Factory<StoreUtil> {
  @Override
  public StoreUtil get() {
    return newInstance();
  }

  public static StoreUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StoreUtil newInstance() {
    return new StoreUtil();
  }

  /**
   * The holder class defers creating the shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final StoreUtil_Factory INSTANCE = new StoreUtil_Factory();
  }
}
