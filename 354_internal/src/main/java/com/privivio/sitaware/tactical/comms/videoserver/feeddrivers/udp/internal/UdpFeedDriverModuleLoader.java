/*
 * Offers a second, simpler start path for the UDP driver, with no page servlet and no REST
 * service. It reads the fallback UDP setting and, only when that setting is off, creates a plain
 * UdpFeedDriver on the shared "udp-feed-driver" store, adds it to the video server, and removes it
 * again on stop.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.service.utility.BaseModuleLoader;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.settings.VideoServerSettings;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads the UDP video feed driver as a SitawareModule if the VLC fallback UDP setting is turned off.
 */
public class UdpFeedDriverModuleLoader extends BaseModuleLoader {

	private static final Logger logger = LoggerFactory.getLogger(UdpFeedDriverModuleLoader.class);

	@Override
	protected Class<?>[] getRequiredServices() {
		return new Class[]{PersistenceStorage.class, VideoServer.class, ConfigurationService.class};
	}

	@Override
	protected void onStart() {
		logger.info("UdpFeedDriverModuleLoader.onStart called");

		ConfigurationService configurationService = getService(ConfigurationService.class);
		boolean vlcFallbackUdpEnabled = configurationService.readSetting(VideoServerSettings.VIDEO_VLC_FALLBACK_UDP);
		logger.debug(String.format("VLC fallback udp setting: %b", vlcFallbackUdpEnabled));
		// When the setting is on, no driver is created and nothing is registered.
		if (!vlcFallbackUdpEnabled) {
			PersistenceStorage persistenceStorage = getService(PersistenceStorage.class);
			VideoServer videoServer = getService(VideoServer.class);

			VideoFeedConfigurationStorage<UdpFeedInfo> storage = new VideoFeedConfigurationStorage<>(persistenceStorage, "udp-feed-driver", UdpFeedInfo.class);

			// The constructor loads the stored feeds at once, so each valid stored feed is
			// recreated and reported through videoServer.feedAdded before addDriver runs.
			UdpFeedDriver udpFeedDriver = new UdpFeedDriver(storage, videoServer);
			videoServer.addDriver(udpFeedDriver);

			addStoppableService(() -> videoServer.removeDriver(udpFeedDriver));
		}
	}
}
