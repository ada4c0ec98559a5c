/*
 * Describes one feed as a feed id, the id of the driver that builds it, and that driver's options
 * as string key-value pairs; it is the body and return type of the feed-configuration endpoints in
 * VideoClientService. Value equality covers all three fields.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.model;

import java.util.Map;
import java.util.Objects;

public class FeedConfiguration
{
    private String feedId;

    /**
     * The id of the driver that will be used to create the feed.
     */
    private String driverId;

    /**
     * The options used to create the feed.
     */
    private Map<String, String> options;

    /**
     * Leaves every field null, and the class has no setters.
     */
    public FeedConfiguration()
    {
    }

    public FeedConfiguration(String feedId, String driverId, Map<String, String> options)
    {
        this.feedId = feedId;
        this.driverId = driverId;
        // The map is kept by reference, so later changes by the caller show through getOptions and
        // change the results of equals and hashCode.
        this.options = options;
    }

    public String getFeedId()
    {
        return feedId;
    }

    public String getDriverId()
    {
        return driverId;
    }

    public Map<String, String> getOptions()
    {
        return options;
    }

    @Override
    public String toString()
    {
        return "FeedConfiguration{" +
                "feedId='" + feedId + '\'' +
                ", driverId='" + driverId + '\'' +
                ", options=" + options +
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
        FeedConfiguration that = (FeedConfiguration) o;
        return Objects.equals(feedId, that.feedId) && Objects.equals(driverId, that.driverId) && Objects.equals(options, that.options);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(feedId, driverId, options);
    }
}
