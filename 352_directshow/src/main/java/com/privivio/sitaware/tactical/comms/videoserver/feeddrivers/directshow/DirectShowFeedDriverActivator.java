/*
 * Wires up the DirectShow feed driver on Windows and registers it with the video server when the
 * bundle starts. onStart fetches the four services named by getRequiredServices and builds one
 * storage, one device detector, one configuration handler and the driver from them. It then adds
 * the driver and pairs that with a removal on stop. The same detector instance goes to both the
 * configuration handler and the driver, so both see the same detection state.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.detect.DirectShowDeviceDetector;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowConfigurationHandler;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;

import java.util.Arrays;
import java.util.Collection;

/**
 * Activator of the Directshow video feed driver.
 */
public class DirectShowFeedDriverActivator extends SitawareBundleActivator {

    /**
     * Lists the services onStart fetches with getService. All four are used, and
     * PersistenceStorage is used twice: once for the feed storage and once by the driver itself.
     */
    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Arrays.asList(FFmpegProvider.class, VideoServer.class,
                PersistenceStorage.class,
                ConfigurationService.class);

    }

    @Override
    protected void onStart() {
        logger.info("Starting {}", DirectShowFeedDriverActivator.class);

        // Returning here registers no driver and adds no stoppable service, so stopping the bundle
        // later has nothing to undo.
        if (!WindowsTools.isWindowsOs()) {
            logger.info("Not on Windows, skipping DirectShowFeedDriverActivator");
            return;
        }

        VideoServer videoServer = getService(VideoServer.class);
        FFmpegProvider fFmpegProvider = getService(FFmpegProvider.class);
        PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
        ConfigurationService configurationService = getService(ConfigurationService.class);

        // The storage name matches the one DirectShowFeedDriverModuleLoader uses.
        VideoFeedConfigurationStorage<DirectShowFeedInfo> storage = new VideoFeedConfigurationStorage<>(persistenceStorage,
                "directshow-feed-driver", DirectShowFeedInfo.class);

        DirectShowDeviceDetector directShowDeviceDetector = new DirectShowDeviceDetector(fFmpegProvider);

        DirectShowConfigurationHandler directShowConfigurationHandler = new DirectShowConfigurationHandler(directShowDeviceDetector);

        DirectShowFeedDriver directShowFeedDriver = new DirectShowFeedDriver(storage, videoServer, fFmpegProvider,
                directShowConfigurationHandler, configurationService, directShowDeviceDetector, persistenceStorage);

        videoServer.addDriver(directShowFeedDriver);

        addStoppableService(() -> videoServer.removeDriver(directShowFeedDriver));
    }
}
