/*
 * Supplies GlobalFieldsController instances through Dagger's Factory interface. It resolves the
 * NotificationService from its provider and passes it to the controller constructor.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "cast"})
public final class GlobalFieldsController_Factory implements Factory<GlobalFieldsController> {
  private final Provider<NotificationService> notificationServiceProvider;

  public GlobalFieldsController_Factory(Provider<NotificationService> notificationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public GlobalFieldsController get() {
    // Nothing is cached here. Each call resolves the provider again and builds a new controller,
    // which starts from default global fields with a maximum ordinate of 10000.
    return newInstance(notificationServiceProvider.get());
  }

  public static GlobalFieldsController_Factory create(
      Provider<NotificationService> notificationServiceProvider) {
    return new GlobalFieldsController_Factory(notificationServiceProvider);
  }

  public static GlobalFieldsController newInstance(NotificationService notificationService) {
    return new GlobalFieldsController(notificationService);
  }
}
