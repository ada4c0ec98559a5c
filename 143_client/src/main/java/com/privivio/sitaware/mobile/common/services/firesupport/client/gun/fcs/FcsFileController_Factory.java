/*
 * Dagger factory for FcsFileController: it holds providers for the integration service provider
 * and the file storage, and each get() resolves both and builds a new controller through
 * newInstance.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs;

import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcsFileController_Factory implements Factory<FcsFileController> {
  private final Provider<FcsIntegrationServiceProvider> integrationServiceProvider;

  private final Provider<FcsFileStorage> fileStorageProvider;

  public FcsFileController_Factory(
      Provider<FcsIntegrationServiceProvider> integrationServiceProvider,
      Provider<FcsFileStorage> fileStorageProvider) {
    this.integrationServiceProvider = integrationServiceProvider;
    this.fileStorageProvider = fileStorageProvider;
  }

  @Override
  public FcsFileController get() {
    // The FcsIntegrationServiceProvider is passed whole; the controller constructor extracts the
    // integration service from it once, at construction time.
    return newInstance(integrationServiceProvider.get(), fileStorageProvider.get());
  }

  public static FcsFileController_Factory create(
      Provider<FcsIntegrationServiceProvider> integrationServiceProvider,
      Provider<FcsFileStorage> fileStorageProvider) {
    return new FcsFileController_Factory(integrationServiceProvider, fileStorageProvider);
  }

  public static FcsFileController newInstance(
      FcsIntegrationServiceProvider integrationService, FcsFileStorage fileStorage) {
    return new FcsFileController(integrationService, fileStorage);
  }
}
