/*
 * Mutable bean with chainable setters, each of which assigns its field and returns this, beside
 * plain getters and setters; no value is checked or copied.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model;

import java.util.Map;
import java.util.UUID;

/**
 * The configuration of a feed: the driver that runs it and the values of the driver's options,
 * keyed by option key.
 */
public class FeedConfigurationDto {

    private UUID feedId;
    private String feedDriverId;
    /**
     * Held by reference: getOptions returns the very map passed to options or setOptions, so later
     * changes to that map show here; it is null until one of them is called.
     */
    private Map<String, String> options;

    public FeedConfigurationDto feedId(UUID feedId) {
        this.feedId = feedId;
        return this;
    }

    public UUID getFeedId() {
        return feedId;
    }

    public void setFeedId(UUID feedId) {
        this.feedId = feedId;
    }

    public FeedConfigurationDto feedDriverId(String feedDriverId) {
        this.feedDriverId = feedDriverId;
        return this;
    }

    public String getFeedDriverId() {
        return feedDriverId;
    }

    public void setFeedDriverId(String feedDriverId) {
        this.feedDriverId = feedDriverId;
    }

    public FeedConfigurationDto options(Map<String, String> options) {
        this.options = options;
        return this;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }
}
