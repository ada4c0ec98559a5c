/*
 * Adds a single boxed rate to the meteorology model; the rate stays null when the JSON leaves it
 * out.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Rest model for precipitation
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrecipitationRest extends MeteorologyRest {

    public Double rate;

    // Default constructor

    public PrecipitationRest() {
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }
}
