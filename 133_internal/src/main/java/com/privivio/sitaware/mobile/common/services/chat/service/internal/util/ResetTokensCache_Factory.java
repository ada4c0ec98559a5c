/*
 * Supplies ResetTokensCache to Dagger; it needs no dependencies, so get() simply constructs a new
 * cache.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import dagger.internal.Factory;

public final class ResetTokensCache_Factory implements Factory<ResetTokensCache> {
  @Override
  public ResetTokensCache get() {
    return newInstance();
  }

  public static ResetTokensCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResetTokensCache newInstance() {
    return new ResetTokensCache();
  }

  /**
   * create() always returns this one factory, built when the holder class is first initialized.
   */
  private static final class InstanceHolder {
    private static final ResetTokensCache_Factory INSTANCE = new ResetTokensCache_Factory();
  }
}
