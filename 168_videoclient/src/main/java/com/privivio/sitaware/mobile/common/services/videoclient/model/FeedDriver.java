/*
 * Pairs a driver id with the option templates that describe how a feed built by that driver can be
 * configured; VideoClientService returns these from its feed-drivers endpoint. Both fields are
 * final and set only in the constructor.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.model;

import java.util.Collection;
import java.util.Objects;

public class FeedDriver
{
    private final String driverId;

    private final Collection<FeedOptionTemplate> feedConfigurationTemplate;

    public FeedDriver(String driverId, Collection<FeedOptionTemplate> feedConfigurationTemplate)
    {
        this.driverId = driverId;
        this.feedConfigurationTemplate = feedConfigurationTemplate;
    }

    public String getDriverId()
    {
        return driverId;
    }

    public Collection<FeedOptionTemplate> getFeedConfigurationTemplate()
    {
        return feedConfigurationTemplate;
    }

    @Override
    public String toString()
    {
        return "FeedDriver{" +
                "driverId='" + driverId + '\'' +
                ", feedConfigurationTemplate=" + feedConfigurationTemplate +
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
        FeedDriver that = (FeedDriver) o;
        // Template equality uses the collection's own equals, so a List compares by order while a
        // Set ignores order, and a List and a Set holding the same templates are not equal.
        return Objects.equals(driverId, that.driverId) && Objects.equals(feedConfigurationTemplate, that.feedConfigurationTemplate);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(driverId, feedConfigurationTemplate);
    }

}
