/*
 * Supplies GunCommanderFireMissionStcController instances for dependency injection from a single
 * FireSupportService provider. get resolves that provider on each call and passes the result to
 * newInstance, so every call builds a new controller. create and the constructor only store the
 * provider, and newInstance is the direct path when the service is already at hand.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.gfm;

import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunCommanderFireMissionStcController_Factory implements Factory<GunCommanderFireMissionStcController> {
  private final Provider<FireSupportService> fireSupportServiceProvider;

  public GunCommanderFireMissionStcController_Factory(
      Provider<FireSupportService> fireSupportServiceProvider) {
    this.fireSupportServiceProvider = fireSupportServiceProvider;
  }

  @Override
  public GunCommanderFireMissionStcController get() {
    return newInstance(fireSupportServiceProvider.get());
  }

  public static GunCommanderFireMissionStcController_Factory create(
      Provider<FireSupportService> fireSupportServiceProvider) {
    return new GunCommanderFireMissionStcController_Factory(fireSupportServiceProvider);
  }

  public static GunCommanderFireMissionStcController newInstance(
      FireSupportService fireSupportService) {
    return new GunCommanderFireMissionStcController(fireSupportService);
  }
}
