/*
 * Holds the list of status items, and unknown JSON properties are skipped on read.
 */
package com.privivio.sitaware.tactical.comms.service.unit.rest;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusConfiguration {

    private List<StatusItem> statusItem;

    /**
     * Creates the list empty on first access and has no setter, so items go into the returned
     * list.
     */
    public List<StatusItem> getStatusItem() {
        if (statusItem == null) {
            statusItem = new ArrayList<StatusItem>();
        }
        return this.statusItem;
    }

}
