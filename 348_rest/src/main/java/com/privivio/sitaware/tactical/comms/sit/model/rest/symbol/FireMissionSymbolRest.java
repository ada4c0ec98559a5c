/*
 * Adds no members; serialised with type name "FireMissionSymbolRest" from its parent's list.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FireMissionSymbolRest extends FireSupportSymbolRest {

}
