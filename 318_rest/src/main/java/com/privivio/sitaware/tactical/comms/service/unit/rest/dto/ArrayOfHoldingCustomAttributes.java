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
public class ArrayOfHoldingCustomAttributes {
    private List<HoldingCustomAttributeEntry> customAttributeEntry;

    /**
     * Gets the custom attributes.
     *
     * @return the currently set custom attributes.
     */
    public List<HoldingCustomAttributeEntry> getCustomAttributeEntry() {
        // There is no setter, so entries are added through the returned list; it is created on
        // first read and is never null.
        if (customAttributeEntry == null) {
            customAttributeEntry = new ArrayList<>();
        }

        return customAttributeEntry;
    }
}
