package com.privivio.sitaware.tactical.comms.service.unit.rest.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Status configuration that contains a collection of status items.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusConfiguration {
    private List<StatusItem> statusItem;

    /**
     * Gets the status items.
     *
     * @return the currently set status items in the configuration.
     */
    public List<StatusItem> getStatusItem() {
        // There is no setter; items are added to the returned list, which is created on first read
        // and is never null.
        if (statusItem == null) {
            statusItem = new ArrayList<>();
        }

        return statusItem;
    }

}
