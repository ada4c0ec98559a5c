/*
 * Dagger factory that makes a new AttachmentPluginRegistryImpl on every get(); create() hands out
 * one shared factory, held in a nested class that the JVM initializes on first access.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.plugin;

import dagger.internal.Factory;

public final class AttachmentPluginRegistryImpl_Factory implements Factory<AttachmentPluginRegistryImpl> {
  @Override
  public AttachmentPluginRegistryImpl get() {
    return newInstance();
  }

  public static AttachmentPluginRegistryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttachmentPluginRegistryImpl newInstance() {
    return new AttachmentPluginRegistryImpl();
  }

  private static final class InstanceHolder {
    private static final AttachmentPluginRegistryImpl_Factory INSTANCE = new AttachmentPluginRegistryImpl_Factory();
  }
}
