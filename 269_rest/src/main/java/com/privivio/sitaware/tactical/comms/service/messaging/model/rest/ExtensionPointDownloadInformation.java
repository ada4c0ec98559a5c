package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtensionPointDownloadInformation {

    private List<Object> anyObjects;

    /**
     * Creates the list on first call and returns the stored instance, so additions are kept.
     */
    public List<Object> getAnyObjects() {
        if (anyObjects == null) {
            anyObjects = new ArrayList<Object>();
        }
        return this.anyObjects;
    }
}
