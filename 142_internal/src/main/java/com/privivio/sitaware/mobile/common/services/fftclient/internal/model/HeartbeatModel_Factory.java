/*
 * Supplies HeartbeatModel instances through the Factory interface: get and newInstance each build
 * a new model, while create returns one shared factory.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.model;

import dagger.internal.Factory;

public final class HeartbeatModel_Factory implements Factory<HeartbeatModel> {
  @Override
  public HeartbeatModel get() {
    return newInstance();
  }

  public static HeartbeatModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HeartbeatModel newInstance() {
    return new HeartbeatModel();
  }

  /**
   * This class is initialized only when create first reads INSTANCE, so the shared factory is
   * built lazily.
   */
  private static final class InstanceHolder {
    private static final HeartbeatModel_Factory INSTANCE = new HeartbeatModel_Factory();
  }
}
