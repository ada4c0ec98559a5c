/*
 * Supplies FoModelImpl instances for dependency injection: get and newInstance each build a new
 * one with the no-argument constructor. create returns one shared factory, held in a lazily loaded
 * nested class.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.fos;

import dagger.internal.Factory;

public final class FoModelImpl_Factory implements Factory<FoModelImpl> {
  @Override
  public FoModelImpl get() {
    return newInstance();
  }

  public static FoModelImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FoModelImpl newInstance() {
    return new FoModelImpl();
  }

  private static final class InstanceHolder {
    private static final FoModelImpl_Factory INSTANCE = new FoModelImpl_Factory();
  }
}
