package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.fields;

import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The degree field component.
 */
public class DegreeField extends DecimalField {

    /**
     * Must be set before any degree getter or setter is used, since all of them convert through
     * it.
     */
    private BearingUnitType degreeField;
    private int scaleForDegrees = 1;


    /**
     * Set degree unit type.
     *
     * @param degreeField type.
     */
    public void setBearingUnitType(BearingUnitType degreeField) {
        this.degreeField = degreeField;
    }

    /**
     * Update the degree value with the new selected bearing type.
     */
    public void updateDegreeValue() {
        this.setDegree(degreeField.toUnit(degreeField,getDegree()));
    }

    /**
     * Get the degree value.
     * <p>
     *
     * @return the value converted from current selected to degrees form.
     */
    public Double getDegree() {
        return getValue() ==  null ? null : degreeField.toDegrees(this.getValue());
    }

    /**
     * Set degrees.
     * <p>
     *
     * @param degree the value to set.
     */
    public void setDegree(Double degree) {
        // A null degree shows 0, not an empty field. The value is converted to the display unit,
        // capped at the maximum, and rounded half up. With scale 1, 12.35 becomes 12.4 and 12.34
        // becomes 12.3.
        setValue(degree == null ? 0 :
                (BigDecimal.valueOf(Math.min(degreeField.fromDegrees(degree),getMaxValue()))
                        .setScale(getScale(), RoundingMode.HALF_UP)).doubleValue());
    }

    /**
     * Get used unit type.
     * <p>
     *
     * @return degreeField type used.
     */
    public BearingUnitType getDegreeUnitType() {
        return degreeField;
    }

    /**
     * Returns scale depending on unit type.
     *
     * @return scale.
     */
    private int getScale() {
        int scale = 0;
        // Only the degrees unit uses scaleForDegrees, which defaults to 1. Every other unit rounds
        // to whole numbers.
        if(degreeField.compareTo(BearingUnitType.DEGREES) == 0) {
            scale = scaleForDegrees;
        }
        return scale;
    }

    public void setScaleForDegree(int scale) {
        scaleForDegrees = scale;
    }
}
