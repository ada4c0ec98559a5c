/*
 * Assigns the two injected fields of SitClientActivator. injectMembers asks each provider for a
 * value and writes it through the static setters, which can also be called on their own to set one
 * field.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal;

import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.controller.SitStcController;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SitClientActivator_MembersInjector implements MembersInjector<SitClientActivator> {
  // Supplies the value written into the activator's sitClientService field.
  private final Provider<SitClientService> sitClientServiceProvider;

  private final Provider<SitStcController> sitStcControllerProvider;

  public SitClientActivator_MembersInjector(Provider<SitClientService> sitClientServiceProvider,
      Provider<SitStcController> sitStcControllerProvider) {
    this.sitClientServiceProvider = sitClientServiceProvider;
    this.sitStcControllerProvider = sitStcControllerProvider;
  }

  public static MembersInjector<SitClientActivator> create(
      Provider<SitClientService> sitClientServiceProvider,
      Provider<SitStcController> sitStcControllerProvider) {
    return new SitClientActivator_MembersInjector(sitClientServiceProvider, sitStcControllerProvider);
  }

  @Override
  public void injectMembers(SitClientActivator instance) {
    // The client service is fetched and assigned before the controller. Both are requested afresh
    // on each injectMembers call.
    injectSitClientService(instance, sitClientServiceProvider.get());
    injectSitStcController(instance, sitStcControllerProvider.get());
  }

  // Writes the package-private field directly, which works only because this class is in the same
  // package as the activator.
  public static void injectSitClientService(SitClientActivator instance,
      SitClientService sitClientService) {
    instance.sitClientService = sitClientService;
  }

  public static void injectSitStcController(SitClientActivator instance,
      SitStcController sitStcController) {
    instance.sitStcController = sitStcController;
  }
}
