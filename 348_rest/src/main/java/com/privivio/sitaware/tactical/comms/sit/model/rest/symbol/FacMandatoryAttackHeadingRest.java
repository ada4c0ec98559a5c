/*
 * Pairs a heading with a deviation as boxed Doubles, so each can be null when not sent. No range
 * or unit is enforced here, and unknown JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A mandatory attack heading and its allowed deviation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FacMandatoryAttackHeadingRest {

    public Double heading;

    public Double deviation;

    public Double getHeading() {
        return heading;
    }

    public void setHeading(Double value) {
        this.heading = value;
    }

    public Double getDeviation() {
        return deviation;
    }

    public void setDeviation(Double value) {
        this.deviation = value;
    }
}
