/*
 * Builds GpxReceiveController instances. create stores the three dependency providers, and each
 * get resolves them and calls the constructor through newInstance. The factory caches nothing
 * itself; DaggerGpxClientComponent wraps it in DoubleCheck, so the controller is built only once
 * per component. newInstance builds a controller from objects that already exist, without going
 * through providers.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.providers.HonestyTraceProvider;
import com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils.GpxUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpxReceiveController_Factory implements Factory<GpxReceiveController> {
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<HonestyTraceProvider> honestyTraceProvider;

  private final Provider<GpxUtils> gpxUtilsProvider;

  public GpxReceiveController_Factory(
      Provider<NotificationService> notificationServiceProvider,
      Provider<HonestyTraceProvider> honestyTraceProvider,
      Provider<GpxUtils> gpxUtilsProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.honestyTraceProvider = honestyTraceProvider;
    this.gpxUtilsProvider = gpxUtilsProvider;
  }

  @Override
  public GpxReceiveController get() {
    // The providers are resolved on every get, so unscoped ones such as the HonestyTraceProvider
    // supply new dependencies on each call.
    return newInstance(
        notificationServiceProvider.get(), honestyTraceProvider.get(), gpxUtilsProvider.get());
  }

  public static GpxReceiveController_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<HonestyTraceProvider> honestyTraceProvider,
      Provider<GpxUtils> gpxUtilsProvider) {
    return new GpxReceiveController_Factory(
        notificationServiceProvider, honestyTraceProvider, gpxUtilsProvider);
  }

  public static GpxReceiveController newInstance(
      NotificationService notificationService,
      HonestyTraceProvider honestyTraceProvider,
      GpxUtils gpxUtils) {
    return new GpxReceiveController(notificationService, honestyTraceProvider, gpxUtils);
  }
}
