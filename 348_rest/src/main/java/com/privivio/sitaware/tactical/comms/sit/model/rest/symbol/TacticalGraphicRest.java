/*
 * Declares no fields of its own. It groups four tactical graphic subtypes under a type-name
 * property, so Jackson can pick AviationRest, BattlePositionRest, BoundaryLineRest or
 * MinefieldRest on read.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.swagger.annotations.ApiModel;

/**
 * Rest model for the Tactical Graphic
 */
@ApiModel(subTypes = { AviationRest.class, BattlePositionRest.class, BoundaryLineRest.class, MinefieldRest.class })
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
        // These ids drop the Rest suffix, which follows SymbolRestModel's style rather than
        // InstallationRest's.
        @JsonSubTypes.Type(value = AviationRest.class, name = "Aviation"),
        @JsonSubTypes.Type(value = BattlePositionRest.class, name = "BattlePosition"),
        @JsonSubTypes.Type(value = BoundaryLineRest.class, name = "BoundaryLine"),
        @JsonSubTypes.Type(value = MinefieldRest.class, name = "Minefield")
})
public class TacticalGraphicRest extends SymbolRestModel {
}
