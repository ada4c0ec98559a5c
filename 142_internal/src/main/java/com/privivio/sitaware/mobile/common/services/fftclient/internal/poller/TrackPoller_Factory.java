/*
 * Implements Dagger's Factory for TrackPoller. It holds providers for the track controller, track
 * service, configuration service and notification service, and on each get it resolves them all
 * and constructs a new TrackPoller through newInstance. The static create method wraps providers
 * in a factory. newInstance builds the poller directly from resolved values.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackController;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackPoller_Factory implements Factory<TrackPoller> {
  // Stored as providers, so the controller and the services are looked up only when get runs.
  private final Provider<TrackController> trackControllerProvider;

  private final Provider<TrackService> trackServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public TrackPoller_Factory(Provider<TrackController> trackControllerProvider,
      Provider<TrackService> trackServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.trackControllerProvider = trackControllerProvider;
    this.trackServiceProvider = trackServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public TrackPoller get() {
    // Every call resolves the four providers again and returns a separate TrackPoller. No instance
    // is kept by the factory.
    return newInstance(trackControllerProvider.get(), trackServiceProvider.get(), configurationServiceProvider.get(), notificationServiceProvider.get());
  }

  public static TrackPoller_Factory create(
      Provider<TrackController> trackControllerProvider,
      Provider<TrackService> trackServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<NotificationService> notificationServiceProvider) {
    // Only stores the providers; nothing is resolved at this point.
    return new TrackPoller_Factory(trackControllerProvider, trackServiceProvider, configurationServiceProvider, notificationServiceProvider);
  }

  public static TrackPoller newInstance(TrackController trackController,
      TrackService trackService, ConfigurationService configurationService,
      NotificationService notificationService) {
    // The arguments follow the TrackPoller constructor order: controller, track service,
    // configuration, then notification service.
    return new TrackPoller(trackController, trackService, configurationService, notificationService);
  }
}
