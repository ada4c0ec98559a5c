/*
 * Implements the Dagger factory contract for SitNotificationListener: create wraps a controller
 * provider, and get builds a new listener from it.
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
public final class SitNotificationListener_Factory implements Factory<SitNotificationListener> {
  // Resolved on each get(), not at construction.
  private final Provider<ProximityAlertController> proximityAlertControllerProvider;

  public SitNotificationListener_Factory(
      Provider<ProximityAlertController> proximityAlertControllerProvider) {
    this.proximityAlertControllerProvider = proximityAlertControllerProvider;
  }

  @Override
  public SitNotificationListener get() {
    // Each call returns a new listener instance.
    return newInstance(proximityAlertControllerProvider.get());
  }

  public static SitNotificationListener_Factory create(
      Provider<ProximityAlertController> proximityAlertControllerProvider) {
    return new SitNotificationListener_Factory(proximityAlertControllerProvider);
  }

  // Builds a listener directly from an existing controller without going through a provider.
  public static SitNotificationListener newInstance(ProximityAlertController proximityAlertController) {
    return new SitNotificationListener(proximityAlertController);
  }
}
