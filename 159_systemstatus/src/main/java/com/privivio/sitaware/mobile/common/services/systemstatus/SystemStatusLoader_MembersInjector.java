/*
 * Assigns the loader's two @Inject fields from providers, so the component can fill a loader that
 * already exists instead of constructing one.
 */
package com.privivio.sitaware.mobile.common.services.systemstatus;

import com.privivio.sitaware.mobile.common.services.systemstatus.controller.StatusController;
import com.privivio.sitaware.mobile.common.services.systemstatus.provider.StatusProviderServiceWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SystemStatusLoader_MembersInjector implements MembersInjector<SystemStatusLoader> {
  // Held unresolved; get() is called on it once for each injectMembers call.
  private final Provider<StatusProviderServiceWrapper> serviceFacadeProvider;

  private final Provider<StatusController> statusControllerProvider;

  public SystemStatusLoader_MembersInjector(
      Provider<StatusProviderServiceWrapper> serviceFacadeProvider,
      Provider<StatusController> statusControllerProvider) {
    this.serviceFacadeProvider = serviceFacadeProvider;
    this.statusControllerProvider = statusControllerProvider;
  }

  public static MembersInjector<SystemStatusLoader> create(
      Provider<StatusProviderServiceWrapper> serviceFacadeProvider,
      Provider<StatusController> statusControllerProvider) {
    return new SystemStatusLoader_MembersInjector(serviceFacadeProvider, statusControllerProvider);
  }

  @Override
  public void injectMembers(SystemStatusLoader instance) {
    // Each call pulls fresh values from both providers and overwrites the fields, the wrapper
    // first and then the controller.
    injectServiceFacade(instance, serviceFacadeProvider.get());
    injectStatusController(instance, statusControllerProvider.get());
  }

  // Writing the fields directly needs this class in the loader's package, because the fields are
  // package-private. These static methods also let a caller set a field without going through a
  // provider.
  public static void injectServiceFacade(SystemStatusLoader instance,
      StatusProviderServiceWrapper serviceFacade) {
    instance.serviceFacade = serviceFacade;
  }

  public static void injectStatusController(SystemStatusLoader instance,
      StatusController statusController) {
    instance.statusController = statusController;
  }
}
