/*
 * Keeps this driver's RTMP feeds in memory keyed by id, validates configuration values before
 * creating or updating a feed, and reports each change to the video server. After each create,
 * update or delete, the full set of feeds is written back to storage, and the constructor reads
 * that storage to recreate feeds at startup. Feeds are only constructed here; their FFmpeg
 * processes start when a feed's stream is requested or when a feed is updated.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.FeedDriver;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.VideoServer;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOption;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationValue;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;
import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.UnknownIdException;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp.settings.RTMPConfigurationHandler;
import com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp.utils.FeedValidator;
import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.FFmpegProvider;
import com.privivio.sitaware.tactical.comms.videoserver.util.TranslationUtil;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoFeedConfigurationStorage;
import com.privivio.sitaware.tactical.comms.videoserver.util.VideoSocketFactory;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RTMPFeedDriver implements FeedDriver {
    private static final Logger logger = LoggerFactory.getLogger(RTMPFeedDriver.class);

    private final VideoFeedConfigurationStorage<RTMPFeedInfo> storage;
    private final VideoServer videoServer;
    private final FFmpegProvider ffmpegProvider;

    /**
     * Concurrent map, because the video server and storage writes may reach it from different
     * threads.
     */
    private final Map<UUID, RTMPFeed> feeds = new ConcurrentHashMap<>();

    public RTMPFeedDriver(VideoFeedConfigurationStorage<RTMPFeedInfo> storage, VideoServer videoServer, FFmpegProvider ffmpegProvider) {
        this.storage = storage;
        this.videoServer = videoServer;
        this.ffmpegProvider = ffmpegProvider;

        // Stored feeds are recreated during construction; each one triggers videoServer.feedAdded
        // and another storage write.
        loadConfiguration();
    }

    @Override
    public String getId() {
        return "rtmp-feed-driver";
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
        return RTMPConfigurationHandler.getTemplate(locale);
    }

    @Override
    public void createFeed(Collection<FeedConfigurationValue<?>> configurationValues, String locale) throws InvalidFeedConfigurationException {
        // Values are only read here; all validation happens in internalCreateFeed.
        String name = RTMPConfigurationHandler.getFeedName(configurationValues);
        String host = RTMPConfigurationHandler.getHost(configurationValues);
        int port = RTMPConfigurationHandler.getPort(configurationValues);
        String path = RTMPConfigurationHandler.getPath(configurationValues);
        Transcoding transcoding = RTMPConfigurationHandler.getTranscoding(configurationValues);
        RTMPFeedInfo feedInfo = new RTMPFeedInfo(name, host, port, path, transcoding);
        internalCreateFeed(feedInfo, locale);
    }

    @Override
    public void updateFeed(UUID feedId, Collection<FeedConfigurationValue<?>> configurationValues, String locale) throws InvalidFeedConfigurationException {
        try {
            updateFeed(feedId,
                    RTMPConfigurationHandler.getFeedName(configurationValues),
                    RTMPConfigurationHandler.getHost(configurationValues),
                    RTMPConfigurationHandler.getPort(configurationValues),
                    RTMPConfigurationHandler.getPath(configurationValues),
                    RTMPConfigurationHandler.getTranscoding(configurationValues),
                    locale);
        } catch (UnknownIdException e) {
            // An unknown id reaches the caller as a configuration error that carries the lookup
            // message.
            throw new InvalidFeedConfigurationException(e.getMessage());
        }
    }

    private void updateFeed(UUID id, String name, String host, int port, String path, Transcoding transcoding, String locale) throws UnknownIdException, InvalidFeedConfigurationException {
        try {
            // An invalid id gives the generic translated failToUpdateFeed message, while the other
            // validators' exceptions propagate with their own messages.
            FeedValidator.validateId(id.toString(), locale);
        } catch (InvalidFeedConfigurationException e){
            throw new InvalidFeedConfigurationException(TranslationUtil.getTranslationForKey(
                    FeedValidator.class.getClassLoader(), "RTMPVideoMessages", "failToUpdateFeed", locale));
        }

        FeedValidator.validateName(name,locale);
        FeedValidator.validateHost(host,locale);
        FeedValidator.validatePort(port,locale);
        FeedValidator.validatePath(path,locale);
        FeedValidator.validateTranscoding(transcoding,locale);

        // Validation runs before the lookup, so invalid values for an unknown id report the
        // validation error and not UnknownIdException.
        RTMPFeed feed = feeds.get(id);
        if (feed == null) {
            throw new UnknownIdException("Feed with " + id + " does not exist");
        }

        // update restarts the feed's FFmpeg process with the new settings, and feedAdded then
        // announces the changed feed again.
        feed.update(name, host, path, port, transcoding);
        videoServer.feedAdded(feed);

        storeConfiguration();
    }

    @Override
    public void deleteFeed(UUID feedId) {
        try {
            RTMPFeed feed = getRTMPFeed(feedId.toString());
            if (feed == null) {
                throw new UnknownIdException("Feed with " + feedId + " does not exist");
            }

            deleteFeed(feed);
        } catch (UnknownIdException | InvalidFeedConfigurationException e) {
            // Only logged, so deleting a missing feed returns normally to the caller.
            logger.warn("Could not find a feed to delete with id {}", feedId, e);
        }
    }

    private RTMPFeed getRTMPFeed(String id) {
        return feeds.get(UUID.fromString(id));
    }

    private void deleteFeed(RTMPFeed feedToDelete) throws UnknownIdException, InvalidFeedConfigurationException {
        UUID id = feedToDelete.getId();
        // A null locale is passed, as during loading.
        FeedValidator.validateId(id.toString(),null);
        RTMPFeed feed = feeds.remove(id);
        if (feed == null) {
            throw new UnknownIdException("Feed with " + id + " does not exist");
        }

        // The feed is removed from the video server before its process, stream and socket are shut
        // down.
        videoServer.feedRemoved(feed);
        feed.stop();

        storeConfiguration();
    }

    @Override
    public Collection<FeedConfigurationValue<?>> getFeedConfiguration(UUID feedId) {
        RTMPFeed feed = getRTMPFeed(feedId.toString());

        return RTMPConfigurationHandler.getFeedConfigurationValues(feed);
    }

    private void internalCreateFeed(RTMPFeedInfo feedInfo, String locale) throws InvalidFeedConfigurationException {
        try {
            FeedValidator.validateId(feedInfo.getId().toString(), locale);
            FeedValidator.validateName(feedInfo.getName(), locale);
            FeedValidator.validateHost(feedInfo.getHost(), locale);
            FeedValidator.validatePort(feedInfo.getPort(), locale);
            FeedValidator.validatePath(feedInfo.getPath(), locale);
            FeedValidator.validateTranscoding(feedInfo.getTranscoding(), locale);
            // Each feed gets its own VideoSocketFactory; no FFmpeg process is started here.
            RTMPFeed feed = new RTMPFeed(feedInfo, ffmpegProvider, new VideoSocketFactory());

            // Added to the map before storeConfiguration runs, so the stored list includes the new
            // feed.
            feeds.put(feed.getId(), feed);
            videoServer.feedAdded(feed);

            storeConfiguration();
        } catch (InvalidFeedConfigurationException e) {
            // Any validation failure is replaced with the translated failToCreateFeed text
            // followed by the feed name; the validator's own message is dropped.
            throw new InvalidFeedConfigurationException(TranslationUtil.getTranslationForKey(
                    FeedValidator.class.getClassLoader(), "RTMPVideoMessages", "failToCreateFeed", locale) + " " + feedInfo.getName());
        }
    }

    private void storeConfiguration() {
        // Writes a snapshot of all current feeds, each converted back to an RTMPFeedInfo, as the
        // full stored list.
        storage.storeConfigurations(feeds.values().stream().map(RTMPFeedInfo::new).collect(Collectors.toList()));
    }

    private void loadConfiguration() {
        for (RTMPFeedInfo feedInfo : storage.loadConfigurations()) {
            // When stored entries repeat an id, the first one creates the feed and the later ones
            // are only logged.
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
