/*
 * Jackson-bound holder for external message id entries, with unknown JSON properties ignored and
 * no setter.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArrayOfExternalMessageIds {

    private List<ExternalMessageIdEntry> externalMessageIdEntries;

    /**
     * Never returns null: a null field is replaced by a new ArrayList that later calls also
     * return.
     */
    public List<ExternalMessageIdEntry> getExternalMessageIdEntries() {
        if (externalMessageIdEntries == null) {
            externalMessageIdEntries = new ArrayList<ExternalMessageIdEntry>();
        }
        return this.externalMessageIdEntries;
    }
}
