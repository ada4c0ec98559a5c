/*
 * Collects the fields of a FeedConfigurationOption through chained setters that each return this
 * builder, and build then passes the current state to the option's constructor. Only the type is
 * fixed at construction. Fields left unset default to null, required defaults to false, sort order
 * to 10 and URI part to QUERY.
 */
package com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration;

import java.util.HashMap;
import java.util.Map;

/**
 * Builder for {@link FeedConfigurationOption}.
 */
public class FeedConfigurationOptionBuilder<T> {

    private final Class<T> type;
    
    private String displayName;

    private String key;

    private T defaultValue;

    private boolean isRequired = false;

    private int sortOrder = 10;

    private UriPart uriPart = UriPart.QUERY;

    private String validationRegex;

    /**
     * Created by the first addValidValue call, so it stays null if no value is added. build hands
     * this same map to every option it makes, so values added later also show up in options
     * already built.
     */
    private Map<T, String> validValues;

    public FeedConfigurationOptionBuilder(Class<T> type) {
        this.type = type;
    }
    
    public FeedConfigurationOptionBuilder<T> displayName(String displayName) {
        this.displayName = displayName;
        return this;
    }

    public FeedConfigurationOptionBuilder<T> key(String key) {
        this.key = key;
        return this;
    }

    public FeedConfigurationOptionBuilder<T> defaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FeedConfigurationOptionBuilder<T> required(boolean required) {
        isRequired = required;
        return this;
    }

    public FeedConfigurationOptionBuilder<T> sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public FeedConfigurationOptionBuilder<T> uriPart(UriPart uriPart) {
        this.uriPart = uriPart;
        return this;
    }

    public FeedConfigurationOptionBuilder<T> validationRegex(String regex) {
        this.validationRegex = regex;
        return this;
    }

    public FeedConfigurationOptionBuilder<T> addValidValue(T value, String name) {
        if (validValues == null) {
            validValues = new HashMap<>();
        }
        
        validValues.put(value, name);

        return this;
    }

    /**
     * Uses value.toString() as the label, so 5 gets the label "5". A null value throws
     * NullPointerException, and adding a value a second time replaces its label.
     */
    public FeedConfigurationOptionBuilder<T> addValidValue(T value) {
        if (validValues == null) {
            validValues = new HashMap<>();
        }

        validValues.put(value, value.toString());

        return this;
    }

    public FeedConfigurationOption<T> build() {
        return new FeedConfigurationOption<>(displayName, key, defaultValue, isRequired, sortOrder, uriPart, validationRegex, validValues, type);
    }
}
