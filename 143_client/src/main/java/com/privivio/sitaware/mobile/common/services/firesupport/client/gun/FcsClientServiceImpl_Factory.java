/*
 * Supplies FcsClientServiceImpl instances for dependency injection from four providers, one per
 * constructor argument. get reads the current value from each provider and builds a new instance
 * on every call; this class keeps no instance between calls. create wraps a set of providers in a
 * factory, and newInstance builds directly from plain values. The argument order in both static
 * methods must match the constructor's.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.fcs.notification.FcsNotificationService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.met.service.MetFileService;
import com.privivio.sitaware.mobile.common.services.firesupport.client.gun.stc.FcsIntegrationServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FcsClientServiceImpl_Factory implements Factory<FcsClientServiceImpl> {
  private final Provider<MetFileService> metFileServiceProvider;

  private final Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<FcsNotificationService> fcsNotificationServiceProvider;

  public FcsClientServiceImpl_Factory(
      Provider<MetFileService> metFileServiceProvider,
      Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<FcsNotificationService> fcsNotificationServiceProvider) {
    this.metFileServiceProvider = metFileServiceProvider;
    this.fcsIntegrationServiceProvider = fcsIntegrationServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.fcsNotificationServiceProvider = fcsNotificationServiceProvider;
  }

  @Override
  public FcsClientServiceImpl get() {
    // Providers are queried at each get, not when the factory is built, so each new instance reads
    // the integration service provider afresh.
    return newInstance(metFileServiceProvider.get(), fcsIntegrationServiceProvider.get(), notificationServiceProvider.get(), fcsNotificationServiceProvider.get());
  }

  public static FcsClientServiceImpl_Factory create(
      Provider<MetFileService> metFileServiceProvider,
      Provider<FcsIntegrationServiceProvider> fcsIntegrationServiceProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<FcsNotificationService> fcsNotificationServiceProvider) {
    return new FcsClientServiceImpl_Factory(metFileServiceProvider, fcsIntegrationServiceProvider, notificationServiceProvider, fcsNotificationServiceProvider);
  }

  public static FcsClientServiceImpl newInstance(MetFileService metFileService,
      FcsIntegrationServiceProvider fcsIntegrationServiceProvider,
      NotificationService notificationService, FcsNotificationService fcsNotificationService) {
    // The FcsIntegrationServiceProvider itself is passed, not its service; the constructor
    // extracts the service.
    return new FcsClientServiceImpl(metFileService, fcsIntegrationServiceProvider, notificationService, fcsNotificationService);
  }
}
