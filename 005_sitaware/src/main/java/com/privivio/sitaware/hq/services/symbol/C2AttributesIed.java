/*
 * Holds the IED attributes of an incident, with each value stored as a nullable Integer. Jackson
 * and Java serialization use the fields directly, and none of the setters checks a range.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;

/**
 * The IED attributes of an incident, as ordinates.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class C2AttributesIed implements Serializable {

    /**
     * Each attribute accepts any Integer or null; null means the value was not reported, and no
     * value is checked against the list it is drawn from.
     */
    private Integer emplacement;
    private Integer employmentMethod;
    private Integer intendedOutcome;
    /**
     * suicide is an Integer like the other fields, not a Boolean, so it can hold any number or
     * null.
     */
    private Integer suicide;
    private Integer useSequence;
    private Integer vehiclePlacement;

    public Integer getEmplacement() {
        return emplacement;
    }

    public void setEmplacement(Integer emplacement) {
        this.emplacement = emplacement;
    }

    public Integer getEmploymentMethod() {
        return employmentMethod;
    }

    public void setEmploymentMethod(Integer employmentMethod) {
        this.employmentMethod = employmentMethod;
    }

    public Integer getIntendedOutcome() {
        return intendedOutcome;
    }

    public void setIntendedOutcome(Integer intendedOutcome) {
        this.intendedOutcome = intendedOutcome;
    }

    public Integer getSuicide() {
        return suicide;
    }

    public void setSuicide(Integer suicide) {
        this.suicide = suicide;
    }

    public Integer getUseSequence() {
        return useSequence;
    }

    public void setUseSequence(Integer useSequence) {
        this.useSequence = useSequence;
    }

    public Integer getVehiclePlacement() {
        return vehiclePlacement;
    }

    public void setVehiclePlacement(Integer vehiclePlacement) {
        this.vehiclePlacement = vehiclePlacement;
    }
}
