package com.privivio.sitaware.tactical.comms.service.messaging.model.rest;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds model extensions that the original model did not have.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtensionPoint {

    private List<Object> any;

    /**
     * Creates the list on first call and returns the stored instance, so additions are kept.
     */
    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

    /**
     * The same list as {@link #getAny()}.
     */
    @JsonIgnore
    public List<Object> getAnyObjects() {
        return getAny();
    }
}
