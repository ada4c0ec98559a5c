/*
 * Carries one feed setting as a key, its value and the value's class. FeedDriver.createFeed,
 * updateFeed and getFeedConfiguration pass collections of these.
 */
package com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration;

/**
 * A configuration value of a feed, identified by its key.
 */
public class FeedConfigurationValue<T> {

    private final Class<T> type;
    private final String key;
    private final T value;

    public FeedConfigurationValue(Class<T> type, String key, T value) {
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public Class<T> getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }
}
