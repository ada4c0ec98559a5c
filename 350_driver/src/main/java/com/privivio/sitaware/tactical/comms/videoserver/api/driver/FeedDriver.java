package com.privivio.sitaware.tactical.comms.videoserver.api.driver;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationOption;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.FeedConfigurationValue;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration.InvalidFeedConfigurationException;

import java.util.Collection;
import java.util.UUID;

/**
 * A FeedDriver creates, updates and deletes feeds and provides the configuration
 * template for the feeds it handles.
 *
 * @see Feed
 */
@JapiAnnotations.SDKUsersImplement
public interface FeedDriver {
    
    /**
     * Interface fields are implicitly public, static and final, so this is a compile-time
     * constant. Classes that use it inline its value when compiled, so changing it only reaches
     * callers after they are recompiled.
     */
    String URL_PREFIX = "/video-server/feed-driver";

    /**
     * The ID of the driver.
     *
     * @return
     *      The driver ID.
     */
    String getId();

    /**
     * The URL to create a feed with this driver.
     *
     * @return
     *      the URL to create a feed.
     */
    @Deprecated
    String getCreationUrl();

    /**
     * The URL to update a feed created with this driver.
     *
     * @param feedId
     *      the feedId of the feed created with this driver to be updated.
     *
     * @return
     *      the URL to update the configuration of a feed.
     */
    @Deprecated
    String getUpdateUrl(UUID feedId);

    /**
     * The URL to delete a feed created with this driver.
     *
     * @param feedId
     *      the feedId of the feed created with this driver to be deleted.
     *
     * @return
     *      the URL to delete a feed.
     */
    @Deprecated
    String getDeletionUrl(UUID feedId);

    /**
     * Gets a UI template with the options necessary to create a feed with this driver.
     *
     * @param languageCode
     *      the language in which the returned template should be.
     *
     * @return
     *      a set of {@link FeedConfigurationOption} with information of how to construct a feed configuration for this driver.
     */
    Collection<FeedConfigurationOption<?>> getFeedConfigurationTemplate(String languageCode);

    /**
     * Create a feed with this driver with a set of feed configurations.
     * Which configurations are possible is defined by the reply from {@link #getFeedConfigurationTemplate(String)}.
     *
     * @param configurationOptions
     *      the underlying configuration options of a feed, which is defined by the feed driver.
     *
     * @param feedName
     *      The user defined name of a feed.
     *
     * @throws InvalidFeedConfigurationException in the case the configuration is invalid.
     */
    void createFeed(Collection<FeedConfigurationValue<?>> configurationOptions, String feedName) throws InvalidFeedConfigurationException;

    /**
     * Update the feed with this driver, with a given configuration options for the feed.
     *
     * @param feedId
     *      the feedId of an existing feed using this driver.
     *
     * @param configurationOptions
     *      the underlying configuration options, provided by this driver.
     *
     * @param feedName
     *      The user defined name of a feed.
     *
     * @throws InvalidFeedConfigurationException in the case the configuration is invalid.
     */
    void updateFeed(UUID feedId, Collection<FeedConfigurationValue<?>> configurationOptions, String feedName) throws InvalidFeedConfigurationException ;

    /**
     * Delete the feed.
     *
     * @param feedId
     *      the feedId to identify the feed to be deleted.
     */
    void deleteFeed(UUID feedId);

    /**
     * Get the configuration for a specified feed.
     *
     * @param feedId
     *      the ID of a feed created with this driver.
     *
     * @return
     *      the current configuration of the feed.
     */
    Collection<FeedConfigurationValue<?>> getFeedConfiguration(UUID feedId);
}
