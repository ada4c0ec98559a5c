/*
 * Gives four weather symbol kinds their shared fields: interpretation, probability and source.
 * When reading, Jackson picks the subtype from a type name property. The subtypes inherit these
 * fields, which is why the JSON round-trip test can set source on a VisibilityRest and read it
 * back. Probability is a boxed Double, null when not sent, with no range check here.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A meteorology symbol.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY)
@JsonSubTypes({
        @JsonSubTypes.Type(value = AtmosphereRest.class, name = "Atmosphere"),
        @JsonSubTypes.Type(value = IcingRest.class, name = "Icing"),
        @JsonSubTypes.Type(value = PrecipitationRest.class, name = "Precipitation"),
        @JsonSubTypes.Type(value = VisibilityRest.class, name = "Visibility")
})
public class MeteorologyRest extends SymbolRestModel {

    public String interpretation;

    public Double probability;

    public String source;

    public String getInterpretation() {
        return interpretation;
    }

    public void setInterpretation(String value) {
        this.interpretation = value;
    }

    public Double getProbability() {
        return probability;
    }

    public void setProbability(Double value) {
        this.probability = value;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String value) {
        this.source = value;
    }
}
