/*
 * Supplies FftTrackModel instances through the Factory interface: get and newInstance each build a
 * new model, while create returns one shared factory.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.model;

import dagger.internal.Factory;

public final class FftTrackModel_Factory implements Factory<FftTrackModel> {
  @Override
  public FftTrackModel get() {
    return newInstance();
  }

  public static FftTrackModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FftTrackModel newInstance() {
    return new FftTrackModel();
  }

  /**
   * This class is initialized only when create first reads INSTANCE, so the shared factory is
   * built lazily.
   */
  private static final class InstanceHolder {
    private static final FftTrackModel_Factory INSTANCE = new FftTrackModel_Factory();
  }
}
