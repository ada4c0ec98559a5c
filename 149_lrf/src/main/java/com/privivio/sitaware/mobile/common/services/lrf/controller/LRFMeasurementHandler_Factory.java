/*
 * Builds LRFMeasurementHandler instances, which need no dependencies. create always returns the
 * one factory held in InstanceHolder, which is created on first use when that class is loaded,
 * while get makes a new handler on each call.
 */
package com.privivio.sitaware.mobile.common.services.lrf.controller;

import dagger.internal.Factory;

public final class LRFMeasurementHandler_Factory implements Factory<LRFMeasurementHandler> {
  @Override
  public LRFMeasurementHandler get() {
    return newInstance();
  }

  public static LRFMeasurementHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LRFMeasurementHandler newInstance() {
    return new LRFMeasurementHandler();
  }

  private static final class InstanceHolder {
    private static final LRFMeasurementHandler_Factory INSTANCE = new LRFMeasurementHandler_Factory();
  }
}
