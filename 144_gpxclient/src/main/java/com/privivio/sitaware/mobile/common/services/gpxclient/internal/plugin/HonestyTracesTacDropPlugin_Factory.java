/*
 * Builds HonestyTracesTacDropPlugin instances from three providers, one per constructor argument.
 * get() asks the GpxUtils, send controller and receive controller providers for a value on every
 * call and passes them, in that order, to newInstance, which calls the constructor. create wraps a
 * set of providers in a new factory.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.plugin;

import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxReceiveController;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxSendController;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils.GpxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HonestyTracesTacDropPlugin_Factory implements Factory<HonestyTracesTacDropPlugin> {
  private final Provider<GpxUtils> gpxUtilsProvider;

  private final Provider<GpxSendController> sendControllerProvider;

  private final Provider<GpxReceiveController> receiveControllerProvider;

  public HonestyTracesTacDropPlugin_Factory(Provider<GpxUtils> gpxUtilsProvider,
      Provider<GpxSendController> sendControllerProvider,
      Provider<GpxReceiveController> receiveControllerProvider) {
    this.gpxUtilsProvider = gpxUtilsProvider;
    this.sendControllerProvider = sendControllerProvider;
    this.receiveControllerProvider = receiveControllerProvider;
  }

  @Override
  public HonestyTracesTacDropPlugin get() {
    // The providers are read on each get(), so two plugins from the same factory share a
    // dependency only if its provider returns the same object.
    return newInstance(gpxUtilsProvider.get(), sendControllerProvider.get(), receiveControllerProvider.get());
  }

  public static HonestyTracesTacDropPlugin_Factory create(Provider<GpxUtils> gpxUtilsProvider,
      Provider<GpxSendController> sendControllerProvider,
      Provider<GpxReceiveController> receiveControllerProvider) {
    return new HonestyTracesTacDropPlugin_Factory(gpxUtilsProvider, sendControllerProvider, receiveControllerProvider);
  }

  public static HonestyTracesTacDropPlugin newInstance(GpxUtils gpxUtils,
      GpxSendController sendController, GpxReceiveController receiveController) {
    return new HonestyTracesTacDropPlugin(gpxUtils, sendController, receiveController);
  }
}
