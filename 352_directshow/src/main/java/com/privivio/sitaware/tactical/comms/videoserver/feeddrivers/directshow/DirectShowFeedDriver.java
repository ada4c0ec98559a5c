package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.FeedDriver;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOption;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationValue;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;
import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.UnknownIdException;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.detect.DirectShowDeviceDetector;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DirectShowDevice;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.models.DisplayOption;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings.DirectShowConfigurationHandler;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.utils.FeedValidator;
import com.privivio.sitaware.tactical.comms.videoserver.settings.VideoServerSettings;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.util.TranslationUtil;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoSocketFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of FeedDriver for direct show devices
 */
public class DirectShowFeedDriver implements FeedDriver {
    private static final Logger logger = LoggerFactory.getLogger(DirectShowFeedDriver.class);

    private final VideoFeedConfigurationStorage<DirectShowFeedInfo> storage;
    private final VideoServer videoServer;
    private final FFmpegProvider ffmpegProvider;

    /**
     * Concurrent map because feeds are added from the scheduler thread during auto-detection as
     * well as from API calls.
     */
    private final Map<UUID, DirectShowFeed> feeds;
    private final DirectShowConfigurationHandler directShowConfigurationHandler;
    private final DirectShowDeviceDetector directShowDeviceDetector;
    private final PersistenceStorage persistenceStorage;

    private ScheduledFuture<?> scheduledFuture;
    private DisplayOption preferredDisplayOption;

    private static final String CONFIG = "config";
    private static final String VIDEO = "video";
    private static final String PATH_TO_VIDEO_CONFIG = Paths.get(CONFIG, VIDEO).toString();
    private static final String DSHOW_DETECTED = "DSHOW_DETECTED";

    /**
     * Constructor
     * @param storage for saving and loading configuration
     * @param videoServer to add and remove video feeds
     * @param ffmpegProvider to run ffmpeg process with specific options
     * @param directShowConfigurationHandler to build fields based on configuration values
     * @param configurationService to read configuration settings
     * @param directShowDeviceDetector to query and detect connected direct show devices and create feeds
     * @param persistenceStorage to create a file marking that automatic device detection has been performed
     */
    public DirectShowFeedDriver(VideoFeedConfigurationStorage<DirectShowFeedInfo> storage, VideoServer videoServer,
                                FFmpegProvider ffmpegProvider, DirectShowConfigurationHandler directShowConfigurationHandler,
                                ConfigurationService configurationService, DirectShowDeviceDetector directShowDeviceDetector,
                                PersistenceStorage persistenceStorage) {
        this.feeds = new ConcurrentHashMap<>();
        this.storage = storage;
        this.videoServer = videoServer;
        this.ffmpegProvider = ffmpegProvider;
        this.directShowConfigurationHandler = directShowConfigurationHandler;
        this.directShowDeviceDetector = directShowDeviceDetector;
        this.persistenceStorage = persistenceStorage;

        // Must run before loadConfiguration, because every feed created there is given
        // preferredDisplayOption.
        getPreferredDisplaySettings(configurationService);

        // Loads stored feeds before the background device query starts, so their devices are
        // registered with the detector first.
        loadConfiguration();
        queryDevices();
        // Runs last, so an auto-detect schedule is only set up once the stored feeds exist.
        handleAutoDetectDirectShowDevicesOption(configurationService);
    }

    /**
     * Reads display settings from configuration service
     * @param configurationService for reading display settings
     */
    private void getPreferredDisplaySettings(ConfigurationService configurationService) {
        String resolution = configurationService.readSetting(VideoServerSettings.DIRECTSHOW_PREFERRED_RESOLUTION);
        Integer minFps = configurationService.readSetting(VideoServerSettings.DIRECTSHOW_PREFERRED_MIN_FPS);
        Integer maxFps = configurationService.readSetting(VideoServerSettings.DIRECTSHOW_PREFERRED_MAX_FPS);

        preferredDisplayOption = new DisplayOption(resolution, minFps, maxFps);
    }

    /**
     * Executor service runner to query devices in background
     */
    private void queryDevices() {
        ExecutorService executor = ExecutorServiceFactory.getMainExecutorService();
        executor.execute(directShowDeviceDetector::queryDevices);
    }

