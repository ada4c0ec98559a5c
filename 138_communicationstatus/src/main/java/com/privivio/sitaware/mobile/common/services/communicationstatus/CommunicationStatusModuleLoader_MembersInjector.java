/*
 * Fills the controller field of a module loader from a provider. injectMembers asks the provider
 * for a controller on every call and hands it to the static setter. The component also calls that
 * setter directly with its own cached controller. The setter writes the package-private field, so
 * this class must stay in the loader's package.
 */
package com.privivio.sitaware.mobile.common.services.communicationstatus;

import com.privivio.sitaware.mobile.common.services.communicationstatus.controller.CommunicationStatusController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommunicationStatusModuleLoader_MembersInjector implements MembersInjector<CommunicationStatusModuleLoader> {
  private final Provider<CommunicationStatusController> communicationStatusControllerProvider;

  public CommunicationStatusModuleLoader_MembersInjector(
      Provider<CommunicationStatusController> communicationStatusControllerProvider) {
    this.communicationStatusControllerProvider = communicationStatusControllerProvider;
  }

  public static MembersInjector<CommunicationStatusModuleLoader> create(
      Provider<CommunicationStatusController> communicationStatusControllerProvider) {
    return new CommunicationStatusModuleLoader_MembersInjector(communicationStatusControllerProvider);
  }

  @Override
  public void injectMembers(CommunicationStatusModuleLoader instance) {
    // The provider is asked anew on each injection, so repeated injections get the same controller
    // only if that provider caches.
    injectCommunicationStatusController(instance, communicationStatusControllerProvider.get());
  }

  public static void injectCommunicationStatusController(
      CommunicationStatusModuleLoader instance,
      CommunicationStatusController communicationStatusController) {
    instance.communicationStatusController = communicationStatusController;
  }
}
