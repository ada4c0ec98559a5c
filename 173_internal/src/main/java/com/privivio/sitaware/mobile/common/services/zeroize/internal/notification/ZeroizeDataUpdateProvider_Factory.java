/*
 * Dagger factory that holds a Provider of the controller and, on each get(), pulls a controller
 * from it and hands it to newInstance, which calls the injected constructor. create wraps a
 * Provider, while newInstance serves callers that already have a controller.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal.notification;

import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizeController;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ZeroizeDataUpdateProvider_Factory implements Factory<ZeroizeDataUpdateProvider> {
  private final Provider<ZeroizeController> zeroizeControllerProvider;

  public ZeroizeDataUpdateProvider_Factory(Provider<ZeroizeController> zeroizeControllerProvider) {
    this.zeroizeControllerProvider = zeroizeControllerProvider;
  }

  @Override
  public ZeroizeDataUpdateProvider get() {
    // Whether repeated calls share one controller depends on how the supplied Provider is scoped.
    return newInstance(zeroizeControllerProvider.get());
  }

  public static ZeroizeDataUpdateProvider_Factory create(
      Provider<ZeroizeController> zeroizeControllerProvider) {
    return new ZeroizeDataUpdateProvider_Factory(zeroizeControllerProvider);
  }

  public static ZeroizeDataUpdateProvider newInstance(ZeroizeController zeroizeController) {
    return new ZeroizeDataUpdateProvider(zeroizeController);
  }
}
