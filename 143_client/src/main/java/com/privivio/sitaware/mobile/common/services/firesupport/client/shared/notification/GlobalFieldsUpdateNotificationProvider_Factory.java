/*
 * Dagger factory for GlobalFieldsUpdateNotificationProvider. get pulls a controller from the held
 * Provider on every call and passes it to newInstance, while create wraps a Provider in a new
 * factory and newInstance constructs the provider directly from a controller.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GlobalFieldsController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlobalFieldsUpdateNotificationProvider_Factory implements Factory<GlobalFieldsUpdateNotificationProvider> {
  private final Provider<GlobalFieldsController> globalFieldsControllerProvider;

  public GlobalFieldsUpdateNotificationProvider_Factory(
      Provider<GlobalFieldsController> globalFieldsControllerProvider) {
    this.globalFieldsControllerProvider = globalFieldsControllerProvider;
  }

  @Override
  public GlobalFieldsUpdateNotificationProvider get() {
    // Each call asks the Provider again and constructs a new provider object, because this factory
    // keeps no instance of its own.
    return newInstance(globalFieldsControllerProvider.get());
  }

  public static GlobalFieldsUpdateNotificationProvider_Factory create(
      Provider<GlobalFieldsController> globalFieldsControllerProvider) {
    return new GlobalFieldsUpdateNotificationProvider_Factory(globalFieldsControllerProvider);
  }

  public static GlobalFieldsUpdateNotificationProvider newInstance(
      GlobalFieldsController globalFieldsController) {
    return new GlobalFieldsUpdateNotificationProvider(globalFieldsController);
  }
}
