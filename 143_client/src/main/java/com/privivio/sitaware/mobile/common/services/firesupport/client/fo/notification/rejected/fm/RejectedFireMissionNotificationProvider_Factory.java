/*
 * Dagger Factory for RejectedFireMissionNotificationProvider, whose constructor takes no
 * arguments, so the factory has no state and create() hands out one shared instance.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fm;

import dagger.internal.Factory;

public final class RejectedFireMissionNotificationProvider_Factory implements Factory<RejectedFireMissionNotificationProvider> {
  @Override
  public RejectedFireMissionNotificationProvider get() {
    // Each call builds a new provider, because this factory does not cache it.
    return newInstance();
  }

  public static RejectedFireMissionNotificationProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RejectedFireMissionNotificationProvider newInstance() {
    return new RejectedFireMissionNotificationProvider();
  }

  /**
   * The holder class is initialised on first use, so the JVM creates the shared factory lazily and
   * only once.
   */
  private static final class InstanceHolder {
    private static final RejectedFireMissionNotificationProvider_Factory INSTANCE = new RejectedFireMissionNotificationProvider_Factory();
  }
}