    @Override
    public String getId() {
        return "directshow-feed-driver";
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
        return directShowConfigurationHandler.getTemplate(locale);
    }

    @Override
    public void createFeed(Collection<FeedConfigurationValue<?>> configurationValues, String locale) throws InvalidFeedConfigurationException {
        String name = directShowConfigurationHandler.getFeedName(configurationValues);
        DirectShowDevice device = directShowConfigurationHandler.getDevice(configurationValues);
        Transcoding transcoding = directShowConfigurationHandler.getTranscoding(configurationValues);
        // Each newly created feed gets a random id; stored feeds keep their ids across restarts.
        UUID feedId = UUID.randomUUID();
        DirectShowFeedInfo feedInfo = new DirectShowFeedInfo(feedId, name, device, transcoding);
        internalCreateFeed(feedInfo, locale);
    }

    @Override
    public void updateFeed(UUID feedId, Collection<FeedConfigurationValue<?>> configurationValues, String locale) throws InvalidFeedConfigurationException {
        try {
            updateFeed(feedId.toString(), directShowConfigurationHandler.getFeedName(configurationValues),
                    directShowConfigurationHandler.getDevice(configurationValues),
                    directShowConfigurationHandler.getTranscoding(configurationValues), locale);

        } catch (UnknownIdException e) {
            logger.error("Failed to update feed with ID '{}'", feedId, e);
            throw new InvalidFeedConfigurationException("Could not update feed");
        }
    }

    @Override
    public void deleteFeed(UUID feedId) {
        try {
            // An unknown id is only logged here and never reaches the caller.
            DirectShowFeed feed = getDShowFeed(feedId.toString());
            if (feed == null) {
                throw new UnknownIdException("Feed with " + feedId + " does not exist");
            }
            deleteFeed(feed);
        } catch (UnknownIdException | InvalidFeedConfigurationException e) {
            logger.warn("Could not find a feed to delete with id {}", feedId, e);
        }
    }

    @Override
    public Collection<FeedConfigurationValue<?>> getFeedConfiguration(UUID feedId) {
        // An unknown id gives a null feed, which is passed on to the handler unchanged.
        DirectShowFeed feed = getDShowFeed(feedId.toString());
        return directShowConfigurationHandler.getFeedConfigurationValues(feed);
    }

    private DirectShowFeed getDShowFeed(String id) {
        // The ids passed in here come from UUID.toString(), so they always parse.
        return feeds.get(UUID.fromString(id));
    }

    /**
     * Updates an existing feed,
     * @param id of feed which will be updated
     * @param name to be updated for the feed
     * @param device with device properties to be updated for the feed
     * @param transcoding the selected transcoding
     * @param locale for translation
     * @throws UnknownIdException if no feed has the given id
     * @throws InvalidFeedConfigurationException if some properties are invalid or the device is in use
     */
    private void updateFeed(String id, String name, DirectShowDevice device, Transcoding transcoding, String locale) throws
            UnknownIdException, InvalidFeedConfigurationException {

        try {
            // A failed id check is rethrown with the translated "failToUpdateFeed" message; the
            // original message is dropped.
            FeedValidator.validateId(id, locale);
        } catch (InvalidFeedConfigurationException e) {
            throw new InvalidFeedConfigurationException(TranslationUtil.getTranslationForKey(FeedValidator.class.getClassLoader(),
                   "DirectShowVideoMessages", "failToUpdateFeed", locale));
        }
        FeedValidator.validateName(name, locale);
        // All validation runs before the feed lookup, so invalid input fails before an unknown id
        // does.
        FeedValidator.validateDirectShowDeviceName(device.getUniqueName(), locale);

        UUID feedId = UUID.fromString(id);
        DirectShowFeed feed = feeds.get(feedId);

        if (feed == null) {
            throw new UnknownIdException("Feed with " + id + " does not exist");
        }

        logger.debug("Calling update on feed '{}', ID: '{}', Device: '{} | {}'", name, id, device.getName(), device.getUniqueName());
        // Throws before anything changes, so a rejected update leaves the feed running as it was.
        verifyDeviceNotInUse(device, feed);

        // update() restarts the feed; feedAdded is then called again for the same feed, and the
        // new values are stored.
        feed.update(name, device, transcoding);
        videoServer.feedAdded(feed);
        storeConfiguration();
    }

