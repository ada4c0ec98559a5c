/*
 * Supplies the provider for Dagger without any dependencies. create always returns one shared
 * factory, and each get() call builds a new provider through newInstance.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification.rejected;

import dagger.internal.Factory;

public final class RejectedGunCommanderFireMissionNotificationProvider_Factory implements Factory<RejectedGunCommanderFireMissionNotificationProvider> {
  @Override
  public RejectedGunCommanderFireMissionNotificationProvider get() {
    return newInstance();
  }

  public static RejectedGunCommanderFireMissionNotificationProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RejectedGunCommanderFireMissionNotificationProvider newInstance() {
    return new RejectedGunCommanderFireMissionNotificationProvider();
  }

  /**
   * The JVM creates INSTANCE once, the first time create() touches this holder class, so every
   * caller gets the same factory.
   */
  private static final class InstanceHolder {
    private static final RejectedGunCommanderFireMissionNotificationProvider_Factory INSTANCE = new RejectedGunCommanderFireMissionNotificationProvider_Factory();
  }
}
