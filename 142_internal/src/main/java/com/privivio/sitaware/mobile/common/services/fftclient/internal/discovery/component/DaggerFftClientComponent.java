/*
 * Builds the object graph of the FFT client from nine externally supplied services and injects its
 * parts into a FftClientModuleLoader. The nested Factory checks each service for null and calls
 * the constructor. The constructor keeps five services as plain fields and then has initialize
 * wire a chain of providers, each one built from providers created before it. Most providers are
 * wrapped by Dagger's DoubleCheck, so one component hands out a single shared track model,
 * configuration, publisher, set of pollers and connection handler. The private get methods build
 * fresh service and notification objects each time inject runs.
 */
package com.privivio.sitaware.mobile.common.services.fftclient.internal.discovery.component;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.mobile.common.framework.api.feature.FeatureService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.FftClientModuleLoader;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.FftClientModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.FftClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.FftClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.PositionClientServiceImpl;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.PositionClientServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.FftServiceProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.FftServiceProvider_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.FftStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.FftStcConnectionHandler_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.MissionObserver;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.MissionObserver_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackController;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackController_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackHandlerRegistrationServiceImpl;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackHandlerRegistrationServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackNotificationPublisher;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackNotificationPublisher_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackUtility;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.controller.TrackUtility_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.FftTrackModel_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.HeartbeatModel;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.model.HeartbeatModel_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.FftNotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.HeartbeatNotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.HeartbeatNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.notification.PositionNotificationProvider;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.DirectionPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.DirectionPoller_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.PositionPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.PositionPoller_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPoller_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPositionPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.TrackPositionPoller_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.UserPoller;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.poller.UserPoller_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration;
import com.privivio.sitaware.mobile.common.services.fftclient.internal.settings.FftConfiguration_Factory;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.TrackHandlerRegistrationService;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements FftClientComponent; instances can only come from factory(), because the constructor
 * is private.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFftClientComponent implements FftClientComponent {
  // These five services are stored directly because the get methods below pass them straight into
  // newInstance calls rather than reading them through providers.
  private final NotificationService notificationService;

  private final TrackTacticalService trackTacticalService;

  private final PositionService positionService;

  private final TrackService trackService;

  private final FeatureService featureService;

  // Provider fields are assigned only in initialize, so they stay null until the constructor has
  // finished calling it.
  private Provider<FftTrackModel> fftTrackModelProvider;

  private Provider<NotificationService> notificationServiceProvider;

  private Provider<ConfigurationService> configurationServiceProvider;

  private Provider<FftConfiguration> fftConfigurationProvider;

  // Not wrapped in DoubleCheck, so every get on this provider returns a new TrackUtility, although
  // each one is built from the same cached FftConfiguration.
  private Provider<TrackUtility> trackUtilityProvider;

  // One cached instance per component; the same object is given to TrackNotificationPublisher and,
  // cast to its interface, to the module loader.
  private Provider<TrackHandlerRegistrationServiceImpl> trackHandlerRegistrationServiceImplProvider;

  private Provider<TrackNotificationPublisher> trackNotificationPublisherProvider;

  private Provider<TrackController> trackControllerProvider;

  private Provider<TrackService> trackServiceProvider;

  private Provider<TrackPoller> trackPollerProvider;

  private Provider<FftSearchService> fftSearchServiceProvider;

  private Provider<FftServiceProvider> fftServiceProvider;

  private Provider<UserService> userServiceProvider;

  private Provider<HeartbeatModel> heartbeatModelProvider;

  private Provider<UserPoller> userPollerProvider;

  private Provider<TrackPositionPoller> trackPositionPollerProvider;

  private Provider<PositionService> positionServiceProvider;

  private Provider<PositionPoller> positionPollerProvider;

  private Provider<DirectionService> directionServiceProvider;

  private Provider<DirectionPoller> directionPollerProvider;

  private Provider<MissionObserver> missionObserverProvider;

  private Provider<FftStcConnectionHandler> fftStcConnectionHandlerProvider;

  private Provider<HeartbeatNotificationProvider> heartbeatNotificationProvider;

  // The get methods rely on both the plain fields and the providers set by initialize, so none of
  // them may run before this constructor returns.
  private DaggerFftClientComponent(NotificationService notificationServiceParam,
      ConfigurationService configurationServiceParam, UserService userServiceParam,
      TrackService trackServiceParam, TrackTacticalService trackTacticalServiceParam,
      PositionService positionServiceParam, DirectionService directionServiceParam,
      FeatureService featureServiceParam, FftSearchService fftSearchServiceParam) {
    this.notificationService = notificationServiceParam;
    this.trackTacticalService = trackTacticalServiceParam;
    this.positionService = positionServiceParam;
    this.trackService = trackServiceParam;
    this.featureService = featureServiceParam;
    initialize(notificationServiceParam, configurationServiceParam, userServiceParam, trackServiceParam, trackTacticalServiceParam, positionServiceParam, directionServiceParam, featureServiceParam, fftSearchServiceParam);

  }

  // Each call returns a new Factory with no state; two create calls yield two independent
  // components, each with its own cached instances.
  public static FftClientComponent.Factory factory() {
    return new Factory();
  }

  // Builds a new PositionClientServiceImpl on every call. The track model and track poller come
  // from cached providers, so they are shared with every other consumer in this component.
  private PositionClientServiceImpl getPositionClientServiceImpl() {
    return PositionClientServiceImpl_Factory.newInstance(fftTrackModelProvider.get(), notificationService, trackTacticalService, positionService, trackPollerProvider.get(), trackService, featureService);
  }

  // Also new per call, while the track model, poller, publisher and FftServiceProvider it receives
  // are the cached instances used across the graph.
  private FftClientServiceImpl getFftClientServiceImpl() {
    return FftClientServiceImpl_Factory.newInstance(fftTrackModelProvider.get(), trackService, trackTacticalService, trackPollerProvider.get(), trackNotificationPublisherProvider.get(), fftServiceProvider.get());
  }

  // Creates its own TrackUtility instead of going through trackUtilityProvider; both paths read
  // the same cached FftConfiguration.
  private TrackUtility getTrackUtility() {
    return new TrackUtility(fftConfigurationProvider.get());
  }

  // Each call creates a new notification provider and a new TrackUtility for it, combined with the
  // shared track model and publisher.
  private FftNotificationProvider getFftNotificationProvider() {
    return new FftNotificationProvider(getTrackUtility(), fftTrackModelProvider.get(), trackNotificationPublisherProvider.get());
  }

  private PositionNotificationProvider getPositionNotificationProvider() {
    return new PositionNotificationProvider(fftTrackModelProvider.get());
  }

  // Order matters: each create call receives provider fields that must already be assigned, for
  // example fftConfigurationProvider before trackUtilityProvider and trackControllerProvider
  // before trackPollerProvider. Moving a line above its dependencies would pass null. Objects are
  // produced only when get is first called; DoubleCheck caches that first result with
  // double-checked locking, so concurrent first calls still see one instance.
  @SuppressWarnings("unchecked")
  private void initialize(final NotificationService notificationServiceParam,
      final ConfigurationService configurationServiceParam, final UserService userServiceParam,
      final TrackService trackServiceParam, final TrackTacticalService trackTacticalServiceParam,
      final PositionService positionServiceParam, final DirectionService directionServiceParam,
      final FeatureService featureServiceParam, final FftSearchService fftSearchServiceParam) {
    // The most widely shared object: the publisher, controller, FftServiceProvider, every poller,
    // the connection handler and the get methods all receive this one cached provider.
    this.fftTrackModelProvider = DoubleCheck.provider(FftTrackModel_Factory.create());
    // Bound services are wrapped in InstanceFactory so they can be passed where factories expect
    // providers; get always returns the object handed to the component.
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    this.configurationServiceProvider = InstanceFactory.create(configurationServiceParam);
    this.fftConfigurationProvider = DoubleCheck.provider(FftConfiguration_Factory.create(configurationServiceProvider));
    this.trackUtilityProvider = TrackUtility_Factory.create(fftConfigurationProvider);
    this.trackHandlerRegistrationServiceImplProvider = DoubleCheck.provider(TrackHandlerRegistrationServiceImpl_Factory.create());
    this.trackNotificationPublisherProvider = DoubleCheck.provider(TrackNotificationPublisher_Factory.create(notificationServiceProvider, trackHandlerRegistrationServiceImplProvider, fftTrackModelProvider));
    this.trackControllerProvider = DoubleCheck.provider(TrackController_Factory.create(fftTrackModelProvider, notificationServiceProvider, trackUtilityProvider, trackNotificationPublisherProvider));
    this.trackServiceProvider = InstanceFactory.create(trackServiceParam);
    // The poller receives the cached controller, which in turn holds the cached publisher, so
    // track updates from polling reach the same publisher used elsewhere.
    this.trackPollerProvider = DoubleCheck.provider(TrackPoller_Factory.create(trackControllerProvider, trackServiceProvider, configurationServiceProvider, notificationServiceProvider));
    this.fftSearchServiceProvider = InstanceFactory.create(fftSearchServiceParam);
    this.fftServiceProvider = DoubleCheck.provider(FftServiceProvider_Factory.create(fftSearchServiceProvider, configurationServiceProvider, fftTrackModelProvider));
    this.userServiceProvider = InstanceFactory.create(userServiceParam);
    this.heartbeatModelProvider = DoubleCheck.provider(HeartbeatModel_Factory.create());
    // UserPoller and HeartbeatNotificationProvider receive the same cached HeartbeatModel
    // instance.
    this.userPollerProvider = DoubleCheck.provider(UserPoller_Factory.create(fftConfigurationProvider, notificationServiceProvider, fftTrackModelProvider, userServiceProvider, configurationServiceProvider, heartbeatModelProvider, trackNotificationPublisherProvider));
    this.trackPositionPollerProvider = DoubleCheck.provider(TrackPositionPoller_Factory.create(fftConfigurationProvider, fftTrackModelProvider, trackServiceProvider, trackUtilityProvider, configurationServiceProvider, trackNotificationPublisherProvider, notificationServiceProvider));
    this.positionServiceProvider = InstanceFactory.create(positionServiceParam);
    this.positionPollerProvider = DoubleCheck.provider(PositionPoller_Factory.create(configurationServiceProvider, fftTrackModelProvider, positionServiceProvider, notificationServiceProvider));
    this.directionServiceProvider = InstanceFactory.create(directionServiceParam);
    this.directionPollerProvider = DoubleCheck.provider(DirectionPoller_Factory.create(configurationServiceProvider, directionServiceProvider, fftTrackModelProvider, notificationServiceProvider));
    this.missionObserverProvider = DoubleCheck.provider(MissionObserver_Factory.create(fftConfigurationProvider));
    // The connection handler takes the providers of all five pollers, the mission observer and the
    // publisher, so the instances it controls are the same ones used everywhere else in this
    // component.
    this.fftStcConnectionHandlerProvider = DoubleCheck.provider(FftStcConnectionHandler_Factory.create(fftTrackModelProvider, notificationServiceProvider, trackPollerProvider, userPollerProvider, trackPositionPollerProvider, positionPollerProvider, fftConfigurationProvider, directionPollerProvider, missionObserverProvider, trackNotificationPublisherProvider));
    this.heartbeatNotificationProvider = DoubleCheck.provider(HeartbeatNotificationProvider_Factory.create(heartbeatModelProvider));
  }

  // Each call builds fresh position and FFT client services and notification providers, but reuses
  // the cached connection handler, heartbeat provider and registration service. Injecting two
  // loaders therefore gives them separate service objects over one shared model.
  @Override
  public void inject(FftClientModuleLoader activator) {
    injectFftClientModuleLoader(activator);
  }

  // Sets seven members on the given loader and returns that same instance.
  private FftClientModuleLoader injectFftClientModuleLoader(FftClientModuleLoader instance) {
    FftClientModuleLoader_MembersInjector.injectPositionClientService(instance, getPositionClientServiceImpl());
    FftClientModuleLoader_MembersInjector.injectFftClientService(instance, getFftClientServiceImpl());
    FftClientModuleLoader_MembersInjector.injectFftController(instance, fftStcConnectionHandlerProvider.get());
    FftClientModuleLoader_MembersInjector.injectNotificationProvider(instance, getFftNotificationProvider());
    FftClientModuleLoader_MembersInjector.injectPositionNotificationProvider(instance, getPositionNotificationProvider());
    FftClientModuleLoader_MembersInjector.injectHeartbeatNotificationProvider(instance, heartbeatNotificationProvider.get());
    // The cast exposes the cached implementation through its interface type; it is the same object
    // the publisher was built with.
    FftClientModuleLoader_MembersInjector.injectTrackHandlerRegistrationService(instance, (TrackHandlerRegistrationService) trackHandlerRegistrationServiceImplProvider.get());
    return instance;
  }

  // Creates the component only after all nine services have passed the null checks.
  private static final class Factory implements FftClientComponent.Factory {
    @Override
    public FftClientComponent create(NotificationService notificationService,
        ConfigurationService configurationService, UserService userService,
        TrackService trackService, TrackTacticalService trackTacticalService,
        PositionService positionService, DirectionService directionService,
        FeatureService featureService, FftSearchService fftSearchService) {
      // Every argument is checked before construction, so a null service fails at once with a
      // NullPointerException rather than later inside a provider.
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(configurationService);
      Preconditions.checkNotNull(userService);
      Preconditions.checkNotNull(trackService);
      Preconditions.checkNotNull(trackTacticalService);
      Preconditions.checkNotNull(positionService);
      Preconditions.checkNotNull(directionService);
      Preconditions.checkNotNull(featureService);
      Preconditions.checkNotNull(fftSearchService);
      return new DaggerFftClientComponent(notificationService, configurationService, userService, trackService, trackTacticalService, positionService, directionService, featureService, fftSearchService);
    }
  }
}
