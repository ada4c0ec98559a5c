/*
 * Creates registration services that need no dependencies; create() returns one shared factory
 * held in a lazily loaded holder class, while get() and newInstance() build a new service on every
 * call.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.controller;

import dagger.internal.Factory;

public final class TrackHandlerRegistrationServiceImpl_Factory implements Factory<TrackHandlerRegistrationServiceImpl> {
  @Override
  public TrackHandlerRegistrationServiceImpl get() {
    return newInstance();
  }

  public static TrackHandlerRegistrationServiceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrackHandlerRegistrationServiceImpl newInstance() {
    return new TrackHandlerRegistrationServiceImpl();
  }

  private static final class InstanceHolder {
    private static final TrackHandlerRegistrationServiceImpl_Factory INSTANCE = new TrackHandlerRegistrationServiceImpl_Factory();
  }
}
