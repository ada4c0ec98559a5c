/*
 * Fills the injected fields of a module loader. The two providers are held from construction, and
 * injectMembers asks each one for an instance and writes it straight into the loader's
 * package-visible fields. The static inject methods let a caller set a single field with an
 * instance it already holds.
 */
package com.privivio.sitaware.mobile.common.services.proximityalertservice.internal;

import com.privivio.sitaware.mobile.common.services.proximityalertservice.internal.controller.ProximityAlertController;
import com.privivio.sitaware.mobile.common.services.proximityalertserviceapi.ProximityAlertService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProximityAlertModuleLoader_MembersInjector implements MembersInjector<ProximityAlertModuleLoader> {
  // Asked once per injectMembers call; whether that returns a shared or a fresh instance depends
  // on how the provider is bound.
  private final Provider<ProximityAlertService> proximityAlertServiceProvider;

  private final Provider<ProximityAlertController> proximityAlertControllerProvider;

  public ProximityAlertModuleLoader_MembersInjector(
      Provider<ProximityAlertService> proximityAlertServiceProvider,
      Provider<ProximityAlertController> proximityAlertControllerProvider) {
    this.proximityAlertServiceProvider = proximityAlertServiceProvider;
    this.proximityAlertControllerProvider = proximityAlertControllerProvider;
  }

  public static MembersInjector<ProximityAlertModuleLoader> create(
      Provider<ProximityAlertService> proximityAlertServiceProvider,
      Provider<ProximityAlertController> proximityAlertControllerProvider) {
    return new ProximityAlertModuleLoader_MembersInjector(proximityAlertServiceProvider, proximityAlertControllerProvider);
  }

  @Override
  public void injectMembers(ProximityAlertModuleLoader instance) {
    // The service is set before the controller, but neither setter reads the other field, so the
    // order only decides which provider is asked first.
    injectProximityAlertService(instance, proximityAlertServiceProvider.get());
    injectProximityAlertController(instance, proximityAlertControllerProvider.get());
  }

  public static void injectProximityAlertService(ProximityAlertModuleLoader instance,
      ProximityAlertService proximityAlertService) {
    // Plain assignment works because the target field is package-private and this class is in the
    // same package.
    instance.proximityAlertService = proximityAlertService;
  }

  public static void injectProximityAlertController(ProximityAlertModuleLoader instance,
      ProximityAlertController proximityAlertController) {
    instance.proximityAlertController = proximityAlertController;
  }
}
