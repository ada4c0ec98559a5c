package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.fields;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;

/**
 * The distance field component.
 */
public class DistanceField extends DecimalField {

    /**
     * Get distance in meters.
     * <p>
     *
     * @param appSettings App setting.
     * @return the value converted from current selected to meters form.
     */
    public Double getDistance(ApplicationSettingsComponent appSettings) {
        // Returns null for an empty field; otherwise it converts from the current unit system to
        // meters.
        return getValue() ==  null ? null :
               appSettings.getUnitSystem().getHelper().convertUnitsToMeters(getValue());
    }

    /**
     * Set distance.
     *
     * @param value the value to set, in meters.
     */
    public void setDistance(final Double value, ApplicationSettingsComponent appSettings) {
        // A null value clears the field. Otherwise the value is converted and capped at the
        // maximum, with no rounding and no lower bound.
        if(value == null){
            this.setValue(null);
        } else {
            double distance = appSettings.getUnitSystem().getHelper().convertMetersToUnits(value);
            setValue(Math.min(distance, getMaxValue()));
        }
    }
}
