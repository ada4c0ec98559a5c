/*
 * Supplies AttachmentsStatusCache for dependency injection. Each newInstance() or get() call
 * yields a separate, empty cache, while create() returns one lazily held factory.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import dagger.internal.Factory;

public final class AttachmentsStatusCache_Factory implements Factory<AttachmentsStatusCache> {
  @Override
  public AttachmentsStatusCache get() {
    return newInstance();
  }

  public static AttachmentsStatusCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttachmentsStatusCache newInstance() {
    return new AttachmentsStatusCache();
  }

  private static final class InstanceHolder {
    private static final AttachmentsStatusCache_Factory INSTANCE = new AttachmentsStatusCache_Factory();
  }
}
