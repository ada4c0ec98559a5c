/*
 * Fills the three package-visible injected fields of LRFClientModuleLoader. The injector holds one
 * provider per field, and injectMembers asks each provider for a value, in the order notification
 * provider, service client, controller, and passes it to the matching static setter. The static
 * setters can also be called on their own to set a single field without any provider.
 */
package com.privivio.sitaware.mobile.common.services.lrf;

import com.privivio.sitaware.mobile.common.services.lrf.controller.LRFController;
import com.privivio.sitaware.mobile.common.services.lrf.notification.LRFNotificationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LRFClientModuleLoader_MembersInjector implements MembersInjector<LRFClientModuleLoader> {
  private final Provider<LRFNotificationProvider> lrfNotificationProvider;

  private final Provider<LRFServiceClient> lrfServiceClientProvider;

  private final Provider<LRFController> lrfControllerProvider;

  public LRFClientModuleLoader_MembersInjector(Provider<LRFNotificationProvider> lrfNotificationProvider,
      Provider<LRFServiceClient> lrfServiceClientProvider,
      Provider<LRFController> lrfControllerProvider) {
    this.lrfNotificationProvider = lrfNotificationProvider;
    this.lrfServiceClientProvider = lrfServiceClientProvider;
    this.lrfControllerProvider = lrfControllerProvider;
  }

  /**
   * Only wraps the three providers; no value is fetched until injectMembers runs.
   */
  public static MembersInjector<LRFClientModuleLoader> create(
      Provider<LRFNotificationProvider> lrfNotificationProvider,
      Provider<LRFServiceClient> lrfServiceClientProvider,
      Provider<LRFController> lrfControllerProvider) {
    return new LRFClientModuleLoader_MembersInjector(lrfNotificationProvider, lrfServiceClientProvider, lrfControllerProvider);
  }

  @Override
  public void injectMembers(LRFClientModuleLoader instance) {
    injectLrfNotificationProvider(instance, lrfNotificationProvider.get());
    injectLrfServiceClient(instance, lrfServiceClientProvider.get());
    // Any LRFController built by this provider starts its poller in its constructor, so injecting
    // a loader can begin polling.
    injectLrfController(instance, lrfControllerProvider.get());
  }

  public static void injectLrfNotificationProvider(LRFClientModuleLoader instance,
      LRFNotificationProvider lrfNotificationProvider) {
    instance.lrfNotificationProvider = lrfNotificationProvider;
  }

  public static void injectLrfServiceClient(LRFClientModuleLoader instance,
      LRFServiceClient lrfServiceClient) {
    instance.lrfServiceClient = lrfServiceClient;
  }

  public static void injectLrfController(LRFClientModuleLoader instance,
      LRFController lrfController) {
    instance.lrfController = lrfController;
  }
}
