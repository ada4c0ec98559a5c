/*
 * Starts the DirectShow feed driver on Windows unless the VLC DirectShow fallback setting is on;
 * in that case it only logs and registers nothing. When the setting is off it builds the same
 * chain as DirectShowFeedDriverActivator: feed storage, then a device detector shared by the
 * configuration handler and the driver, then the driver. The driver is added to the video server,
 * and a matching removal is handed to addStoppableService.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.detect.DirectShowDeviceDetector;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowConfigurationHandler;
import com.privivio.sitaware.tactical.comms.videoserver.settings.VideoServerSettings;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initializes the DirectShow feed driver unless the VLC fallback for DirectShow is enabled.
 */
public class DirectShowFeedDriverModuleLoader extends BaseModuleLoader {
    private final static Logger logger = LoggerFactory.getLogger(DirectShowFeedDriverModuleLoader.class);

    /**
     * ConfigurationService is needed even when no driver is built, because the fallback setting is
     * read from it before deciding.
     */
    @Override
    protected Class<?>[] getRequiredServices() {
        return new Class[]{
                VideoServer.class,
                PersistenceStorage.class,
                FFmpegProvider.class,
                ConfigurationService.class
        };
    }

    @Override
    protected void onStart() {
        logger.info("DirectShowFeedDriverModuleLoader onStart");

        if (!WindowsTools.isWindowsOs()) {
            logger.info("Not on Windows, skipping DirectShowFeedDriverModuleLoader");
            return;
        }

        // Only ConfigurationService is fetched before the setting check; the other three services
        // are fetched only on the path that builds the driver.
        ConfigurationService configurationService = getService(ConfigurationService.class);

        boolean vlcFallbackDSHOWEnabled = configurationService.readSetting(VideoServerSettings.VIDEO_VLC_FALLBACK_DSHOW);
        if (!vlcFallbackDSHOWEnabled) {
            PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
            VideoServer videoServer = getService(VideoServer.class);
            FFmpegProvider fFmpegProvider = getService(FFmpegProvider.class);

            VideoFeedConfigurationStorage<DirectShowFeedInfo> storage = new VideoFeedConfigurationStorage<>(persistenceStorage,
                    "directshow-feed-driver", DirectShowFeedInfo.class);

            // The detector is created before the handler and the driver because both constructors
            // take it, and one shared instance keeps their view of detected devices in step.
            DirectShowDeviceDetector directShowDeviceDetector = new DirectShowDeviceDetector(fFmpegProvider);

            DirectShowConfigurationHandler directShowConfigurationHandler = new DirectShowConfigurationHandler(directShowDeviceDetector);

            DirectShowFeedDriver directShowFeedDriver = new DirectShowFeedDriver(storage, videoServer, fFmpegProvider,
                    directShowConfigurationHandler, configurationService, directShowDeviceDetector, persistenceStorage);

            videoServer.addDriver(directShowFeedDriver);

            // Removal is registered only after addDriver, so each added driver has exactly one
            // matching removal.
            addStoppableService(() -> videoServer.removeDriver(directShowFeedDriver));
        } else {
            logger.info("VLC fallback for DirectShow is enabled");
        }
    }
}
