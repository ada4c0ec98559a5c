/*
 * Holds one key and one value as text. The fields are public and also reachable through getters
 * and setters, and unknown JSON properties are dropped on reading.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A key and value pair of custom attributes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomAttributeEntryRest {

    public String key;

    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        this.key = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
