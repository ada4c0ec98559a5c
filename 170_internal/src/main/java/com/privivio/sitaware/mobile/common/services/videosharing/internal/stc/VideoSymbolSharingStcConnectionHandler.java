/*
 * Reacts to changes in the set of connected STC services. Once subscribed to the "stc/services"
 * topic, each notification is cast to ConnectedStcServicesChangeNotification, and its event must
 * show a high enough STC version plus both the mission manager and external track services. A
 * qualifying event pushes the connection flag into the track sharer and starts the symbol
 * filtering controller. On the first connected event only, every feed in the store is shared again
 * through the sharing controller. Callers pair listenForStcConnectionChanges(true) with a later
 * false call, which uses the subscription id saved by the start call.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.internal.stc;

import com.privivio.sitaware.framework.version.Version;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeEvent;
import com.privivio.sitaware.mobile.common.framework.api.stc.ConnectedStcServicesChangeNotification;
import com.privivio.sitaware.mobile.common.framework.notification.NotificationService;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolFilteringController;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.controller.VideoSymbolSharingController;
import com.privivio.sitaware.mobile.common.services.videosharing.internal.store.SharedVideoFeedStore;
import com.privivio.sitaware.mobile.common.services.videosharing.model.SharedVideoFeed;
import com.privivio.sitaware.tactical.comms.service.mission.MissionManager;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.video.track.sharing.lib.VideoTrackSharer;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Class responsible for controlling the video symbol sharer based on the connection state of STC.
 */
@Singleton
public class VideoSymbolSharingStcConnectionHandler {
	/**
	 * Minimum STC version for the external track service; Version.compare must return zero or more
	 * for an event to pass.
	 */
	private static final String EXTERNAL_TRACK_SERVICE_VERSION = "22.10.0.0";

	private final NotificationService notificationService;
	private final VideoSymbolSharingController videoSymbolSharingController;
	private final VideoTrackSharer videoTrackSharer;
	private final SharedVideoFeedStore sharedVideoFeedStore;
	private final VideoSymbolFilteringController videoSymbolFilteringController;
	/**
	 * Holds the id returned by the latest start call, which the stop call passes to unsubscribe.
	 */
	private UUID subscriptionId;

	/**
	 * Set once by the first qualifying connected event and never cleared here, so later
	 * reconnections update the sharer without sharing stored feeds again.
	 */
	private boolean firstConnection = false;

	@Inject
	VideoSymbolSharingStcConnectionHandler(VideoSymbolSharingController videoSymbolSharingController,
										   VideoTrackSharer videoTrackSharer,
										   NotificationService notificationService,
										   SharedVideoFeedStore sharedVideoFeedStore,
										   VideoSymbolFilteringController videoSymbolFilteringController) {
		this.notificationService = notificationService;
		this.videoSymbolSharingController = videoSymbolSharingController;
		this.videoTrackSharer = videoTrackSharer;
		this.sharedVideoFeedStore = sharedVideoFeedStore;
		this.videoSymbolFilteringController = videoSymbolFilteringController;
	}

	/**
	 * Start to listen for changes in the connection state of the required STC services. When the connection state for the relevant services
	 * has changed, the {@link VideoTrackSharer} is updated accordingly, and on the first connection the symbols of all stored shared
	 * feeds are shared.
	 *
	 * @param start Boolean indicating if the listening should start or stop.
	 */
	public void listenForStcConnectionChanges(boolean start) {
		if (start) {
			subscriptionId = notificationService.subscribe("stc/services",
				notification -> handleConnectedStcServicesChanged(((ConnectedStcServicesChangeNotification) notification)
					.getData()));
		} else {
			notificationService.unsubscribe(subscriptionId);
		}
	}

	private void handleConnectedStcServicesChanged(ConnectedStcServicesChangeEvent event) {
		// An event from an older STC version, or one missing either required service, is dropped
		// entirely, so neither the connection flag nor the filtering controller is touched.
		if (!isRequiredServicesAvailable(event)) return;

		videoTrackSharer.setStcConnection(event.isConnected());
		// Started on every qualifying event, whether it reports connected or disconnected.
		videoSymbolFilteringController.start();

		List<SharedVideoFeed> sharedFeeds = sharedVideoFeedStore.getAllSharedFeeds();
		if (event.isConnected() && !firstConnection) {
			firstConnection = true;
			for (SharedVideoFeed sharedVideoFeed : sharedFeeds) {
				videoSymbolSharingController.shareUavSymbol(sharedVideoFeed.getFeedId());
			}
		}
	}

	private boolean isRequiredServicesAvailable(ConnectedStcServicesChangeEvent event) {
		return event.getStcVersion() != null &&
				Version.compare(event.getStcVersion(), EXTERNAL_TRACK_SERVICE_VERSION) >= 0 &&
				event.getServices().contains(MissionManager.class) &&
				event.getServices().contains(ExternalTrackService.class);
	}
}
