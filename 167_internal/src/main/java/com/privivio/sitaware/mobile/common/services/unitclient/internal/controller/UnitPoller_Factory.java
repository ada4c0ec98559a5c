/*
 * Builds UnitPoller instances for Dagger from four providers, one per constructor dependency. get
 * resolves them and calls newInstance. create wraps the providers in a new factory, and
 * newInstance constructs a poller directly from resolved dependencies.
 */
package com.privivio.sitaware.mobile.common.services.unitclient.internal.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.tactical.comms.service.unit.UnitService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitPoller_Factory implements Factory<UnitPoller> {
  private final Provider<UnitUpdateController> unitUpdateControllerProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<UnitService> unitServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public UnitPoller_Factory(Provider<UnitUpdateController> unitUpdateControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<UnitService> unitServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.unitUpdateControllerProvider = unitUpdateControllerProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.unitServiceProvider = unitServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public UnitPoller get() {
    // Every call resolves each provider again and returns a new UnitPoller. Whether only one
    // poller exists depends on how this factory is scoped where it is used.
    return newInstance(unitUpdateControllerProvider.get(), configurationServiceProvider.get(), unitServiceProvider.get(), notificationServiceProvider.get());
  }

  public static UnitPoller_Factory create(Provider<UnitUpdateController> unitUpdateControllerProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<UnitService> unitServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    // The providers are stored in the order given, which matches the order get uses when it
    // resolves them.
    return new UnitPoller_Factory(unitUpdateControllerProvider, configurationServiceProvider, unitServiceProvider, notificationServiceProvider);
  }

  public static UnitPoller newInstance(UnitUpdateController unitUpdateController,
      ConfigurationService configurationService, UnitService unitService,
      NotificationService notificationService) {
    // The arguments follow the UnitPoller constructor order. The configuration service is needed
    // for the poll delay read in that constructor.
    return new UnitPoller(unitUpdateController, configurationService, unitService, notificationService);
  }
}
