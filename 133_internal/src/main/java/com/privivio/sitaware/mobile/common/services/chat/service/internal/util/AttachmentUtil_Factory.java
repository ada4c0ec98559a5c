/*
 * Supplies AttachmentUtil for dependency injection. get() and newInstance() build a new instance
 * on every call, while create() returns one shared factory held lazily in InstanceHolder.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.util;

import dagger.internal.Factory;

public final class AttachmentUtil_Factory implements Factory<AttachmentUtil> {
  @Override
  public AttachmentUtil get() {
    return newInstance();
  }

  public static AttachmentUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttachmentUtil newInstance() {
    return new AttachmentUtil();
  }

  private static final class InstanceHolder {
    private static final AttachmentUtil_Factory INSTANCE = new AttachmentUtil_Factory();
  }
}
