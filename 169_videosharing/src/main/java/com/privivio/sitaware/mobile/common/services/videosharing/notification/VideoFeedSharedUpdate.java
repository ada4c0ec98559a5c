/*
 * Holds the feeds published with a VideoFeedSharedNotification and gives the payload value
 * equality based on that collection.
 */
package com.privivio.sitaware.mobile.common.services.videosharing.notification;

import com.privivio.sitaware.mobile.common.services.videosharing.model.SharedVideoFeed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

/**
 * Payload of a {@link VideoFeedSharedNotification}
 */
public class VideoFeedSharedUpdate implements Serializable {
    /**
     * Stored exactly as passed, with no copy, so later changes the caller makes to the collection
     * show through here; it may be null.
     */
    private final Collection<SharedVideoFeed> sharedVideoFeeds;

    /**
     * Constructor
     * @param sharedVideoFeeds The shared video feeds
     */
    public VideoFeedSharedUpdate(Collection<SharedVideoFeed> sharedVideoFeeds) {
        this.sharedVideoFeeds = sharedVideoFeeds;
    }

    /**
     * @return Collection of video feeds
     */
    public Collection<SharedVideoFeed> getSharedVideoFeeds() {
        return sharedVideoFeeds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means a subclass instance is never
        // equal to this class.
        if (o == null || getClass() != o.getClass()) return false;
        VideoFeedSharedUpdate that = (VideoFeedSharedUpdate) o;
        // The result rests on the collection's own equals: two Lists must match in order, while
        // two Sets ignore order.
        return Objects.equals(sharedVideoFeeds, that.sharedVideoFeeds);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so equal payloads give equal hashes,
        // including when it is null.
        return Objects.hash(sharedVideoFeeds);
    }

    @Override
    public String toString() {
        return "VideoFeedSharedUpdate{" +
                "sharedVideoFeeds=" + sharedVideoFeeds +
                '}';
    }
}
