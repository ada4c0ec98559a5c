/*
 * Wraps a list of CustomAttributeEntryRest items under the property customAttributeEntry. It has
 * no setter, so the list is filled through the constructor, the public field or the list this
 * getter returns.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfCustomAttributesRest {

    public List<CustomAttributeEntryRest> customAttributeEntry;

    public ArrayOfCustomAttributesRest() {
        super();
    }

    public ArrayOfCustomAttributesRest(final List<CustomAttributeEntryRest> customAttributeEntry) {
        this.customAttributeEntry = customAttributeEntry;
    }

    /**
     * When the field is null, this creates and keeps an empty ArrayList, so callers never get null
     * and can add entries directly.
     */
    public List<CustomAttributeEntryRest> getCustomAttributeEntry() {
        if (customAttributeEntry == null) {
            customAttributeEntry = new ArrayList<>();
        }

        return this.customAttributeEntry;
    }

}
