/*
 * Supplies FoController instances through Dagger's Factory interface: on every call, get asks each
 * held provider for a FireMissionStore and an FoModel and passes them to newInstance, which calls
 * the constructor, so each get builds a new controller.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.controller;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.fos.FoModel;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.store.FireMissionStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FoController_Factory implements Factory<FoController> {
  private final Provider<FireMissionStore> fireMissionStoreProvider;

  private final Provider<FoModel> foModelProvider;

  public FoController_Factory(Provider<FireMissionStore> fireMissionStoreProvider,
      Provider<FoModel> foModelProvider) {
    this.fireMissionStoreProvider = fireMissionStoreProvider;
    this.foModelProvider = foModelProvider;
  }

  @Override
  public FoController get() {
    return newInstance(fireMissionStoreProvider.get(), foModelProvider.get());
  }

  public static FoController_Factory create(Provider<FireMissionStore> fireMissionStoreProvider,
      Provider<FoModel> foModelProvider) {
    return new FoController_Factory(fireMissionStoreProvider, foModelProvider);
  }

  /**
   * Builds a controller straight from given instances without the providers; get also goes through
   * here.
   */
  public static FoController newInstance(FireMissionStore fireMissionStore, FoModel foModel) {
    return new FoController(fireMissionStore, foModel);
  }
}
