/*
 * Creates DismountModel instances for Dagger. get and newInstance each build a new object, while
 * create hands out one shared factory kept in a lazily loaded holder class.
 */
package com.privivio.sitaware.mobile.common.services.dismount.model;

import dagger.internal.Factory;

public final class DismountModel_Factory implements Factory<DismountModel> {
  @Override
  public DismountModel get() {
    return newInstance();
  }

  public static DismountModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DismountModel newInstance() {
    return new DismountModel();
  }

  private static final class InstanceHolder {
    private static final DismountModel_Factory INSTANCE = new DismountModel_Factory();
  }
}
