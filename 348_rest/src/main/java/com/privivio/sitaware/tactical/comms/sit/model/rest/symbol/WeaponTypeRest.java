/*
 * Holds a name and description for one weapon type, plus two boxed Double values. Each value is
 * null when not sent, and nothing here checks their range or how they relate to each other.
 * Unknown JSON properties are ignored on reading.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A weapon type and its probabilities of incapacitation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WeaponTypeRest {

    public String name;

    public String description;

    public Double pi10Percent;

    public Double pi1Promille;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public Double getPi10Percent() {
        return pi10Percent;
    }

    public void setPi10Percent(Double value) {
        this.pi10Percent = value;
    }

    public Double getPi1Promille() {
        return pi1Promille;
    }

    public void setPi1Promille(Double value) {
        this.pi1Promille = value;
    }
}
