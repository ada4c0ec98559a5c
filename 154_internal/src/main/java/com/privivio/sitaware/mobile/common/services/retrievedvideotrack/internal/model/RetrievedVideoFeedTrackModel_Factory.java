/*
 * Creates models for injection through one shared, stateless factory instance.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.model;

import dagger.internal.Factory;

public final class RetrievedVideoFeedTrackModel_Factory implements Factory<RetrievedVideoFeedTrackModel> {
  @Override
  public RetrievedVideoFeedTrackModel get() {
    return newInstance();
  }

  public static RetrievedVideoFeedTrackModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Builds a new model on every call; the single shared model per component comes from the
   * DoubleCheck wrapping the component applies.
   */
  public static RetrievedVideoFeedTrackModel newInstance() {
    return new RetrievedVideoFeedTrackModel();
  }

  private static final class InstanceHolder {
    private static final RetrievedVideoFeedTrackModel_Factory INSTANCE = new RetrievedVideoFeedTrackModel_Factory();
  }
}
