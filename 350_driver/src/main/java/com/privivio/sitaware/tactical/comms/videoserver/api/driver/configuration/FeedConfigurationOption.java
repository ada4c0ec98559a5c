/*
 * Holds the description of one option in a feed driver's configuration template: its label, its
 * key, its default, whether it is required, its sort position, the URI part it fills, a validation
 * pattern, its allowed values with labels, and the value class.
 * FeedConfigurationOptionBuilder.build creates these with its defaults filled in.
 */
package com.privivio.sitaware.tactical.comms.videoserver.api.driver.configuration;

import java.util.Map;

/**
 * Describes a single option in the configuration template of a feed driver.
 */
public class FeedConfigurationOption<T> {
    
    private final String displayName;
    private final String key;
    private final T defaultValue;
    private final boolean isRequired;
    private final int sortOrder;
    private final UriPart uriPart;
    private final String validationRegex;
    /**
     * Maps each allowed value to the label shown for it, and is null when no allowed value was
     * added through the builder.
     */
    private final Map<T, String> validValues;
    private final Class<T> type;
    
    /**
     * Stores every argument as given, without copying or checking, so a null map or regex stays
     * null.
     */
    public FeedConfigurationOption(String displayName, String key, T defaultValue, boolean isRequired, int sortOrder, UriPart uriPart, String validationRegex, Map<T, String> validValues, Class<T> type) {
        this.displayName = displayName;
        this.key = key;
        this.defaultValue = defaultValue;
        this.isRequired = isRequired;
        this.sortOrder = sortOrder;
        this.uriPart = uriPart;
        this.validationRegex = validationRegex;
        this.validValues = validValues;
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getKey() {
        return key;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public boolean isRequired() {
        return isRequired;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getValidationRegex() {
        return validationRegex;
    }

    public Map<T, String> getValidValues() {
        return validValues;
    }

    public UriPart getUriPart() {
        return uriPart;
    }

    public Class<T> getType() {
        return type;
    }
}
