package com.privivio.sitaware.tactical.comms.videoserver.api.driver;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.videoserver.api.driver.control.startstop.StartStop;

import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SelectableChannel;
import java.util.UUID;

/**
 * An interface to the core information and data obtainable for any Video stream or {@link Feed}.
 *
 * @param <T> the {@link SelectableChannel} from which the stream data is read.
 *
 * @see FeedDriver
 * @see Transcoding
 * @see VideoServer
 */
@JapiAnnotations.SDKUsersImplement
public interface Feed<T extends SelectableChannel & ReadableByteChannel> extends StartStop {

    /**
     * Get the {@link SelectableChannel} for the Video stream of the Feed.
     *
     * @return
     *      the channel of the Video stream.
     * @throws UnavailableFeedException
     *      if the stream cannot be obtained.
     */
    T getStream() throws UnavailableFeedException;

    /**
     * Obtains the instructions for when a stream should be transcoded.
     *
     * @return
     *      whether the stream for a feed is subject to a transcoding operation.
     */
    Transcoding transcode();

    /**
     * Get the unique ID for the Feed.
     *
     * @return
     *      the feed ID.
     */
    UUID getId();

    /**
     * Get the display name for the Feed.
     *
     * @return
     *      the feed display name.
     */
    String getName();

    /**
     * Get the ID of its {@link FeedDriver} from which the Feed
     * originated from.
     *
     * @return
     *      the FeedDriver ID.
     */
    String getFeedDriverId();
}
