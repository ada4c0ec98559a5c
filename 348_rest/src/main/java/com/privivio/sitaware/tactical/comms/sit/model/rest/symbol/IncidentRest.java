package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Rest model for the Incident
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IncidentRest extends SymbolRestModel {

    // Default constructor
    public IncidentRest() {
    }
}
