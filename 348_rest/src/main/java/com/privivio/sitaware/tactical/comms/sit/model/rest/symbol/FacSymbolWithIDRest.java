/*
 * Base for Fac symbols with an xmlId; Jackson picks one of four registered subclasses from a
 * type-name property, and Swagger lists the same four.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import io.swagger.annotations.ApiModel;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
        @JsonSubTypes.Type(value = CasRest.class, name = "Cas"),
        @JsonSubTypes.Type(value = FacGtlRest.class, name = "FacGtl"),
        @JsonSubTypes.Type(value = FacInitialPointRest.class, name = "FacInitialPoint"),
        @JsonSubTypes.Type(value = FacTargetRest.class, name = "FacTarget")
})
@ApiModel(subTypes = {
        com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.CasRest.class,
        com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.FacGtlRest.class,
        com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.FacInitialPointRest.class,
        com.privivio.sitaware.tactical.comms.sit.model.rest.symbol.FacTargetRest.class})
public class FacSymbolWithIDRest extends FacSymbolRest {
  public String xmlId;

  public String getXmlId() {
    return xmlId;
  }

  public void setXmlId(String xmlId) {
    this.xmlId = xmlId;
  }
}
