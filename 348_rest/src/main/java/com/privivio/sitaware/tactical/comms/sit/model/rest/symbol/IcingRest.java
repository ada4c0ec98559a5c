package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Rest model for Icing
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IcingRest extends MeteorologyRest {

    // Default constructor
    public IcingRest() {
    }
}
