/*
 * Supplies ZeroizePoller objects from providers of the zeroize service, the shared controller and
 * the mission manager. A call to create only keeps the providers, while get resolves them and
 * builds the poller through newInstance.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal;

import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZeroizePoller_Factory implements Factory<ZeroizePoller> {
  private final Provider<ZeroizeService> serviceProvider;

  private final Provider<ZeroizeController> controllerProvider;

  private final Provider<MissionManager> missionManagerProvider;

  public ZeroizePoller_Factory(Provider<ZeroizeService> serviceProvider,
      Provider<ZeroizeController> controllerProvider,
      Provider<MissionManager> missionManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.controllerProvider = controllerProvider;
    this.missionManagerProvider = missionManagerProvider;
  }

  @Override
  public ZeroizePoller get() {
    // A new poller is built on every call, so the single poller seen by the component comes from
    // the caching provider it wraps around this factory.
    return newInstance(serviceProvider.get(), controllerProvider.get(), missionManagerProvider.get());
  }

  public static ZeroizePoller_Factory create(Provider<ZeroizeService> serviceProvider,
      Provider<ZeroizeController> controllerProvider,
      Provider<MissionManager> missionManagerProvider) {
    return new ZeroizePoller_Factory(serviceProvider, controllerProvider, missionManagerProvider);
  }

  /**
   * The arguments follow the poller constructor's order: service, controller, mission manager.
   */
  public static ZeroizePoller newInstance(ZeroizeService service, ZeroizeController controller,
      MissionManager missionManager) {
    return new ZeroizePoller(service, controller, missionManager);
  }
}
