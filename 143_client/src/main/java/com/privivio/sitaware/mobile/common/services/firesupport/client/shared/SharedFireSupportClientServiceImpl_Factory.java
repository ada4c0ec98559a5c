/*
 * Dagger factory for SharedFireSupportClientServiceImpl. It keeps Providers for the two
 * controllers, and on each get it asks both for a value and hands them to the constructor through
 * newInstance.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GlobalFieldsController;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunNameCacheController;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedFireSupportClientServiceImpl_Factory implements Factory<SharedFireSupportClientServiceImpl> {
  private final Provider<GlobalFieldsController> globalFieldsControllerProvider;

  private final Provider<GunNameCacheController> gunNameCacheControllerProvider;

  public SharedFireSupportClientServiceImpl_Factory(
      Provider<GlobalFieldsController> globalFieldsControllerProvider,
      Provider<GunNameCacheController> gunNameCacheControllerProvider) {
    this.globalFieldsControllerProvider = globalFieldsControllerProvider;
    this.gunNameCacheControllerProvider = gunNameCacheControllerProvider;
  }

  @Override
  public SharedFireSupportClientServiceImpl get() {
    // Builds a new service on every call. Reusing one instance, as the class's Singleton
    // annotation asks, is left to whatever holds this factory.
    return newInstance(globalFieldsControllerProvider.get(), gunNameCacheControllerProvider.get());
  }

  public static SharedFireSupportClientServiceImpl_Factory create(
      Provider<GlobalFieldsController> globalFieldsControllerProvider,
      Provider<GunNameCacheController> gunNameCacheControllerProvider) {
    return new SharedFireSupportClientServiceImpl_Factory(globalFieldsControllerProvider, gunNameCacheControllerProvider);
  }

  /**
   * Static path to the package-private constructor for callers in this package that already hold
   * both controllers.
   */
  public static SharedFireSupportClientServiceImpl newInstance(
      GlobalFieldsController globalFieldsController, GunNameCacheController gunNameCacheController) {
    return new SharedFireSupportClientServiceImpl(globalFieldsController, gunNameCacheController);
  }
}
