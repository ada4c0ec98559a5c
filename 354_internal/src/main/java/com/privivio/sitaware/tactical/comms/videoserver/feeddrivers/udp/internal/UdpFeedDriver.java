package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.FeedDriver;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOption;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationValue;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;
import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.UnknownIdException;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.settings.UpdConfigurationHandler;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal.util.NetworkInterfaceUtil;
import com.privivio.sitaware.tactical.comms.videoserver.util.TranslationUtil;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The UDP feed type driver.
 */
public class UdpFeedDriver implements FeedDriver {

	private final static Logger logger = LoggerFactory.getLogger(UdpFeedDriver.class);

	/**
	 * Persists the full list of feeds. Every create, update and delete rewrites the whole list
	 * from the map.
	 */
	private final VideoFeedConfigurationStorage<UdpFeedInfo> storage;
	private final UdpFeedFactory feedFactory;

	/**
	 * Live feeds keyed by id. This map is what storeConfiguration writes. Being concurrent, single
	 * lookups and removals need no outside locking.
	 */
	private final Map<UUID, UdpFeed> feeds = new ConcurrentHashMap<>();
	private final VideoServer videoServer;

	/**
	 * Creates a UDP feed type driver.
	 *
	 * @param storage     The storage that is used for persisting the udp feed settings.
	 * @param videoServer The video server that driver adds feeds to.
	 */
	public UdpFeedDriver(VideoFeedConfigurationStorage<UdpFeedInfo> storage, VideoServer videoServer) {
		// Uses a plain factory. The three-argument constructor lets another factory be supplied.
		this(storage, videoServer, new UdpFeedFactory());
	}

	/**
	 * Creates a UDP feed type driver.
	 *
	 * @param storage     The storage that is used for persisting the udp feed settings.
	 * @param videoServer The video server that driver adds feeds to.
	 * @param factory     factory for creating UDP feeds.
	 */
	public UdpFeedDriver(VideoFeedConfigurationStorage<UdpFeedInfo> storage, VideoServer videoServer, UdpFeedFactory factory) {
		this.storage = storage;
		this.videoServer = videoServer;
		feedFactory = factory;

		// Runs last so that storage, factory and video server are already set. Stored feeds are
		// registered with the video server before the constructor returns.
		loadConfiguration();
	}

	@Override
	public String getId() {
		// The activator and module loader use the same string as the storage key and HTTP alias
		// name.
		return "udp-feed-driver";
	}

	@Override
	public String getCreationUrl() {
		return "";
	}

	@Override
	public String getUpdateUrl(UUID feedId) {
		return "";
	}

	@Override
	public String getDeletionUrl(UUID feedId) {
		return "";
	}

	@Override
	public Collection<FeedConfigurationOption<?>> getFeedConfigurationTemplate(String locale) {
		return UpdConfigurationHandler.getTemplate(locale);
	}

	@Override
	public void createFeed(Collection<FeedConfigurationValue<?>> configurationValues, String locale) throws InvalidFeedConfigurationException {
		// Unpacks the generic values into the typed overload, which validates and persists. The
		// returned info is dropped.
		createFeed(
				UpdConfigurationHandler.getFeedName(configurationValues),
				UpdConfigurationHandler.getMulticastEnabled(configurationValues),
				UpdConfigurationHandler.getHost(configurationValues),
				UpdConfigurationHandler.getPort(configurationValues),
				UpdConfigurationHandler.getNetworkInterface(configurationValues),
				UpdConfigurationHandler.getTranscoding(configurationValues),
				locale);
	}

	@Override
	public Collection<FeedConfigurationValue<?>> getFeedConfiguration(UUID feedId) {
		// An unknown or malformed id raises IllegalArgumentException here, not UnknownIdException.
		UdpFeed feed = getUdpFeed(feedId.toString());
		return UpdConfigurationHandler.getFeedConfigurationValues(feed);
	}

	@Override
	public void updateFeed(UUID feedId, Collection<FeedConfigurationValue<?>> options, String locale) throws InvalidFeedConfigurationException {
		try {
			// The interface method only declares InvalidFeedConfigurationException, so an unknown
			// id is rethrown as one. The message is kept but the cause is not.
			updateFeed(
					feedId.toString(),
					UpdConfigurationHandler.getFeedName(options),
					UpdConfigurationHandler.getMulticastEnabled(options),
					UpdConfigurationHandler.getHost(options),
					UpdConfigurationHandler.getPort(options),
					UpdConfigurationHandler.getNetworkInterface(options),
					UpdConfigurationHandler.getTranscoding(options),
					locale);
		} catch (UnknownIdException e) {
			throw new InvalidFeedConfigurationException(e.getMessage());
		}
	}

