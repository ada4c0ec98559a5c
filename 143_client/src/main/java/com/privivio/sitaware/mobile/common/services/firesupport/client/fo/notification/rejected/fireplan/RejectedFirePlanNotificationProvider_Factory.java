/*
 * Dagger Factory for RejectedFirePlanNotificationProvider, whose constructor takes no arguments,
 * so the factory has no state and create() hands out one shared instance.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.notification.rejected.fireplan;

import dagger.internal.Factory;

public final class RejectedFirePlanNotificationProvider_Factory implements Factory<RejectedFirePlanNotificationProvider> {
  @Override
  public RejectedFirePlanNotificationProvider get() {
    // Each call builds a new provider, because this factory does not cache it.
    return newInstance();
  }

  public static RejectedFirePlanNotificationProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RejectedFirePlanNotificationProvider newInstance() {
    return new RejectedFirePlanNotificationProvider();
  }

  /**
   * The holder class is initialised on first use, so the JVM creates the shared factory lazily and
   * only once.
   */
  private static final class InstanceHolder {
    private static final RejectedFirePlanNotificationProvider_Factory INSTANCE = new RejectedFirePlanNotificationProvider_Factory();
  }
}
