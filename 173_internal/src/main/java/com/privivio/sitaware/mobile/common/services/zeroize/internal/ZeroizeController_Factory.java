/*
 * Builds ZeroizeController objects for Dagger from five providers, one for each constructor
 * argument. The component gets a factory through create, and each later get pulls a fresh value
 * from every provider and passes them to newInstance, which calls the constructor. The factory
 * keeps no controller of its own, so any sharing of one controller comes from the provider that
 * wraps this factory.
 */
package com.privivio.sitaware.mobile.common.services.zeroize.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.sitclient.SitClientService;
import com.privivio.sitaware.mobile.common.services.unitclient.UnitOrganizationService;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ZeroizeController_Factory implements Factory<ZeroizeController> {
  /**
   * The providers themselves are stored, not their values, so nothing is resolved until get is
   * called.
   */
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<SitClientService> sitClientServiceProvider;

  private final Provider<UnitOrganizationService> unitOrganizationServiceProvider;

  private final Provider<ZeroizeService> zeroizeServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  public ZeroizeController_Factory(Provider<NotificationService> notificationServiceProvider,
      Provider<SitClientService> sitClientServiceProvider,
      Provider<UnitOrganizationService> unitOrganizationServiceProvider,
      Provider<ZeroizeService> zeroizeServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.sitClientServiceProvider = sitClientServiceProvider;
    this.unitOrganizationServiceProvider = unitOrganizationServiceProvider;
    this.zeroizeServiceProvider = zeroizeServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
  }

  @Override
  public ZeroizeController get() {
    // Each call resolves all five providers in the constructor's parameter order and returns a new
    // controller, so two calls give two distinct controllers unless the caller wraps this factory
    // in a caching provider.
    return newInstance(notificationServiceProvider.get(),
        sitClientServiceProvider.get(),
        unitOrganizationServiceProvider.get(),
        zeroizeServiceProvider.get(),
        configurationServiceProvider.get());
  }

  /**
   * The component builds the factory through this static method, which only stores the providers
   * and resolves none of them.
   */
  public static ZeroizeController_Factory create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<SitClientService> sitClientServiceProvider,
      Provider<UnitOrganizationService> unitOrganizationServiceProvider,
      Provider<ZeroizeService> zeroizeServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider) {
    return new ZeroizeController_Factory(notificationServiceProvider, sitClientServiceProvider, unitOrganizationServiceProvider, zeroizeServiceProvider, configurationServiceProvider);
  }

  /**
   * Constructs the controller directly from services that are already resolved, passing them in
   * the order the constructor expects.
   */
  public static ZeroizeController newInstance(NotificationService notificationService,
      SitClientService sitClientService, UnitOrganizationService unitOrganizationService,
      ZeroizeService zeroizeService, ConfigurationService configurationService) {
    return new ZeroizeController(notificationService, sitClientService, unitOrganizationService, zeroizeService, configurationService);
  }
}
