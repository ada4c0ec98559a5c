/*
 * Starts the retrieved video feed track module. It fetches its three required services and builds
 * the injection component from them, which fills in the controller and notification provider
 * fields. It then registers the provider with the notification service, the controller as a track
 * handler, and the callsign extension type with the data extension service. The injected fields
 * are null until injection runs, so all registrations must follow it.
 */
package com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal;

import com.privivio.sitaware.dataextensions.DataExtensionException;
import com.privivio.sitaware.dataextensions.DataExtensionService;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.fftclient.internalapi.trackconsumer.TrackHandlerRegistrationService;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.controller.RetrievedVideoFeedTrackController;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.discovery.component.DaggerRetrievedVideoFeedTrackComponent;
import com.privivio.sitaware.mobile.common.services.retrievedvideotrack.internal.notification.RetrievedVideoFeedTrackNotificationProvider;
import com.privivio.sitaware.video.track.sharing.lib.VideoTrackDataExtension;
import com.privivio.sitaware.video.track.sharing.lib.VideoTrackDataExtensionReader;

import java.io.IOException;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads the RetrievedVideoFeedTrack module.
 * <p>
 * Transients dependency injections are resolved using Dagger2.
 */
public class RetrievedVideoFeedTrackModuleLoader extends BaseModuleLoader {

    private static final Logger logger = LoggerFactory.getLogger(RetrievedVideoFeedTrackModuleLoader.class);

    @Inject
    RetrievedVideoFeedTrackController retrievedVideoFeedTrackController;

    @Inject
    RetrievedVideoFeedTrackNotificationProvider retrievedVideoFeedTrackNotificationProvider;

    @Override
    protected Class<?>[] getRequiredServices() {
        // These are the services this module needs, and onStart fetches each of them by class
        // through getService.
        return new Class<?>[]{
            NotificationService.class,
            TrackHandlerRegistrationService.class,
            DataExtensionService.class
        };
    }

    @Override
    protected void onStart() {

        NotificationService notificationService = getService(NotificationService.class);
        TrackHandlerRegistrationService trackHandlerService = getService(TrackHandlerRegistrationService.class);
        DataExtensionService dataExtensionService = getService(DataExtensionService.class);

        // This fills the @Inject fields of this loader; the controller and notification provider
        // registered just below come from this call.
        DaggerRetrievedVideoFeedTrackComponent.factory()
                .create(notificationService, trackHandlerService, dataExtensionService)
                .inject(this);

        // The notification provider is registered before the controller, which publishes
        // notifications, starts receiving tracks.
        notificationService.registerNotificationProvider(retrievedVideoFeedTrackNotificationProvider);
        trackHandlerService.registerTrackHandler(retrievedVideoFeedTrackController);
        addDataExtensionForCallsigns(dataExtensionService);
    }

    /**
     * Registers SharedVideoTrack as the message type for the callsign extension key, together with
     * a JSON description read by the video track extension reader. A failure in either step,
     * reading the JSON or registering it, is logged and swallowed, so module start still completes
     * without the extension registered.
     */
    private void addDataExtensionForCallsigns(DataExtensionService dataExtensionService) {
        try {
            String videoTrackDataExtensionJson = VideoTrackDataExtensionReader.get().getVideoTrackDataExtensionJson();
            dataExtensionService.registerDataExtension(
                    RetrievedVideoFeedTrackExtensionHandler.CALLSIGNS_EXTENSION_POINT_KEY,
                    VideoTrackDataExtension.SharedVideoTrack.class,
                    videoTrackDataExtensionJson);
        } catch (DataExtensionException e) {
            logger.error("Failed to register data extension on the DataExtensionService for callsigns on external video tracks", e);
        } catch (IOException e) {
            logger.error("Failed to read video track data extension jsonfile to string", e);
        }
    }
}
