package com.privivio.sitaware.mobile.common.services.videoclient.notification;

import com.privivio.sitaware.mobile.common.services.videoclient.model.FeedStatus;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;

/**
 * This object is part the video feed status notification.
 */
public class VideoFeedUpdate implements Serializable {
    /**
     * The caller's collection is kept as given, not copied, so later changes to it show through
     * here and change equals and hashCode.
     */
    private final Collection<FeedStatus> feeds;

    /**
     * Ctor for creating a video feed status notification.
     *
     * @param feeds the video feeds
     */
    public VideoFeedUpdate(Collection<FeedStatus> feeds) {
        this.feeds = feeds;
    }

    /**
     * Gets the status for the video feeds.
     *
     * @return the video feeds status
     */
    public Collection<FeedStatus> getFeeds() {
        return feeds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoFeedUpdate that = (VideoFeedUpdate) o;
        // Equality follows the collection's own equals, so a List and a Set holding the same feeds
        // are not equal.
        return Objects.equals(feeds, that.feeds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(feeds);
    }


    @Override
    public String toString() {
        return "VideoFeedUpdate{" +
                "feeds=" + feeds +
                '}';
    }
}
