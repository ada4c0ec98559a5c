/*
 * Fills the three injected fields of the module loader from providers supplied at construction.
 * injectMembers asks each provider for one value, in the order connection controller, client
 * service, poller, and writes it straight into the loader's package-level field. The static inject
 * methods each do the same assignment for a single field, so a caller can set one field without
 * going through providers.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal;

import com.privivio.sitaware.mobile.common.services.zeroize.ZeroizeClientService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZeroizeClientModuleLoader_MembersInjector implements MembersInjector<ZeroizeClientModuleLoader> {
  private final Provider<ZeroizeConnectionController> zeroizeConnectionControllerProvider;

  private final Provider<ZeroizeClientService> zeroizeClientServiceProvider;

  private final Provider<ZeroizePoller> zeroizePollerProvider;

  public ZeroizeClientModuleLoader_MembersInjector(
      Provider<ZeroizeConnectionController> zeroizeConnectionControllerProvider,
      Provider<ZeroizeClientService> zeroizeClientServiceProvider,
      Provider<ZeroizePoller> zeroizePollerProvider) {
    this.zeroizeConnectionControllerProvider = zeroizeConnectionControllerProvider;
    this.zeroizeClientServiceProvider = zeroizeClientServiceProvider;
    this.zeroizePollerProvider = zeroizePollerProvider;
  }

  /**
   * Equivalent to the constructor; the three providers are stored as given and are not called
   * until injectMembers runs.
   */
  public static MembersInjector<ZeroizeClientModuleLoader> create(
      Provider<ZeroizeConnectionController> zeroizeConnectionControllerProvider,
      Provider<ZeroizeClientService> zeroizeClientServiceProvider,
      Provider<ZeroizePoller> zeroizePollerProvider) {
    return new ZeroizeClientModuleLoader_MembersInjector(zeroizeConnectionControllerProvider, zeroizeClientServiceProvider, zeroizePollerProvider);
  }

  @Override
  public void injectMembers(ZeroizeClientModuleLoader instance) {
    // Each get call happens at injection time, so whatever each provider builds is created here,
    // before onStart registers any service.
    injectZeroizeConnectionController(instance, zeroizeConnectionControllerProvider.get());
    injectZeroizeClientService(instance, zeroizeClientServiceProvider.get());
    injectZeroizePoller(instance, zeroizePollerProvider.get());
  }

  public static void injectZeroizeConnectionController(ZeroizeClientModuleLoader instance,
      ZeroizeConnectionController zeroizeConnectionController) {
    instance.zeroizeConnectionController = zeroizeConnectionController;
  }

  public static void injectZeroizeClientService(ZeroizeClientModuleLoader instance,
      ZeroizeClientService zeroizeClientService) {
    instance.zeroizeClientService = zeroizeClientService;
  }

  public static void injectZeroizePoller(ZeroizeClientModuleLoader instance,
      ZeroizePoller zeroizePoller) {
    instance.zeroizePoller = zeroizePoller;
  }
}
