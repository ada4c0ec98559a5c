/*
 * Assembles the video symbol sharing object graph from eight externally supplied services and
 * injects five of its objects into a VideoSymbolSharingServiceModuleLoader. Callers go through
 * factory().create(...), which null-checks every argument before the private constructor runs
 * initialize to wire all providers once. Outside services are wrapped as fixed-instance providers.
 * The store, both controllers, the service implementation, the notification provider and the
 * connection handler are each wrapped in DoubleCheck, so within one component every consumer
 * shares a single lazily built instance. None of those six is constructed until inject first calls
 * get() on their providers.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.discovery.component;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.VideoSymbolSharingServiceImpl;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.VideoSymbolSharingServiceImpl_Factory;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.VideoSymbolSharingServiceModuleLoader;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.VideoSymbolSharingServiceModuleLoader_MembersInjector;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolFilteringController;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolFilteringController_Factory;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolSharingController;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolSharingController_Factory;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.notification.VideoFeedSharedNotificationProvider;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.notification.VideoFeedSharedNotificationProvider_Factory;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.stc.VideoSymbolSharingStcConnectionHandler;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.stc.VideoSymbolSharingStcConnectionHandler_Factory;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.store.SharedVideoFeedStore;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.store.SharedVideoFeedStore_Factory;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataPublisher;
import com.privivio.sitaware.video.track.sharing.lib.VideoTrackSharer;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerVideoSymbolSharingServiceComponent implements VideoSymbolSharingServiceComponent {
  /**
   * Provider fields are written only in initialize and read afterwards, and each is set once per
   * component.
   */
  private Provider<DatabaseService> databaseServiceProvider;

  private Provider<SharedVideoFeedStore> sharedVideoFeedStoreProvider;

  private Provider<NotificationService> notificationServiceProvider;

  private Provider<VideoTrackSharer> videoTrackSharerProvider;

  private Provider<SystemSettings> systemSettingsProvider;

  private Provider<VideoSymbolSharingController> videoSymbolSharingControllerProvider;

  private Provider<KlvMetadataPublisher> klvMetadataPublisherProvider;

  private Provider<FftClientService> fftClientServiceProvider;

  private Provider<ExternalTrackService> externalTrackServiceProvider;

  private Provider<MissionManager> missionManagerProvider;

  private Provider<VideoSymbolFilteringController> videoSymbolFilteringControllerProvider;

  private Provider<VideoSymbolSharingServiceImpl> videoSymbolSharingServiceImplProvider;

  private Provider<VideoFeedSharedNotificationProvider> videoFeedSharedNotificationProvider;

  private Provider<VideoSymbolSharingStcConnectionHandler> videoSymbolSharingStcConnectionHandlerProvider;

  private DaggerVideoSymbolSharingServiceComponent(NotificationService notificationServiceParam,
      DatabaseService databaseServiceParam, ExternalTrackService externalTrackServiceParam,
      VideoTrackSharer videoTrackSharerParam, SystemSettings systemSettingsParam,
      MissionManager missionManagerParam, FftClientService fftClientServiceParam,
      KlvMetadataPublisher klvMetadataPublisherParam) {

    // All wiring happens here, so a component is fully usable as soon as the constructor returns.
    initialize(notificationServiceParam, databaseServiceParam, externalTrackServiceParam, videoTrackSharerParam, systemSettingsParam, missionManagerParam, fftClientServiceParam, klvMetadataPublisherParam);

  }

  /**
   * Sole public entry point; the constructor is private, so every component passes the null checks
   * in Factory.create.
   */
  public static VideoSymbolSharingServiceComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final NotificationService notificationServiceParam,
      final DatabaseService databaseServiceParam, final ExternalTrackService externalTrackServiceParam,
      final VideoTrackSharer videoTrackSharerParam, final SystemSettings systemSettingsParam,
      final MissionManager missionManagerParam, final FftClientService fftClientServiceParam,
      final KlvMetadataPublisher klvMetadataPublisherParam) {
    // Field order matters: each factory create call below receives the current value of the
    // provider fields it depends on, so those fields must already be assigned. Moving the store
    // line after the controller line, for example, would hand the controller factory a null
    // provider and fail only when get() is called.
    this.databaseServiceProvider = InstanceFactory.create(databaseServiceParam);
    // DoubleCheck memoizes the store, so the controller, the notification provider and the
    // connection handler all receive the same SharedVideoFeedStore object rather than three
    // separate ones backed by the same database service.
    this.sharedVideoFeedStoreProvider = DoubleCheck.provider(SharedVideoFeedStore_Factory.create(databaseServiceProvider));
    this.notificationServiceProvider = InstanceFactory.create(notificationServiceParam);
    this.videoTrackSharerProvider = InstanceFactory.create(videoTrackSharerParam);
    this.systemSettingsProvider = InstanceFactory.create(systemSettingsParam);
    // One controller per component: the service implementation, the connection handler and the
    // loader all get this same instance.
    this.videoSymbolSharingControllerProvider = DoubleCheck.provider(VideoSymbolSharingController_Factory.create(sharedVideoFeedStoreProvider, notificationServiceProvider, videoTrackSharerProvider, systemSettingsProvider));
    this.klvMetadataPublisherProvider = InstanceFactory.create(klvMetadataPublisherParam);
    this.fftClientServiceProvider = InstanceFactory.create(fftClientServiceParam);
    this.externalTrackServiceProvider = InstanceFactory.create(externalTrackServiceParam);
    this.missionManagerProvider = InstanceFactory.create(missionManagerParam);
    // Needs the notification, KLV, FFT client, external track and mission providers assigned just
    // above; it uses neither the store nor the sharing controller.
    this.videoSymbolFilteringControllerProvider = DoubleCheck.provider(VideoSymbolFilteringController_Factory.create(notificationServiceProvider, klvMetadataPublisherProvider, fftClientServiceProvider, externalTrackServiceProvider, missionManagerProvider));
    this.videoSymbolSharingServiceImplProvider = DoubleCheck.provider(VideoSymbolSharingServiceImpl_Factory.create(videoSymbolSharingControllerProvider));
    this.videoFeedSharedNotificationProvider = DoubleCheck.provider(VideoFeedSharedNotificationProvider_Factory.create(sharedVideoFeedStoreProvider));
    // Assigned last because it is the only provider that depends on both controllers as well as
    // the store; calling get() on it builds the store and both controllers first if they do not
    // yet exist.
    this.videoSymbolSharingStcConnectionHandlerProvider = DoubleCheck.provider(VideoSymbolSharingStcConnectionHandler_Factory.create(videoSymbolSharingControllerProvider, videoTrackSharerProvider, notificationServiceProvider, sharedVideoFeedStoreProvider, videoSymbolFilteringControllerProvider));
  }

  @Override
  public void inject(VideoSymbolSharingServiceModuleLoader videoSymbolSharingServiceModuleLoader) {
    // Can be called on more than one loader; each receives the same memoized instances, since this
    // component holds one DoubleCheck per object.
    injectVideoSymbolSharingServiceModuleLoader(videoSymbolSharingServiceModuleLoader);
  }

  private VideoSymbolSharingServiceModuleLoader injectVideoSymbolSharingServiceModuleLoader(VideoSymbolSharingServiceModuleLoader instance) {
    // The first get() in this sequence triggers construction. The controller pulls in the store,
    // which pulls in the database service, and the later calls reuse those.
    VideoSymbolSharingServiceModuleLoader_MembersInjector.injectVideoSymbolSharingController(instance, videoSymbolSharingControllerProvider.get());
    VideoSymbolSharingServiceModuleLoader_MembersInjector.injectVideoSymbolFilteringController(instance, videoSymbolFilteringControllerProvider.get());
    VideoSymbolSharingServiceModuleLoader_MembersInjector.injectVideoSymbolSharingService(instance, videoSymbolSharingServiceImplProvider.get());
    VideoSymbolSharingServiceModuleLoader_MembersInjector.injectVideoFeedSharedNotificationProvider(instance, videoFeedSharedNotificationProvider.get());
    // By this call the store and both controllers already exist from the lines above, so only the
    // connection handler itself is new.
    VideoSymbolSharingServiceModuleLoader_MembersInjector.injectVideoSymbolSharingStcConnectionHandler(instance, videoSymbolSharingStcConnectionHandlerProvider.get());
    return instance;
  }

  /**
   * Only the static factory() method creates this class.
   */
  private static final class Factory implements VideoSymbolSharingServiceComponent.Factory {
    @Override
    public VideoSymbolSharingServiceComponent create(NotificationService notificationService,
        DatabaseService databaseService, ExternalTrackService externalTrackService,
        VideoTrackSharer videoTrackSharer, SystemSettings systemSettings,
        MissionManager missionManager, FftClientService fftClientService,
        KlvMetadataPublisher klvMetadataPublisher) {
      // Each check throws NullPointerException on a null argument, so a missing service fails here
      // at creation rather than later when a provider's get() returns null.
      Preconditions.checkNotNull(notificationService);
      Preconditions.checkNotNull(databaseService);
      Preconditions.checkNotNull(externalTrackService);
      Preconditions.checkNotNull(videoTrackSharer);
      Preconditions.checkNotNull(systemSettings);
      Preconditions.checkNotNull(missionManager);
      Preconditions.checkNotNull(fftClientService);
      Preconditions.checkNotNull(klvMetadataPublisher);
      return new DaggerVideoSymbolSharingServiceComponent(notificationService, databaseService, externalTrackService, videoTrackSharer, systemSettings, missionManager, fftClientService, klvMetadataPublisher);
    }
  }
}
