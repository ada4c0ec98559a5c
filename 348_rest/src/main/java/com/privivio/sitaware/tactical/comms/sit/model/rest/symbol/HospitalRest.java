/*
 * Adds two bed counts to the installation model; Jackson picks it when the type property reads
 * HospitalRest, as registered on InstallationRest.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HospitalRest extends InstallationRest {

    /**
     * Primitive int: an absent property reads as 0, so 0 cannot be told apart from unset.
     */
    public int numberOfBeds;
    public int occupiedBeds;

    public int getNumberOfBeds() {
        return numberOfBeds;
    }

    public void setNumberOfBeds(int numberOfBeds) {
        this.numberOfBeds = numberOfBeds;
    }

    public int getOccupiedBeds() {
        return occupiedBeds;
    }

    public void setOccupiedBeds(int occupiedBeds) {
        this.occupiedBeds = occupiedBeds;
    }
}
