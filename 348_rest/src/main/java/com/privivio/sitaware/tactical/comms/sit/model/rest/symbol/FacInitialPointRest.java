/*
 * Adds no members; its role is the "FacInitialPoint" type name and the CasRest initialPoint field.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FacInitialPointRest extends FacSymbolWithIDRest {
}
