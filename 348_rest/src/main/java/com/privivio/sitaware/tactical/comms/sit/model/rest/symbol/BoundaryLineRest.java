/*
 * Adds a left and a right organisation, both as text, to the tactical graphic model, each read and
 * written through plain accessors; unknown JSON properties are ignored.
 */
package com.privivio.sitaware.tactical.comms.sit.model.rest.symbol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BoundaryLineRest extends TacticalGraphicRest {
    /**
     * Either side may be null independently of the other.
     */
    public String leftOrganisation;
    public String rightOrganisation;

    public String getLeftOrganisation() {
        return leftOrganisation;
    }

    public void setLeftOrganisation(String leftOrganisation) {
        this.leftOrganisation = leftOrganisation;
    }

    public String getRightOrganisation() {
        return rightOrganisation;
    }

    public void setRightOrganisation(String rightOrganisation) {
        this.rightOrganisation = rightOrganisation;
    }
}
