/*
 * Builds TargetStcController objects for Dagger, and takes the FireSupportService from its
 * provider only when get() runs, so the lookup waits until an instance is asked for.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.stc.targets;

import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TargetStcController_Factory implements Factory<TargetStcController> {
  private final Provider<FireSupportService> fireSupportServiceProvider;

  public TargetStcController_Factory(Provider<FireSupportService> fireSupportServiceProvider) {
    this.fireSupportServiceProvider = fireSupportServiceProvider;
  }

  @Override
  public TargetStcController get() {
    return newInstance(fireSupportServiceProvider.get());
  }

  public static TargetStcController_Factory create(
      Provider<FireSupportService> fireSupportServiceProvider) {
    return new TargetStcController_Factory(fireSupportServiceProvider);
  }

  // This call compiles only because this class shares the controller's package, since the
  // controller's constructor is package-private; moving either class out of the package breaks it.
  public static TargetStcController newInstance(FireSupportService fireSupportService) {
    return new TargetStcController(fireSupportService);
  }
}
