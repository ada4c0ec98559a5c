/*
 * Pairs a unit name with a grid assignment as one entry of a four whiskey grid's assignment list.
 * Both values are free strings with no checks.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;

/**
 * A unit assigned to a cell of a four whiskey grid.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class FourWhiskeyGridAssignmentPair implements Serializable {

    private String unitName;
    private String assignment;

    /**
     * The no-argument constructor lets Jackson create an instance and then fill in the fields.
     */
    public FourWhiskeyGridAssignmentPair() {
    }

    /**
     * Either argument may be null; the values are stored as given.
     */
    public FourWhiskeyGridAssignmentPair(String unitName, String assignment) {
        this.unitName = unitName;
        this.assignment = assignment;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }
}
