package com.privivio.sitaware.tactical.comms.service.fcs.model.fm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Most recent invalid message content error reported by the FCS, with its description and time.
 * Unknown JSON properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LastInvalidMessageContentError implements Serializable {

    private String description;

    private long timeOfError;

    public LastInvalidMessageContentError() {

    }

    public LastInvalidMessageContentError(String description, long timeOfError) {
        this.description = description;
        this.timeOfError = timeOfError;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTimeOfError() {
        return timeOfError;
    }

    public void setTimeOfError(long timeOfError) {
        this.timeOfError = timeOfError;
    }
}
