/*
 * Plain JSON bean for one custom attribute of a unit, holding a key and its value as strings.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel(description = "A custom attribute: a key and its value.")
public class CustomAttributeEntry {
    private String key;
    private String value;

    /**
     * The no-argument constructor plus the setters let Jackson create and fill the bean; the
     * two-argument constructor serves code that builds entries directly.
     */
    public CustomAttributeEntry() {
    }

    public CustomAttributeEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
