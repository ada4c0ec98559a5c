/*
 * Adds an end time and minefield content and pattern strings to the tactical graphic model;
 * Jackson chooses it when the type property reads Minefield.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Rest model for Minefield
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MinefieldRest extends TacticalGraphicRest {

    /**
     * Primitive long, so an absent end time reads as 0 rather than null.
     */
    public long endTime;

    public String minefieldContent;

    public String minefieldPattern;

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getMinefieldContent() {
        return minefieldContent;
    }

    public void setMinefieldContent(String minefieldContent) {
        this.minefieldContent = minefieldContent;
    }

    public String getMinefieldPattern() {
        return minefieldPattern;
    }

    public void setMinefieldPattern(String minefieldPattern) {
        this.minefieldPattern = minefieldPattern;
    }
}
