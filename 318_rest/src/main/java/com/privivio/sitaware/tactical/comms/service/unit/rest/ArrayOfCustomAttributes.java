/*
 * Wraps a list of custom attribute entries for JSON binding. Jackson skips any unknown JSON
 * property when reading it instead of failing.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfCustomAttributes {

    private List<CustomAttributeEntry> customAttributeEntry;

    public ArrayOfCustomAttributes() {
    }

    public void setCustomAttributeEntry(List<CustomAttributeEntry> customAttributeEntry) {
        this.customAttributeEntry = customAttributeEntry;
    }

    /**
     * Creates an empty list on first access if none was set, or if null was passed to the setter,
     * so callers never get null and can add to the returned list directly.
     */
    public List<CustomAttributeEntry> getCustomAttributeEntry() {
        if (customAttributeEntry == null) {
            customAttributeEntry = new ArrayList<>();
        }
        return this.customAttributeEntry;
    }
}
