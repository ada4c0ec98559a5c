/*
 * Implements the Dagger factory contract for PositionNotificationListener, building each listener
 * from a controller provider. create wraps a provider, get resolves it, and newInstance does the
 * construction.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.notifications;

import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.controller.ProximityAlertController;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PositionNotificationListener_Factory implements Factory<PositionNotificationListener> {
  // Queried on every get(), so whether listeners share a controller depends on whether this
  // provider caches.
  private final Provider<ProximityAlertController> proximityAlertControllerProvider;

  public PositionNotificationListener_Factory(
      Provider<ProximityAlertController> proximityAlertControllerProvider) {
    this.proximityAlertControllerProvider = proximityAlertControllerProvider;
  }

  @Override
  public PositionNotificationListener get() {
    // Each call returns a new listener, never a cached one.
    return newInstance(proximityAlertControllerProvider.get());
  }

  public static PositionNotificationListener_Factory create(
      Provider<ProximityAlertController> proximityAlertControllerProvider) {
    return new PositionNotificationListener_Factory(proximityAlertControllerProvider);
  }

  // Lets callers that already hold a controller build a listener without a provider.
  public static PositionNotificationListener newInstance(
      ProximityAlertController proximityAlertController) {
    return new PositionNotificationListener(proximityAlertController);
  }
}
