/*
 * Holds one key/value pair of strings, set only through the constructor since there are no
 * setters; unknown JSON properties are ignored when reading.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A custom key/value attribute.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomAttributeEntry {

    private String key;
    private String value;

    public CustomAttributeEntry() {
    }

    public CustomAttributeEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
