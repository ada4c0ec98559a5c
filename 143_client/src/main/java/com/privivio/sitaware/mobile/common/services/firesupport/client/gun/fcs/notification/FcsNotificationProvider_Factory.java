/*
 * Injection factory for FcsNotificationProvider. create hands out one shared factory, while get
 * and newInstance construct a new provider on every call.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification;

import dagger.internal.Factory;

public final class FcsNotificationProvider_Factory implements Factory<FcsNotificationProvider> {
  @Override
  public FcsNotificationProvider get() {
    return newInstance();
  }

  public static FcsNotificationProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FcsNotificationProvider newInstance() {
    return new FcsNotificationProvider();
  }

  /**
   * Holder idiom: the shared factory is built on the first call to create.
   */
  private static final class InstanceHolder {
    private static final FcsNotificationProvider_Factory INSTANCE = new FcsNotificationProvider_Factory();
  }
}
