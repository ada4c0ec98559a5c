/*
 * Fills the three package-private injected fields of DismountModuleLoader. An injector instance
 * holds one provider per field; injectMembers asks each provider once, in field order, and assigns
 * each result through the static inject methods. Those static methods can also be called on their
 * own, which is how the component sets the fields without creating this injector.
 */
package com.privivio.sitaware.mobile.common.services.dismount;

import com.privivio.sitaware.mobile.common.services.dismount.notification.DismountNotificationProvider;
import com.privivio.sitaware.mobile.common.services.dismount.service.MountTrackService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DismountModuleLoader_MembersInjector implements MembersInjector<DismountModuleLoader> {
  private final Provider<MountTrackService> mountTrackServiceProvider;

  private final Provider<DismountClientServiceImpl> dismountClientServiceProvider;

  private final Provider<DismountNotificationProvider> dismountNotificationProvider;

  public DismountModuleLoader_MembersInjector(Provider<MountTrackService> mountTrackServiceProvider,
      Provider<DismountClientServiceImpl> dismountClientServiceProvider,
      Provider<DismountNotificationProvider> dismountNotificationProvider) {
    this.mountTrackServiceProvider = mountTrackServiceProvider;
    this.dismountClientServiceProvider = dismountClientServiceProvider;
    this.dismountNotificationProvider = dismountNotificationProvider;
  }

  public static MembersInjector<DismountModuleLoader> create(
      Provider<MountTrackService> mountTrackServiceProvider,
      Provider<DismountClientServiceImpl> dismountClientServiceProvider,
      Provider<DismountNotificationProvider> dismountNotificationProvider) {
    return new DismountModuleLoader_MembersInjector(mountTrackServiceProvider, dismountClientServiceProvider, dismountNotificationProvider);
  }

  @Override
  public void injectMembers(DismountModuleLoader instance) {
    // Each provider is read exactly once per injectMembers call, so a lazily built provider
    // constructs its object at this step, in this order.
    injectMountTrackService(instance, mountTrackServiceProvider.get());
    injectDismountClientService(instance, dismountClientServiceProvider.get());
    injectDismountNotificationProvider(instance, dismountNotificationProvider.get());
  }

  public static void injectMountTrackService(DismountModuleLoader instance,
      MountTrackService mountTrackService) {
    // A direct field write works because this class shares the loader's package and the field is
    // package-private.
    instance.mountTrackService = mountTrackService;
  }

  public static void injectDismountClientService(DismountModuleLoader instance,
      DismountClientServiceImpl dismountClientService) {
    instance.dismountClientService = dismountClientService;
  }

  public static void injectDismountNotificationProvider(DismountModuleLoader instance,
      DismountNotificationProvider dismountNotificationProvider) {
    instance.dismountNotificationProvider = dismountNotificationProvider;
  }
}
