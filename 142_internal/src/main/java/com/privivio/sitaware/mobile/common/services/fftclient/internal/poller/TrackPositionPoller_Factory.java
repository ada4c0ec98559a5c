/*
 * Builds TrackPositionPoller instances for Dagger by implementing its Factory interface. The
 * factory holds one Provider for each of the poller's seven constructor dependencies. Each get()
 * call asks every provider for a value and passes the values to newInstance in constructor order.
 * create wraps a set of providers in a new factory, and newInstance builds a poller directly from
 * values the caller has already resolved.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackNotificationPublisher;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackUtility;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrackPositionPoller_Factory implements Factory<TrackPositionPoller> {
  /**
   * Each provider is kept unresolved until get() runs, so building the factory does not create any
   * dependency.
   */
  private final Provider<FftConfiguration> fftConfigurationProvider;

  private final Provider<FftTrackModel> trackModelProvider;

  private final Provider<TrackService> trackServiceProvider;

  private final Provider<TrackUtility> trackUtilityProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<TrackNotificationPublisher> trackNotificationPublisherProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  /**
   * Only stores the providers; create is the static entry point that calls this constructor with
   * the same arguments.
   */
  public TrackPositionPoller_Factory(Provider<FftConfiguration> fftConfigurationProvider,
      Provider<FftTrackModel> trackModelProvider, Provider<TrackService> trackServiceProvider,
      Provider<TrackUtility> trackUtilityProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.fftConfigurationProvider = fftConfigurationProvider;
    this.trackModelProvider = trackModelProvider;
    this.trackServiceProvider = trackServiceProvider;
    this.trackUtilityProvider = trackUtilityProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.trackNotificationPublisherProvider = trackNotificationPublisherProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public TrackPositionPoller get() {
    // Every provider is called again on each get(), so two calls share a dependency only if that
    // provider returns the same object both times; the poller itself is always new.
    return newInstance(fftConfigurationProvider.get(), trackModelProvider.get(), trackServiceProvider.get(), trackUtilityProvider.get(), configurationServiceProvider.get(), trackNotificationPublisherProvider.get(), notificationServiceProvider.get());
  }

  /**
   * Static creation path that wraps the seven providers without resolving any of them.
   */
  public static TrackPositionPoller_Factory create(
      Provider<FftConfiguration> fftConfigurationProvider, Provider<FftTrackModel> trackModelProvider,
      Provider<TrackService> trackServiceProvider, Provider<TrackUtility> trackUtilityProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new TrackPositionPoller_Factory(fftConfigurationProvider, trackModelProvider, trackServiceProvider, trackUtilityProvider, configurationServiceProvider, trackNotificationPublisherProvider, notificationServiceProvider);
  }

  /**
   * Bypasses the providers completely: the caller supplies every dependency, and the arguments go
   * to the constructor in the same order.
   */
  public static TrackPositionPoller newInstance(FftConfiguration fftConfiguration,
      FftTrackModel trackModel, TrackService trackService, TrackUtility trackUtility,
      ConfigurationService configurationService,
      TrackNotificationPublisher trackNotificationPublisher,
      NotificationService notificationService) {
    return new TrackPositionPoller(fftConfiguration, trackModel, trackService, trackUtility, configurationService, trackNotificationPublisher, notificationService);
  }
}
