/*
 * Wires the client's video module from services that the framework supplies. onStart builds the
 * feed-status poller, registers it as a notification provider, starts it, then registers
 * VideoClientServiceImpl. onStop undoes the poller part in reverse order.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.mobile.common.admin.core.settings.video.VideoSettings;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.videoclient.VideoClientService;
import com.privivio.sitaware.mobile.desktop.framework.snapshot.internal.provider.SnapshotFileDesktopProvider;
import com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.api.VideoServerApi;

/**
 * Module loader of the client's video service. It needs the video server's REST service (the
 * tactical-comms server proxy) and the snapshot file provider, registers {@link VideoClientService}
 * and polls the feeds' status.
 */
public class VideoServiceClientModuleLoader extends BaseModuleLoader {

    /**
     * Both fields are kept from onStart so that onStop can stop the same poller and unregister it
     * from the same service.
     */
    private FeedStatusPoller feedStatusPoller;
    private NotificationService notificationService;

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[] {
                VideoServerApi.class,
                PersistenceStorageInternal.class,
                NotificationService.class,
                ConfigurationService.class,
                SnapshotFileDesktopProvider.class
        };
    }

    @Override
    protected void onStart() {
        VideoServerApi videoServerApi = getService(VideoServerApi.class);
        notificationService = getService(NotificationService.class);
        // The poller's first constructor argument is its interval in seconds.
        int pollInterval = getService(ConfigurationService.class).readSetting(VideoSettings.VIDEO_STATUS_POLL_INTERVAL);

        feedStatusPoller = new FeedStatusPoller(pollInterval, videoServerApi, notificationService);
        // The provider is registered before polling starts, so full notifications can be served
        // from the first poll onward.
        notificationService.registerNotificationProvider(feedStatusPoller);
        feedStatusPoller.startPoller();

        registerService(new VideoClientServiceImpl(videoServerApi, getService(PersistenceStorageInternal.class),
                getService(SnapshotFileDesktopProvider.class)), VideoClientService.class);
    }

    @Override
    protected void onStop() {
        // The poller is null when onStart never ran. Polling stops before the provider is removed.
        if (feedStatusPoller != null) {
            feedStatusPoller.stopPoller();
            notificationService.unregisterNotificationProvider(feedStatusPoller);
        }
    }
}