    /**
     * Checks if a device already being used by another feed
     * @param device to be checked
     * @param feed to be updated
     * @throws InvalidFeedConfigurationException if the device is used by another feed
     */
    private void verifyDeviceNotInUse(DirectShowDevice device, DirectShowFeed feed) throws InvalidFeedConfigurationException {
        // Only a device change is checked, so keeping the feed's current device is always allowed.
        if (!feed.getDirectShowDevice().getUniqueName().equals(device.getUniqueName())) {
            Optional<DirectShowFeed> directShowFeedStream = feeds.values().stream().
                    filter(directShowFeed -> directShowFeed.getDirectShowDevice().getUniqueName().
                            equals(device.getUniqueName())).findAny();
            if (directShowFeedStream.isPresent()) {
                throw new InvalidFeedConfigurationException(String.format(
                        "Could not update feed %s. The device '%s' is already in use.", feed.getName(), device.getName()));
            }
        }
    }

    /**
     * Deletes feed, removes it from feed collection, stops it and stores configuration
     * @param feedToDelete feed to be deleted
     * @throws UnknownIdException if the feed id doesnt exist
     * @throws InvalidFeedConfigurationException if it fails to validate id
     */
    private void deleteFeed(DirectShowFeed feedToDelete) throws UnknownIdException, InvalidFeedConfigurationException {
        UUID id = feedToDelete.getId();
        FeedValidator.validateId(id.toString(), null);
        // Removing from the map first makes a second delete of the same feed fail with
        // UnknownIdException.
        DirectShowFeed feed = feeds.remove(id);
        if (feed == null) {
            // Already removed feed or invalid id
            throw new UnknownIdException("Feed with " + id + " does not exist");
        }

        // The video server is told before the process is stopped; the stored configuration no
        // longer contains the feed.
        videoServer.feedRemoved(feed);
        feed.stop();
        storeConfiguration();
    }

    /**
     * Internal creation of feed added to feed collection and video server
     * @param feedInfo unique feedInfo
     * @param locale for translation
     * @throws InvalidFeedConfigurationException if some properties are invalid
     */
    private void internalCreateFeed(DirectShowFeedInfo feedInfo, String locale) throws InvalidFeedConfigurationException {
        try {
            // A feed is not started on creation; its FFmpeg process starts on the first
            // getStream().
            FeedValidator.validateName(feedInfo.getName(), locale);
            FeedValidator.validateDirectShowDeviceName(feedInfo.getDirectShowDevice().getUniqueName(), locale);
            FeedValidator.validateTranscoding(feedInfo.getTranscoding(), locale);
            DirectShowFeed feed = new DirectShowFeed(feedInfo, ffmpegProvider, new VideoSocketFactory(), preferredDisplayOption);
            // put replaces any feed with the same id; loadConfiguration checks for this before
            // calling.
            feeds.put(feed.getId(), feed);

            videoServer.feedAdded(feed);
            storeConfiguration();
        } catch (InvalidFeedConfigurationException e) {
            // Any validation failure is rethrown as the translated "failToCreateFeed" message plus
            // the feed name.
            throw new InvalidFeedConfigurationException(TranslationUtil.getTranslationForKey(FeedValidator.class.getClassLoader(),
                    "DirectShowVideoMessages", "failToCreateFeed", locale) + " " + feedInfo.getName());
        }
    }

    /**
     * Checks if system option "VIDEO_AUTO_DETECT_DIRECTSHOW_DEVICES" is checked and detection has not run before,
     * if true, create feeds for the connected direct show devices
     * @param configurationService to read system options
     */
    private void handleAutoDetectDirectShowDevicesOption(ConfigurationService configurationService) {
        boolean shouldDetectDSDevices = configurationService.readSetting(VideoServerSettings.VIDEO_AUTO_DETECT_DIRECTSHOW_DEVICES);

        // Detection runs only when the option is on and no marker file exists; if checking for the
        // file fails, detection runs again.
        if (shouldDetectDSDevices && !directShowDevicesIsDetectedOnce()) {
                logger.debug("Automatically detecting connected DirectShow Devices...");
                // The marker is written before any feed is created, so detection is not repeated
                // on the next start even if creating feeds fails.
                createFileToMarkDirectShowDevicesAsRead();
                createFeedsForConnectedDirectShowDevices();

        }else {
            logger.debug("DirectShow devices is already created or option for automatic detection of connected DirectShow devices is unchecked");
        }
    }

