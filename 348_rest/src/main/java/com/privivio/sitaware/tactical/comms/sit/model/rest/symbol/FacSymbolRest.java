/*
 * Adds no fields to SymbolRestModel. It only acts as a Jackson root: when reading, its type name
 * property selects FacContactPointRest for "FacContactPoint" and FacSymbolWithIDRest for
 * "FacSymbolWithID".
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A forward air controller symbol.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
        @JsonSubTypes.Type(value = FacContactPointRest.class, name = "FacContactPoint"),
        @JsonSubTypes.Type(value = FacSymbolWithIDRest.class, name = "FacSymbolWithID")
})
public class FacSymbolRest extends SymbolRestModel {

}