	@Override
	public void deleteFeed(UUID feedId) {
		try {
			// Through the driver interface, deleting an unknown id only logs a warning and does
			// not fail.
			deleteFeed(feedId.toString());
		} catch (UnknownIdException e) {
			logger.warn("Could not find a feed to delete with id {}", feedId, e);
		}
	}

	/**
	 * Returns a list of all UDP feeds.
	 *
	 * @return List of UdpFeedInfo objects for the UDP feeds.
	 */
	public List<UdpFeedInfo> getFeedInfos() {
		// Each UdpFeedInfo copies the feed's fields when built, so later updates to a feed do not
		// show in a returned list.
		return feeds.values().stream().map(UdpFeedInfo::new).collect(Collectors.toList());
	}

	/**
	 * Gets information about a UDP feed.
	 *
	 * @param feedId The id of the feed.
	 * @return UdpFeedInfo object with information about the UDP feed.
	 */
	public UdpFeedInfo getFeedInfo(String feedId) {
		UdpFeed feed = getUdpFeed(feedId);

		return new UdpFeedInfo(feed);
	}

	protected UdpFeed getUdpFeed(String feedId) {
		// Validation runs before parsing, and both come before the map lookup.
		FeedValidator.validateId(feedId);

		UUID id = UUID.fromString(feedId);
		UdpFeed feed = feeds.get(id);
		if (feed == null) {
			throw new IllegalArgumentException("Unknown feed id: " + feedId);
		}
		return feed;
	}

	/**
	 * Adds a new UDP feed.
	 *
	 * @param name             The name of the feed.
	 * @param multicastEnabled Flag identifying if multicast is used.
	 * @param multicastGroup   The multicast group for the feed.
	 * @param port             The port for the feed.
	 * @param networkInterface The network interface for the feed. This value can be {@code null}.
	 * @param transcoding      How the video is encoded.
	 * @param locale           the locale to use for translations
	 * @return Information about the new UDP feed.
	 * @throws InvalidFeedConfigurationException if the feed parameters are not valid.
	 */
	public UdpFeedInfo createFeed(String name, boolean multicastEnabled, String multicastGroup, int port, String networkInterface, Transcoding transcoding, String locale) throws InvalidFeedConfigurationException {
		// A null id selects the factory overload that takes no id.
		UdpFeed feed = internalCreateFeed(null, name, multicastEnabled, multicastGroup, port, networkInterface, transcoding, locale);
		// Storage is written only after the feed is registered and in the map. A failed validation
		// stores nothing.
		storeConfiguration();
		return new UdpFeedInfo(feed);
	}

	private UdpFeed internalCreateFeed(UUID id, String name, boolean multicastEnabled, String multicastGroup, int port, String networkInterface, Transcoding transcoding, String locale) throws InvalidFeedConfigurationException {
		try {
			// All checks run before anything is created, so a failure leaves the map and the video
			// server unchanged.
			FeedValidator.validateName(name, locale);

			// Multicast checks the interface and group separately. Unicast checks host and
			// interface together.
			if (multicastEnabled) {
				FeedValidator.validateNetworkInterface(networkInterface);
				FeedValidator.validateMulticastGroup(multicastGroup, locale);
			} else {
				FeedValidator.validateUnicast(multicastGroup, networkInterface, locale, new NetworkInterfaceUtil());
			}

			FeedValidator.validatePort(port, locale);
			FeedValidator.validateTranscoding(transcoding, locale);

			// The id is null for new feeds and non-null when rebuilding from storage, which keeps
			// stored ids stable.
			UdpFeed feed = id == null
					? feedFactory.createUdpFeed(name, multicastEnabled, multicastGroup, port, networkInterface, transcoding)
					: feedFactory.createUdpFeed(id, name, multicastEnabled, multicastGroup, port, networkInterface, transcoding);
			// The video server is told before the map entry is made. If feedAdded throws, the feed
			// never enters the map.
			videoServer.feedAdded(feed);
			feeds.put(feed.getId(), feed);
			return feed;
		} catch (InvalidFeedConfigurationException e) {
			// The specific validation message is replaced by a generic translated failure text
			// followed by the feed name.
			throw new InvalidFeedConfigurationException(
					TranslationUtil.getTranslationForKey(FeedValidator.class.getClassLoader(), "UDPVideoMessages", "failToCreateFeed", locale)
							+ " " + name);
		}
	}

