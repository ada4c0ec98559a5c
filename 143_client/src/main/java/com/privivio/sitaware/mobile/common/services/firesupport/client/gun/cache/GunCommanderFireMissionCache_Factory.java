/*
 * Supplies GunCommanderFireMissionCache objects to Dagger; get and newInstance each build a fresh
 * cache and keep no state here.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.cache;

import dagger.internal.Factory;

public final class GunCommanderFireMissionCache_Factory implements Factory<GunCommanderFireMissionCache> {
  @Override
  public GunCommanderFireMissionCache get() {
    return newInstance();
  }

  public static GunCommanderFireMissionCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GunCommanderFireMissionCache newInstance() {
    return new GunCommanderFireMissionCache();
  }

  /**
   * INSTANCE is built when create first touches this holder class, and each later create returns
   * that same stateless factory.
   */
  private static final class InstanceHolder {
    private static final GunCommanderFireMissionCache_Factory INSTANCE = new GunCommanderFireMissionCache_Factory();
  }
}
