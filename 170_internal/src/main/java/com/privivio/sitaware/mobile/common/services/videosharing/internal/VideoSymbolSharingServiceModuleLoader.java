/*
 * Starts and stops the video symbol sharing module inside the service framework. onStart fetches
 * the services named in getRequiredServices, then builds and registers a VideoTrackSharer. It then
 * builds the Dagger component from those services and injects this loader's fields. Only after
 * that does it use the injected objects to listen for STC connection changes, register the
 * notification provider and publish the sharing service. onStop switches the listening off and
 * stops the filtering controller, so it depends on the fields set during onStart.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal;

import com.privivio.mobile.common.framework.database.internal.service.DatabaseService;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.FftClientService;
import com.privivio.sitaware.mobile.common.services.system.settings.SystemSettings;
import com.privivio.sitaware.mobile.common.services.videosharing.VideoSymbolSharingService;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolFilteringController;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolSharingController;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.discovery.component.DaggerVideoSymbolSharingServiceComponent;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.notification.VideoFeedSharedNotificationProvider;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.stc.VideoSymbolSharingStcConnectionHandler;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.videoserver.api.klv.KlvMetadataPublisher;
import com.privivio.sitaware.video.track.sharing.lib.VideoTrackSharer;

import javax.inject.Inject;

/**
 * Module loader for Video Symbol Sharing Service.
 */
public class VideoSymbolSharingServiceModuleLoader extends BaseModuleLoader {
    /**
     * These fields are package-private rather than private because the members injector assigns
     * them directly; they stay null until the inject call in onStart.
     */
    @Inject
    VideoSymbolSharingController videoSymbolSharingController;
    @Inject
    VideoSymbolFilteringController videoSymbolFilteringController;
    @Inject
    VideoSymbolSharingServiceImpl videoSymbolSharingService;
    @Inject
    VideoFeedSharedNotificationProvider videoFeedSharedNotificationProvider;
    @Inject
    VideoSymbolSharingStcConnectionHandler videoSymbolSharingStcConnectionHandler;

    /**
     * @return Array of services required by this service.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        // Every class fetched with getService in onStart appears in this list, so the two must be
        // kept in step when a dependency is added or dropped.
        return new Class<?>[]{
                NotificationService.class,
                DatabaseService.class,
                ExternalTrackService.class,
                SystemSettings.class,
                KlvMetadataPublisher.class,
                MissionManager.class,
                ConfigurationService.class,
                FftClientService.class
        };
    }

    /**
     * Publishes this service by registering with the API registry.
     */
    @Override
    protected void onStart() {
        NotificationService notificationService = getService(NotificationService.class);
        DatabaseService databaseService = getService(DatabaseService.class);
        SystemSettings systemSettings = getService(SystemSettings.class);
        ExternalTrackService externalTrackService = getService(ExternalTrackService.class);
        KlvMetadataPublisher klvMetadataPublisher = getService(KlvMetadataPublisher.class);
        MissionManager missionManager = getService(MissionManager.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);
        FftClientService fftClientService = getService(FftClientService.class);

        // Built by hand from four of the fetched services and registered so it can be looked up by
        // its class, then handed to the component factory along with the other services.
        VideoTrackSharer videoTrackSharer = new VideoTrackSharer(externalTrackService, klvMetadataPublisher, configurationService, missionManager);
        registerService(videoTrackSharer, VideoTrackSharer.class);

        // Injection has to come before the lines below, since they read the injected fields;
        // calling them earlier would throw NullPointerException.
        DaggerVideoSymbolSharingServiceComponent.factory()
                .create(notificationService, databaseService, externalTrackService, videoTrackSharer, systemSettings, missionManager, fftClientService, klvMetadataPublisher)
                .inject(this);

        // Listening is switched on here with true and switched off again in onStop with false.
        videoSymbolSharingStcConnectionHandler.listenForStcConnectionChanges(true);

        notificationService.registerNotificationProvider(videoFeedSharedNotificationProvider);
        // Publishing the service comes last, after the STC listener and the notification provider
        // are in place.
        registerService(videoSymbolSharingService, VideoSymbolSharingService.class);
    }

    /**
     * Stops the service.
     */
    @Override
    protected void onStop() {
        // Assumes onStart() has run, since these fields are set only by the injection there.
        super.onStop();

        // Runs after super.onStop; turns the STC listening off and lets the filtering controller
        // unsubscribe from its notifications and any remaining KLV feeds.
        videoSymbolSharingStcConnectionHandler.listenForStcConnectionChanges(false);
        videoSymbolFilteringController.stop();
    }
}
