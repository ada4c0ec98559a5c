/*
 * Implements Dagger's Factory for DirectionPoller. It holds one Provider per constructor
 * dependency, and on each get call it pulls a value from every provider and builds a new
 * DirectionPoller through newInstance. The static create method builds the factory itself.
 * newInstance calls the constructor directly with dependencies that are already resolved.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DirectionPoller_Factory implements Factory<DirectionPoller> {
  // The providers are stored unresolved. Nothing is fetched from them until get is called.
  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<DirectionService> directionServiceProvider;

  private final Provider<FftTrackModel> positionModelProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public DirectionPoller_Factory(Provider<ConfigurationService> configurationServiceProvider,
      Provider<DirectionService> directionServiceProvider,
      Provider<FftTrackModel> positionModelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.configurationServiceProvider = configurationServiceProvider;
    this.directionServiceProvider = directionServiceProvider;
    this.positionModelProvider = positionModelProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public DirectionPoller get() {
    // Each call resolves all four providers and returns a new poller. The factory keeps no
    // instance of its own, so it does no caching despite the @Singleton on the poller.
    return newInstance(configurationServiceProvider.get(), directionServiceProvider.get(), positionModelProvider.get(), notificationServiceProvider.get());
  }

  public static DirectionPoller_Factory create(
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<DirectionService> directionServiceProvider,
      Provider<FftTrackModel> positionModelProvider,
      Provider<NotificationService> notificationServiceProvider) {
    // create only wraps the providers. No dependency is resolved here.
    return new DirectionPoller_Factory(configurationServiceProvider, directionServiceProvider, positionModelProvider, notificationServiceProvider);
  }

  public static DirectionPoller newInstance(ConfigurationService configurationService,
      DirectionService directionService, FftTrackModel positionModel,
      NotificationService notificationService) {
    // The argument order must match the DirectionPoller constructor: configuration, direction
    // service, model, then notification service.
    return new DirectionPoller(configurationService, directionService, positionModel, notificationService);
  }
}
