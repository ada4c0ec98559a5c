/*
 * Registers an RTMP feed driver with the video server once the video server, persistence storage
 * and FFmpeg services are available, and unregisters it when the bundle stops. Stored feed
 * settings are kept under "rtmp-feed-driver", the id that the driver and its feeds report.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp;

import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;

import java.util.Arrays;
import java.util.Collection;

public class RTMPFeedDriverActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(VideoServer.class, PersistenceStorage.class, FFmpegProvider.class);
    }

    @Override
    protected void onStart() {
        logger.info("Starting {}", RTMPFeedDriver.class);

        PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
        VideoServer videoServer = getService(VideoServer.class);
        FFmpegProvider ffmpegProvider = getService(FFmpegProvider.class);

        VideoFeedConfigurationStorage<RTMPFeedInfo> storage =
                new VideoFeedConfigurationStorage<>(persistenceStorage, "rtmp-feed-driver", RTMPFeedInfo.class);
        // Building the driver already recreates the stored feeds, before it is registered.
        RTMPFeedDriver rtmpFeedDriver = new RTMPFeedDriver(storage, videoServer, ffmpegProvider);
        videoServer.addDriver(rtmpFeedDriver);

        // On stop the driver is only removed from the video server; its feeds are not stopped
        // here.
        addStoppableService(() -> videoServer.removeDriver(rtmpFeedDriver));
    }
}
