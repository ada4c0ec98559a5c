/*
 * Names three position states: no connection, no fix, and a fix available.
 */
package com.privivio.sitaware.tactical.comms.service.position.rest.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * REST model of position status.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public enum PositionStatus {
    
    NO_CONNECTION,
    NO_FIX,
    FIX_AVAILABLE;
}
