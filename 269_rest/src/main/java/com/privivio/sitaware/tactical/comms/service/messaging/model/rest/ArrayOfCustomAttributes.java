/*
 * Jackson-bound holder for a list of custom attribute entries, with unknown JSON properties
 * ignored.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfCustomAttributes {

    protected List<CustomAttributeEntry> customAttributeEntry;

    /**
     * Installs an empty ArrayList when the field is null, so unlike getCustomAttributeEntry it
     * never returns null and callers can add entries to the result.
     */
    public List<CustomAttributeEntry> getCustomAttributeEntries() {
        if (customAttributeEntry == null) {
            customAttributeEntry = new ArrayList<CustomAttributeEntry>();
        }
        return this.customAttributeEntry;
    }

    public List<CustomAttributeEntry> getCustomAttributeEntry() {
        return customAttributeEntry;
    }

    public void setCustomAttributeEntry(List<CustomAttributeEntry> customAttributeEntry) {
        this.customAttributeEntry = customAttributeEntry;
    }

}
