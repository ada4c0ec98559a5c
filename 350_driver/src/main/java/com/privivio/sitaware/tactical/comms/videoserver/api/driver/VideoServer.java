package com.privivio.sitaware.tactical.comms.videoserver.api.driver;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * A service that keeps track of {@link FeedDriver}s and the {@link Feed}s they create,
 * and provides the paths to the ffmpeg and ffprobe executables.
 *
 * @see FeedDriver
 * @see Feed
 */
@JapiAnnotations.SDKProvidedService
public interface VideoServer {

    /**
     * Add a FeedDriver to the system.
     *
     * @param driver
     *      the driver to add to the system.
     */
    void addDriver(FeedDriver driver);

    /**
     * Remove a FeedDriver from the system.
     *
     * @param driver
     *      the driver to remove from the system.
     */
    void removeDriver(FeedDriver driver);

    /**
     * Notify the server that a feed was added.
     *
     * @param feed
     *      the added feed.
     */
    void feedAdded(Feed feed);

    /**
     * Notify the server that a feed was removed.
     *
     * @param feed
     *      the removed feed.
     */
    void feedRemoved(Feed feed);

    /**
     * Get the path to the ffmpeg executable.
     *
     * @return
     *      the path to location of the ffmpeg executable.
     */
    String getFFmpegPath();

    /**
     * Get the path to the ffprobe executable.
     *
     * @return
     *      the path to location of the ffprobe executable.
     */
    String getFFprobePath();
}
