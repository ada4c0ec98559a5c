/*
 * Supplies UnitModel for dependency injection: create returns one shared, lazily built factory
 * through the holder class, and each get builds a new UnitModel through newInstance.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.model;

import dagger.internal.Factory;

public final class UnitModel_Factory implements Factory<UnitModel> {
  @Override
  public UnitModel get() {
    return newInstance();
  }

  public static UnitModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnitModel newInstance() {
    return new UnitModel();
  }

  private static final class InstanceHolder {
    private static final UnitModel_Factory INSTANCE = new UnitModel_Factory();
  }
}
