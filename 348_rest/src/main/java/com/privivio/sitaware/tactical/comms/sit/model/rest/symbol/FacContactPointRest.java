/*
 * Adds no members to FacSymbolRest, giving a distinct type with identical JSON content.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FacContactPointRest extends FacSymbolRest {

}
