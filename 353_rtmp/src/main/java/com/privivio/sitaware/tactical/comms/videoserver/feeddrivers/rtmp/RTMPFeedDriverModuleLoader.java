/*
 * Registers the RTMP feed driver in the same way as RTMPFeedDriverActivator, but also requires the
 * configuration service and reads the VLC fallback RTMP setting first. When that setting is true,
 * this loader creates and registers nothing. When it is false, the driver is built on the
 * "rtmp-feed-driver" storage key and is removed from the video server when the module stops.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.settings.VideoServerSettings;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RTMPFeedDriverModuleLoader extends BaseModuleLoader {
    private static final Logger logger = LoggerFactory.getLogger(RTMPFeedDriverModuleLoader.class);

    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class<?>[] {
            VideoServer.class,
            PersistenceStorage.class,
            FFmpegProvider.class,
            ConfigurationService.class
        };
    }

    @Override
    protected void onStart() {
        logger.info("RTMPFeedDriverModuleLoader onStart");
        ConfigurationService configurationService = getService(ConfigurationService.class);
        boolean vlcFallbackRTMPEnabled = configurationService.readSetting(VideoServerSettings.VIDEO_VLC_FALLBACK_RTMP);
        logger.debug(String.format("VLC fallback rtmp setting: %b", vlcFallbackRTMPEnabled));
        // The driver is created only when VLC fallback for RTMP is disabled.
        if (!vlcFallbackRTMPEnabled) {
            PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
            VideoServer videoServer = getService(VideoServer.class);
            FFmpegProvider ffmpegProvider = getService(FFmpegProvider.class);

            // Same storage key as the activator, so both read and write the same stored feed list.
            VideoFeedConfigurationStorage<RTMPFeedInfo> storage =
                new VideoFeedConfigurationStorage<>(persistenceStorage, "rtmp-feed-driver", RTMPFeedInfo.class);
            // Constructing the driver loads and recreates the stored feeds before it is added to
            // the video server.
            RTMPFeedDriver rtmpFeedDriver = new RTMPFeedDriver(storage, videoServer, ffmpegProvider);
            videoServer.addDriver(rtmpFeedDriver);

            // Registered only inside this branch, so stopping the module has nothing to remove
            // when the fallback is enabled.
            addStoppableService(() -> videoServer.removeDriver(rtmpFeedDriver));
        }
    }
}
