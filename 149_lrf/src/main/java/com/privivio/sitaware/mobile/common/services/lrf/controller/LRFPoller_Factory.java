/*
 * Builds LRFPoller instances from five providers, one per constructor argument. get asks every
 * provider for a value on each call and passes the values to newInstance, which calls the
 * constructor, while create only wraps the providers without fetching anything. Because the poller
 * constructor reads the poll interval from the configuration service, each get call reads that
 * setting again.
 */
package com.privivio.sitaware.mobile.common.services.lrf.controller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.tactical.comms.service.lrf.LRFService2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LRFPoller_Factory implements Factory<LRFPoller> {
  private final Provider<LRFService2> serviceProvider;

  private final Provider<LRFStore> lrfStoreProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<LRFMeasurementHandler> measurementHandlerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public LRFPoller_Factory(Provider<LRFService2> serviceProvider,
      Provider<LRFStore> lrfStoreProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<LRFMeasurementHandler> measurementHandlerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.serviceProvider = serviceProvider;
    this.lrfStoreProvider = lrfStoreProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.measurementHandlerProvider = measurementHandlerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public LRFPoller get() {
    // Providers are read in argument order: service, store, configuration, handler, notification.
    // The configuration service must be ready here, because the constructor reads the interval
    // setting at once.
    return newInstance(serviceProvider.get(), lrfStoreProvider.get(), configurationServiceProvider.get(), measurementHandlerProvider.get(), notificationServiceProvider.get());
  }

  public static LRFPoller_Factory create(Provider<LRFService2> serviceProvider,
      Provider<LRFStore> lrfStoreProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<LRFMeasurementHandler> measurementHandlerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new LRFPoller_Factory(serviceProvider, lrfStoreProvider, configurationServiceProvider, measurementHandlerProvider, notificationServiceProvider);
  }

  /**
   * Builds a poller from values that are already available, with no providers involved.
   */
  public static LRFPoller newInstance(LRFService2 service, LRFStore lrfStore,
      ConfigurationService configurationService, LRFMeasurementHandler measurementHandler,
      NotificationService notificationService) {
    return new LRFPoller(service, lrfStore, configurationService, measurementHandler, notificationService);
  }
}
