/*
 * Builds ZeroizeClientServiceImpl instances from two providers. On every call, get pulls one
 * controller and one connection controller from the providers and constructs a new service with
 * them. newInstance lets a caller that already holds both dependencies skip the providers.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZeroizeClientServiceImpl_Factory implements Factory<ZeroizeClientServiceImpl> {
  private final Provider<ZeroizeController> zeroizeControllerProvider;

  private final Provider<ZeroizeConnectionController> connectionControllerProvider;

  public ZeroizeClientServiceImpl_Factory(Provider<ZeroizeController> zeroizeControllerProvider,
      Provider<ZeroizeConnectionController> connectionControllerProvider) {
    this.zeroizeControllerProvider = zeroizeControllerProvider;
    this.connectionControllerProvider = connectionControllerProvider;
  }

  @Override
  public ZeroizeClientServiceImpl get() {
    return newInstance(zeroizeControllerProvider.get(), connectionControllerProvider.get());
  }

  public static ZeroizeClientServiceImpl_Factory create(
      Provider<ZeroizeController> zeroizeControllerProvider,
      Provider<ZeroizeConnectionController> connectionControllerProvider) {
    return new ZeroizeClientServiceImpl_Factory(zeroizeControllerProvider, connectionControllerProvider);
  }

  public static ZeroizeClientServiceImpl newInstance(ZeroizeController zeroizeController,
      ZeroizeConnectionController connectionController) {
    return new ZeroizeClientServiceImpl(zeroizeController, connectionController);
  }
}
