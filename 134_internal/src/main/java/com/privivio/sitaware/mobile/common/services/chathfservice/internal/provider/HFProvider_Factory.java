/*
 * Supplies HFProvider instances to a Dagger graph. create wraps a provider of
 * HFMultiTransferService, and get resolves that service when it is called and passes it to
 * newInstance.
 */
package com.privivio.sitaware.mobile.common.services.chathfservice.internal.provider;

import com.privivio.sitaware.mobile.common.services.chathfservice.internal.service.HFMultiTransferService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HFProvider_Factory implements Factory<HFProvider> {
  private final Provider<HFMultiTransferService> hfMultiTransferServiceProvider;

  public HFProvider_Factory(Provider<HFMultiTransferService> hfMultiTransferServiceProvider) {
    this.hfMultiTransferServiceProvider = hfMultiTransferServiceProvider;
  }

  @Override
  public HFProvider get() {
    // The transfer service is resolved on each get, so whether instances share it depends on how
    // that provider is scoped.
    return newInstance(hfMultiTransferServiceProvider.get());
  }

  public static HFProvider_Factory create(
      Provider<HFMultiTransferService> hfMultiTransferServiceProvider) {
    return new HFProvider_Factory(hfMultiTransferServiceProvider);
  }

  public static HFProvider newInstance(HFMultiTransferService hfMultiTransferService) {
    return new HFProvider(hfMultiTransferService);
  }
}
