package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines a collection of custom attributes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ApiModel(description = "Defines the collection of the CustomAttributeEntries.")
public class ArrayOfCustomAttributes {
    private List<CustomAttributeEntry> customAttributeEntry;

    /**
     * Set the collection containing the custom attributes.
     *
     * @param customAttributeEntry the new custom attribute entries.
     */
    public void setCustomAttributeEntry(final List<CustomAttributeEntry> customAttributeEntry) {
        this.customAttributeEntry = customAttributeEntry;
    }

    /**
     * Gets the custom attributes.
     *
     * @return the currently set custom attributes.
     */
    public List<CustomAttributeEntry> getCustomAttributeEntry() {
        // The list is created on first read, so callers never get null and can add entries to the
        // returned list directly; a null passed to the setter is replaced here on the next read.
        if (customAttributeEntry == null) {
            customAttributeEntry = new ArrayList<>();
        }

        return customAttributeEntry;
    }
}
