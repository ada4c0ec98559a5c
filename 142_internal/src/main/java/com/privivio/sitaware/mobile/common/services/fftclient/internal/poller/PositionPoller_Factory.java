/*
 * Implements Dagger's Factory for PositionPoller. It keeps a Provider for each of the four
 * constructor dependencies and resolves all of them on every get call to build a new
 * PositionPoller. The static create method builds the factory from providers. The static
 * newInstance calls the constructor with values the caller has already resolved.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PositionPoller_Factory implements Factory<PositionPoller> {
  // None of the four providers is resolved at construction. Each is read only inside get.
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<FftTrackModel> positionModelProvider;

  private final Provider<PositionService> positionServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public PositionPoller_Factory(Provider<ConfigurationService> configurationServiceProvider,
      Provider<FftTrackModel> positionModelProvider,
      Provider<PositionService> positionServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.positionModelProvider = positionModelProvider;
    this.positionServiceProvider = positionServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public PositionPoller get() {
    // Each call creates a new PositionPoller. The factory itself stores no instance, so repeated
    // calls give separate pollers.
    return newInstance(configurationServiceProvider.get(), positionModelProvider.get(), positionServiceProvider.get(), notificationServiceProvider.get());
  }

  public static PositionPoller_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<FftTrackModel> positionModelProvider,
      Provider<PositionService> positionServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    // create is just a static way to call the constructor with the same four providers.
    return new PositionPoller_Factory(configurationServiceProvider, positionModelProvider, positionServiceProvider, notificationServiceProvider);
  }

  public static PositionPoller newInstance(ConfigurationService configurationService,
      FftTrackModel positionModel, PositionService positionService,
      NotificationService notificationService) {
    // The argument order follows the PositionPoller constructor: configuration, model, position
    // service, then notification service. This is not the order of the DirectionPoller factory.
    return new PositionPoller(configurationService, positionModel, positionService, notificationService);
  }
}
