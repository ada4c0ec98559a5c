/*
 * Builds SitPoller instances. It holds one provider for each of the poller's four constructor
 * arguments. get() takes one value from each provider and passes them to newInstance, and the
 * static create and newInstance methods let callers build either the factory or a poller directly.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.internal.controller;

import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.model.SitModel;
import com.privivio.sitaware.mobile.common.services.sitclient.internal.settings.SitConfiguration;
import com.privivio.sitaware.tactical.comms.service.v2.sit.SitService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SitPoller_Factory implements Factory<SitPoller> {
  // Supplies the model that receives the poller's change sets.
  private final Provider<SitModel> sitModelProvider;

  // Supplies the configuration that gives the poller its interval and its active missions.
  private final Provider<SitConfiguration> sitConfigurationProvider;

  // Supplies the SIT service that is passed on to the base poller.
  private final Provider<SitService> sitServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public SitPoller_Factory(Provider<SitModel> sitModelProvider,
      Provider<SitConfiguration> sitConfigurationProvider,
      Provider<SitService> sitServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.sitModelProvider = sitModelProvider;
    this.sitConfigurationProvider = sitConfigurationProvider;
    this.sitServiceProvider = sitServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public SitPoller get() {
    // Arguments follow the poller constructor order: model, configuration, service, notification
    // service. Each get() requests all four again and builds a new poller.
    return newInstance(sitModelProvider.get(), sitConfigurationProvider.get(), sitServiceProvider.get(), notificationServiceProvider.get());
  }

  public static SitPoller_Factory create(Provider<SitModel> sitModelProvider,
      Provider<SitConfiguration> sitConfigurationProvider,
      Provider<SitService> sitServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new SitPoller_Factory(sitModelProvider, sitConfigurationProvider, sitServiceProvider, notificationServiceProvider);
  }

  // The poller constructor is package-private, so code outside this package has to create a poller
  // through this method.
  public static SitPoller newInstance(SitModel sitModel, SitConfiguration sitConfiguration,
      SitService sitService, NotificationService notificationService) {
    return new SitPoller(sitModel, sitConfiguration, sitService, notificationService);
  }
}
