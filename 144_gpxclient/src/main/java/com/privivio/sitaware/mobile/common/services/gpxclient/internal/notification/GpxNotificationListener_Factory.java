/*
 * Builds GpxNotificationListener instances for Dagger: get() takes a GpxReceiveController from its
 * provider on each call and passes it to newInstance, which calls the constructor.
 */
package com.privivio.sitaware.mobile.common.services.gpxclient.internal.notification;

import com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller.GpxReceiveController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GpxNotificationListener_Factory implements Factory<GpxNotificationListener> {
  private final Provider<GpxReceiveController> gpxReceiveControllerProvider;

  public GpxNotificationListener_Factory(
      Provider<GpxReceiveController> gpxReceiveControllerProvider) {
    this.gpxReceiveControllerProvider = gpxReceiveControllerProvider;
  }

  @Override
  public GpxNotificationListener get() {
    // The provider is read at call time, not when the factory is made, so the supplied provider
    // decides whether controllers are shared.
    return newInstance(gpxReceiveControllerProvider.get());
  }

  public static GpxNotificationListener_Factory create(
      Provider<GpxReceiveController> gpxReceiveControllerProvider) {
    return new GpxNotificationListener_Factory(gpxReceiveControllerProvider);
  }

  public static GpxNotificationListener newInstance(GpxReceiveController gpxReceiveController) {
    return new GpxNotificationListener(gpxReceiveController);
  }
}
