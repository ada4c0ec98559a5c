package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Rest model for the Route
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RouteRest extends GenericShapeRest {

    /**
     * Marching speed on route
     */
    public Integer marchSpeed;

    // Default constructor

    public RouteRest() {
    }

    /**
     * marchSpeed is a boxed Integer and is null when the property is missing. Check it before
     * unboxing to int.
     */
    public Integer getMarchSpeed() {
        return marchSpeed;
    }

    public void setMarchSpeed(Integer marchSpeed) {
        this.marchSpeed = marchSpeed;
    }
}
