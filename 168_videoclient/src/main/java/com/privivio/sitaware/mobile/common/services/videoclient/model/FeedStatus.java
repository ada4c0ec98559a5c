/*
 * Reports one attached feed's id, display name, playlist URL and an integer status, as returned by
 * the feed-status endpoint of VideoClientService. Fields are set only by the four-argument
 * constructor; the no-argument one leaves the strings null and status zero.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.model;

import java.util.Objects;

public class FeedStatus
{
    private String feedId;

    private String name;

    /**
     * The playlist url on which the feed is available.
     */
    private String playlistUrl;

    private int status;

    public FeedStatus(String feedId, String name, String playlistUrl, int status)
    {
        this.feedId = feedId;
        this.name = name;
        this.playlistUrl = playlistUrl;
        this.status = status;
    }

    public FeedStatus()
    {
    }

    public String getFeedId()
    {
        return feedId;
    }

    public String getName()
    {
        return name;
    }

    public String getPlaylistUrl()
    {
        return playlistUrl;
    }

    public int getStatus()
    {
        return status;
    }

    @Override
    public String toString()
    {
        // The feed id is labelled id in this text, not feedId.
        return "FeedStatus{" +
                "id='" + feedId + '\'' +
                ", name='" + name + '\'' +
                ", playlistUrl='" + playlistUrl + '\'' +
                ", status=" + status +
                '}';
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        FeedStatus that = (FeedStatus) o;
        // All four fields take part, so the same feed with a changed status compares unequal;
        // hashCode uses the same four, keeping the two consistent.
        return status == that.status && Objects.equals(feedId, that.feedId) && Objects.equals(name, that.name) && Objects.equals(playlistUrl, that.playlistUrl);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(feedId, name, playlistUrl, status);
    }
}
