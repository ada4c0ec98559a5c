/*
 * Validates UDP feed requests and hands them to the driver, which stores and returns the feeds.
 * Create and update run in the same order: check each field, turn the transcoding text into the
 * enum, then call the driver with null as the last argument. Delete checks only the id. The single
 * driver passed in at construction holds all feed state, so this class keeps none of its own.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.udp.internal;

import com.privivio.sitaware.tactical.comms.videoserver.api.driver.Transcoding;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;
import com.privivio.sitaware.tactical.comms.videoserver.common.exceptions.UnknownIdException;

import java.util.List;

/**
 * Implementation of the external service for the UDP feed driver.
 */
public class UdpFeedServiceImpl implements UdpFeedService {

    private final UdpFeedDriver driver;

    public UdpFeedServiceImpl(UdpFeedDriver driver) {
        this.driver = driver;
    }

    @Override
    public List<UdpFeedInfo> getFeeds() {
        return this.driver.getFeedInfos();
    }

    @Override
    public UdpFeedInfo createFeed(String name,
                                  boolean multicastEnabled,
                                  String multicastGroup,
                                  int port,
                                  String networkInterface,
                                  String transcoding)
        throws
        InvalidFeedConfigurationException {
        FeedValidator.validateName(name, null);
        // The interface and group are checked only for multicast feeds; with multicast off,
        // whatever values come with them reach the driver as given.
        if (multicastEnabled) {
            FeedValidator.validateNetworkInterface(networkInterface);
            FeedValidator.validateMulticastGroup(multicastGroup, null);
        }
        FeedValidator.validatePort(port, null);
        // Transcoding is validated before the valueOf call below, which matches constant names
        // exactly, case included, and throws IllegalArgumentException for text that names no
        // constant.
        FeedValidator.validateTranscoding(transcoding, null);

        // transcoding from string to Transcoding enum
        Transcoding transcodingValue = Transcoding.valueOf(transcoding);

        // The null final argument is passed on every create; only the driver's code gives it
        // meaning.
        return this.driver.createFeed(name, multicastEnabled, multicastGroup, port, networkInterface,
            transcodingValue, null);
    }

    @Override
    public UdpFeedInfo updateFeed(String id, String name, boolean multicastEnabled, String multicastGroup, int port,
                                  String networkInterface, String transcoding)
        throws
        UnknownIdException,
        InvalidFeedConfigurationException {
        FeedValidator.validateId(id, null);
        FeedValidator.validateName(name, null);
        if (multicastEnabled) {
            FeedValidator.validateNetworkInterface(networkInterface);
            FeedValidator.validateMulticastGroup(multicastGroup, null);
        }
        FeedValidator.validatePort(port, null);
        FeedValidator.validateTranscoding(transcoding, null);

        // transcoding from string to Transcoding enum
        Transcoding transcodingValue = Transcoding.valueOf(transcoding);

        return this.driver.updateFeed(id, name, multicastEnabled, multicastGroup, port, networkInterface,
            transcodingValue, null);
    }

    @Override
    public void deleteFeed(String id) throws UnknownIdException, IllegalArgumentException {
        // Uses the one-argument overload of validateId, whereas update passes null as a second
        // argument.
        FeedValidator.validateId(id);
        this.driver.deleteFeed(id);
    }
}
