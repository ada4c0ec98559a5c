/*
 * Adds a direction string and a boxed range to the meteorology model.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Rest model for visibility
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VisibilityRest extends MeteorologyRest {

    /**
     * Direction of the visibility
     */
    protected String direction;

    /**
     * Range of the visibility
     */
    protected Double range;

    // Default constructor

    public VisibilityRest() {
    }

    /**
     * The fields are protected, not public, so Jackson binds direction and range only through
     * these accessors. Renaming a getter or setter therefore renames the JSON property.
     */
    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public Double getRange() {
        return range;
    }

    public void setRange(Double range) {
        this.range = range;
    }
}
