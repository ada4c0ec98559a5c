/*
 * Supplies GpxSendController. Each get resolves GpxUtils from the stored provider and builds a new
 * controller; the component wraps this factory in DoubleCheck so that one controller serves the
 * whole graph.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller;

import com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils.GpxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpxSendController_Factory implements Factory<GpxSendController> {
  private final Provider<GpxUtils> gpxUtilsProvider;

  public GpxSendController_Factory(Provider<GpxUtils> gpxUtilsProvider) {
    this.gpxUtilsProvider = gpxUtilsProvider;
  }

  @Override
  public GpxSendController get() {
    return newInstance(gpxUtilsProvider.get());
  }

  public static GpxSendController_Factory create(Provider<GpxUtils> gpxUtilsProvider) {
    return new GpxSendController_Factory(gpxUtilsProvider);
  }

  public static GpxSendController newInstance(GpxUtils gpxUtils) {
    return new GpxSendController(gpxUtils);
  }
}
