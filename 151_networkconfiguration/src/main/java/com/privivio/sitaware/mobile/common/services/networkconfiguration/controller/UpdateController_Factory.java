/*
 * Builds UpdateController instances for Dagger from providers of the mission poller, the network
 * adapter poller and the zeroize poller. get resolves all three providers on each call and hands
 * the results to newInstance, which calls the constructor directly. That constructor starts the
 * mission and network adapter pollers, so every call to get or newInstance starts polling on the
 * poller instances it receives.
 */
package com.privivio.sitaware.mobile.common.services.networkconfiguration.controller;

import com.privivio.sitaware.mobile.common.services.zeroize.internal.ZeroizePoller;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateController_Factory implements Factory<UpdateController> {
  private final Provider<MissionPoller> missionPollerProvider;

  private final Provider<NetworkAdapterPoller> networkAdapterPollerProvider;

  private final Provider<ZeroizePoller> zeroizePollerProvider;

  public UpdateController_Factory(Provider<MissionPoller> missionPollerProvider,
      Provider<NetworkAdapterPoller> networkAdapterPollerProvider,
      Provider<ZeroizePoller> zeroizePollerProvider) {
    this.missionPollerProvider = missionPollerProvider;
    this.networkAdapterPollerProvider = networkAdapterPollerProvider;
    this.zeroizePollerProvider = zeroizePollerProvider;
  }

  @Override
  public UpdateController get() {
    // Arguments stay in constructor order: mission poller, adapter poller, then zeroize poller.
    return newInstance(missionPollerProvider.get(), networkAdapterPollerProvider.get(), zeroizePollerProvider.get());
  }

  public static UpdateController_Factory create(Provider<MissionPoller> missionPollerProvider,
      Provider<NetworkAdapterPoller> networkAdapterPollerProvider,
      Provider<ZeroizePoller> zeroizePollerProvider) {
    return new UpdateController_Factory(missionPollerProvider, networkAdapterPollerProvider, zeroizePollerProvider);
  }

  public static UpdateController newInstance(MissionPoller missionPoller,
      NetworkAdapterPoller networkAdapterPoller, ZeroizePoller zeroizePoller) {
    return new UpdateController(missionPoller, networkAdapterPoller, zeroizePoller);
  }
}