    /**
     * Creates a file marking that automatic detection of direct show devices has been performed
     */
    private void createFileToMarkDirectShowDevicesAsRead() {
        // The try body is empty on purpose: opening and closing the stream is enough to create the
        // marker file.
        try (OutputStream detectedDSDevices = persistenceStorage.createOutputStream(PATH_TO_VIDEO_CONFIG, DSHOW_DETECTED)){

        } catch (IOException e) {
            logger.error("Could not create file verify that DirectShow devices have been detected and created", e);
        }
    }

    /**
     * Check if a file has been created to verify that direct show devices has been detected and created
     * @return true if the file has been created
     */
    private boolean directShowDevicesIsDetectedOnce() {
        try {
             return persistenceStorage.fileExists(PATH_TO_VIDEO_CONFIG, DSHOW_DETECTED);
        } catch (IOException e) {
            logger.error("DirectShow devices detected file doesn't exist");
            return false;
        }
    }

    /**
     * Repeatedly checks for detected direct show devices with a delay of two seconds
     */
    private void createFeedsForConnectedDirectShowDevices() {
        ScheduledExecutorService executorService = ExecutorServiceFactory.getMainScheduledExecutorService();
        // Polls every 2 s, first after 2 s, until the background query has completed; the 2 s
        // initial delay means scheduledFuture is assigned before the first run.
        scheduledFuture = executorService.scheduleWithFixedDelay(this::detectAndAddDirectShowDevicesRunner, 2, 2,
                TimeUnit.SECONDS);
    }

    /**
     * Creates feeds for the detected direct show devices once detection has completed, then stops the schedule
     */
    private void detectAndAddDirectShowDevicesRunner(){
        if (directShowDeviceDetector.hasCompleted()) {
            List<DirectShowDevice> devices = directShowDeviceDetector.getDevices();
            createMultipleFeeds(devices);
            // cancel(false) because this runs inside the scheduled task itself; no interrupt is
            // needed to stop later runs.
            scheduledFuture.cancel(false);
        }
    }

    /**
     * Creates multiple feeds based on direct show device properties
     * @param devices collection of direct show devices
     */
    private void createMultipleFeeds(List<DirectShowDevice> devices) {
        for (DirectShowDevice device : devices) {
            // Each detected device gets a feed named after the device, with AUTO transcoding.
            DirectShowFeedInfo feed = new DirectShowFeedInfo(device.getName(),
                    device, Transcoding.AUTO);

            try {
                // A device that fails validation is logged and skipped; the rest are still
                // created.
                internalCreateFeed(feed, null);
            } catch (InvalidFeedConfigurationException e) {
                logger.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Retrieve all feeds and store them as configurations
     */
    private void storeConfiguration() {
        // Rewrites the full list of current feeds every time, so it must run after every add,
        // update and remove.
        storage.storeConfigurations(feeds.values().stream().map(DirectShowFeedInfo::new).collect(Collectors.toList()));
    }

    /**
     * Load stored configuration
     */
    private void loadConfiguration() {
        for (DirectShowFeedInfo feedInfo : storage.loadConfigurations()) {
            // Every stored device is registered with the detector, even when its feed cannot be
            // recreated.
            directShowDeviceDetector.addExistingDevice(feedInfo.getDirectShowDevice());
            if (!feeds.containsKey(feedInfo.getId())) {
                try {
                    internalCreateFeed(feedInfo, null);
                } catch (InvalidFeedConfigurationException e) {
                    logger.error(e.getMessage(), e);
                }
            } else {
                logger.error("Failed to re-create from from configuration settings as a feed with the specified id already exists: {}", feedInfo);
            }
        }
    }
}
