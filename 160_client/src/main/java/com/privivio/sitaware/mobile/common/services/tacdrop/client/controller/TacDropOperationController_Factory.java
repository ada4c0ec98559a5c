/*
 * Supplies TacDropOperationController instances from a NotificationService provider. The component
 * wraps it in a memoizing provider, so the controller and its executor exist once per component.
 */
package com.privivio.sitaware.mobile.common.services.tacdrop.client.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class TacDropOperationController_Factory implements Factory<TacDropOperationController> {
  private final Provider<NotificationService> notificationServiceProvider;

  public TacDropOperationController_Factory(
      Provider<NotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public TacDropOperationController get() {
    // The notification service is fetched only now. Without the memoizing wrapper, each call here
    // would build a new controller with its own executor.
    return newInstance(notificationServiceProvider.get());
  }

  public static TacDropOperationController_Factory create(
      Provider<NotificationService> notificationServiceProvider) {
    return new TacDropOperationController_Factory(notificationServiceProvider);
  }

  public static TacDropOperationController newInstance(
      NotificationService notificationService) {
    return new TacDropOperationController(notificationService);
  }
}