	/**
	 * Updates a UDP feed.
	 *
	 * @param id               The id of the feed to update.
	 * @param name             The new name of the feed to update.
	 * @param multicastEnabled Flag identifying if multicast is used.
	 * @param multicastGroup   The new multicast group for the feed to update.
	 * @param networkInterface The network interface for the feed. This value can be {@code null}.
	 * @param transcoding      How the video is encoded.
	 * @param locale           the locale to use for translations
	 * @throws UnknownIdException       if the feed could not be found.
	 * @throws InvalidFeedConfigurationException if the any feed parameters are not valid.
	 */
	public UdpFeedInfo updateFeed(String id, String name, boolean multicastEnabled, String multicastGroup, int port, String networkInterface, Transcoding transcoding, String locale) throws UnknownIdException, InvalidFeedConfigurationException {
		try {
			// A bad id gives a generic translated update-failure message and stops before any
			// other field is checked.
			FeedValidator.validateId(id, locale);
		} catch (InvalidFeedConfigurationException e) {
			throw new InvalidFeedConfigurationException(
					TranslationUtil.getTranslationForKey(FeedValidator.class.getClassLoader(), "UDPVideoMessages", "failToUpdateFeed", locale));
		}

		FeedValidator.validateName(name, locale);

		if (multicastEnabled) {
			FeedValidator.validateNetworkInterface(networkInterface);
			FeedValidator.validateMulticastGroup(multicastGroup, locale);
		} else {
			FeedValidator.validateUnicast(multicastGroup, networkInterface, locale, new NetworkInterfaceUtil());

		}

		FeedValidator.validatePort(port, locale);

		FeedValidator.validateTranscoding(transcoding, locale);

		UUID feedId = UUID.fromString(id);
		UdpFeed feed = feeds.get(feedId);
		// The unknown-id check comes after all field checks, so invalid fields are reported first.
		if (feed == null) {
			throw new UnknownIdException("Feed with " + id + " does not exist");
		}

		// The feed is updated in place, so its id and map entry stay the same. Storage is
		// rewritten before the video server is notified.
		feed.update(name, multicastEnabled, multicastGroup, port, networkInterface, transcoding);
		storeConfiguration();
		videoServer.feedAdded(feed);

		return new UdpFeedInfo(feed);
	}

	/**
	 * Removes the UDP feed from the system.
	 *
	 * @param id The id of the feed to remove.
	 * @throws UnknownIdException       if the feed could not be found.
	 * @throws IllegalArgumentException if the feed parameters are not valid.
	 */
	public void deleteFeed(String id) throws UnknownIdException, IllegalArgumentException {
		FeedValidator.validateName(id);

		// remove returns null for an unknown id, so the existence check and removal are one map
		// step.
		UdpFeed feed = feeds.remove(UUID.fromString(id));
		if (feed == null) {
			throw new UnknownIdException("Feed with " + id + " does not exist");
		}

		// The feed leaves the video server before it is stopped. Storage is rewritten last.
		videoServer.feedRemoved(feed);
		feed.stop();
		storeConfiguration();
	}

	private void storeConfiguration() {
		// Writes the complete current list, not a change set. Entry order follows map iteration.
		storage.storeConfigurations(feeds.values().stream().map(UdpFeedInfo::new).collect(Collectors.toList()));
	}

	private void loadConfiguration() {
		// A null result counts as no stored feeds.
		Collection<UdpFeedInfo> feedInfos = storage.loadConfigurations();
		if (feedInfos != null) {
			for (UdpFeedInfo feedInfo : feedInfos) {
				// Each entry is rebuilt on its own. A malformed or invalid entry is logged and
				// skipped while the rest still load.
				try {
					UUID id = UUID.fromString(feedInfo.getId());
					// With duplicate ids in storage, the first entry wins and later ones are
					// logged.
					if (!feeds.containsKey(id)) {
						internalCreateFeed(id, feedInfo.getName(),
								feedInfo.isMulticastEnabled(),
								feedInfo.getMulticastGroup(),
								feedInfo.getPort(),
								feedInfo.getNetworkInterface(),
								feedInfo.getTranscoding(), null);

					} else {
						logger.error("Failed to re-create from from configuration settings as a feed with the specified id already exists: {}", feedInfo);
					}
				} catch (IllegalArgumentException | InvalidFeedConfigurationException e) {
					logger.error("Failed to re-create from from configuration settings as the data is invalid: {}", feedInfo);
					logger.debug("Caused by: ", e);
				}
			}
		}
	}
}
