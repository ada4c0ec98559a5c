/*
 * Dagger factory for AttachmentStatusCache. create() hands out one shared factory, created lazily
 * through InstanceHolder, while get() and newInstance() build a new cache object on every call.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.model;

import dagger.internal.Factory;

public final class AttachmentStatusCache_Factory implements Factory<AttachmentStatusCache> {
  @Override
  public AttachmentStatusCache get() {
    return newInstance();
  }

  public static AttachmentStatusCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttachmentStatusCache newInstance() {
    return new AttachmentStatusCache();
  }

  private static final class InstanceHolder {
    private static final AttachmentStatusCache_Factory INSTANCE = new AttachmentStatusCache_Factory();
  }
}
