/*
 * Wraps a list of holding custom attribute entries, and Jackson skips unknown JSON properties when
 * reading it.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfHoldingCustomAttributes {

    private List<HoldingCustomAttributeEntry> customAttributeEntry;

    public ArrayOfHoldingCustomAttributes() {
    }

    /**
     * With no setter, entries are added through this returned list, which is created empty on
     * first call and is the same list on every later call.
     */
    public List<HoldingCustomAttributeEntry> getCustomAttributeEntry() {
        if (customAttributeEntry == null) {
            customAttributeEntry = new ArrayList<>();
        }
        return this.customAttributeEntry;
    }

}
