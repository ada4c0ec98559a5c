/*
 * Builds UserPoller instances for Dagger by implementing its Factory interface. The factory holds
 * one Provider for each of the seven dependencies of the poller's injected constructor. Each get()
 * call resolves every provider and passes the values to newInstance, which calls the constructor
 * that uses the main scheduled executor. create wraps a set of providers in a new factory, and
 * newInstance builds a poller from values the caller has already resolved.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.poller;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackNotificationPublisher;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.HeartbeatModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserPoller_Factory implements Factory<UserPoller> {
  /**
   * The providers are stored unresolved; nothing is created until get() is called.
   */
  private final Provider<FftConfiguration> fftConfigurationProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<FftTrackModel> trackModelProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ConfigurationService> configurationServiceProvider;

  private final Provider<HeartbeatModel> heartbeatModelProvider;

  private final Provider<TrackNotificationPublisher> trackNotificationPublisherProvider;

  /**
   * Only assigns the fields; create calls it with the same argument order.
   */
  public UserPoller_Factory(Provider<FftConfiguration> fftConfigurationProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<FftTrackModel> trackModelProvider, Provider<UserService> userServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<HeartbeatModel> heartbeatModelProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider) {
    this.fftConfigurationProvider = fftConfigurationProvider;
    this.notificationServiceProvider = notificationServiceProvider;
    this.trackModelProvider = trackModelProvider;
    this.userServiceProvider = userServiceProvider;
    this.configurationServiceProvider = configurationServiceProvider;
    this.heartbeatModelProvider = heartbeatModelProvider;
    this.trackNotificationPublisherProvider = trackNotificationPublisherProvider;
  }

  @Override
  public UserPoller get() {
    // Each call resolves every provider again and builds a new poller, so sharing one poller
    // depends on how the caller scopes this factory.
    return newInstance(fftConfigurationProvider.get(), notificationServiceProvider.get(), trackModelProvider.get(), userServiceProvider.get(), configurationServiceProvider.get(), heartbeatModelProvider.get(), trackNotificationPublisherProvider.get());
  }

  /**
   * Static creation path that wraps the providers without calling them.
   */
  public static UserPoller_Factory create(
      Provider<FftConfiguration> fftConfigurationProvider,
      Provider<NotificationService> notificationServiceProvider,
      Provider<FftTrackModel> trackModelProvider, Provider<UserService> userServiceProvider,
      Provider<ConfigurationService> configurationServiceProvider,
      Provider<HeartbeatModel> heartbeatModelProvider,
      Provider<TrackNotificationPublisher> trackNotificationPublisherProvider) {
    return new UserPoller_Factory(fftConfigurationProvider, notificationServiceProvider, trackModelProvider, userServiceProvider, configurationServiceProvider, heartbeatModelProvider, trackNotificationPublisherProvider);
  }

  /**
   * Uses the seven-argument constructor, so the poller always gets the main scheduled executor;
   * the constructor that takes an executor is not reached from here.
   */
  public static UserPoller newInstance(FftConfiguration fftConfiguration,
      NotificationService notificationService, FftTrackModel trackModel, UserService userService,
      ConfigurationService configurationService, HeartbeatModel heartbeatModel,
      TrackNotificationPublisher trackNotificationPublisher) {
    return new UserPoller(fftConfiguration, notificationService, trackModel, userService, configurationService, heartbeatModel, trackNotificationPublisher);
  }
}
