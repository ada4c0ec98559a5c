/*
 * Dagger factory for GunStcPoller: get resolves the gun store controller, configuration service
 * and fire support service providers and passes the results to newInstance, which calls the
 * constructor with them in that order. Every get call constructs a new poller.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.stc.gun;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.controller.GunStoreController;
import com.privivio.sitaware.tactical.comms.service.firesupport.FireSupportService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GunStcPoller_Factory implements Factory<GunStcPoller> {
  private final Provider<GunStoreController> gunStoreControllerProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  /**
   * Supplies the service that the poller passes to its superclass constructor.
   */
  private final Provider<FireSupportService> fireSupportServiceProvider;

  public GunStcPoller_Factory(
      Provider<GunStoreController> gunStoreControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> fireSupportServiceProvider) {
    this.gunStoreControllerProvider = gunStoreControllerProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.fireSupportServiceProvider = fireSupportServiceProvider;
  }

  /**
   * The constructor uses the configuration service to read the poll interval, so that service must
   * be ready when get is called.
   */
  @Override
  public GunStcPoller get() {
    return newInstance(
        gunStoreControllerProvider.get(),
        configurationServiceProvider.get(),
        fireSupportServiceProvider.get());
  }

  /**
   * Only stores the providers; none is resolved until get is called.
   */
  public static GunStcPoller_Factory create(
      Provider<GunStoreController> gunStoreControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FireSupportService> fireSupportServiceProvider) {
    return new GunStcPoller_Factory(
        gunStoreControllerProvider, configurationServiceProvider, fireSupportServiceProvider);
  }

  /**
   * Static path for building a poller from ready instances without any provider.
   */
  public static GunStcPoller newInstance(
      GunStoreController gunStoreController,
      ConfigurationService configurationService,
      FireSupportService fireSupportService) {
    return new GunStcPoller(
        gunStoreController, configurationService, fireSupportService);
  }
}
