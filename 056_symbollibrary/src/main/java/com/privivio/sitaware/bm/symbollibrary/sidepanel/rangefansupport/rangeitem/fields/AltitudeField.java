package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.rangeitem.fields;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.SidePanelUtil;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.AltitudeType;

/**
 * The altitude field component.
 */
public class AltitudeField extends DecimalField {

    /**
     * This flag is set from outside and must hold as well as the base check for the value to count
     * as valid.
     */
    private boolean isValid = true;

    /**
     * Get altitude in METERS.
     * <p>
     *
     * @param altitudeType the altitude type to use.
     * @param appSettings the app settings.
     * @return the value converted from current selected to meters form.
     */
    public Double getValueInMeters(AltitudeType altitudeType, ApplicationSettingsComponent appSettings) {
        // Returns null for an empty field; otherwise it converts from the displayed unit to
        // meters.
        return getValue() ==  null ? null :
                SidePanelUtil.convertUnitsToAltitudeValue(getValue(), altitudeType, appSettings);
    }

    @Override
    protected boolean isValueValid() {
        return isValid && super.isValueValid();
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    /**
     * Set altitude.
     * <p>
     * Will not update content if field is active. The textbox is in edit state.
     *
     * @param value the value to set.
     * @param altitudeType the altitude type to use.
     * @param appSettings the app settings.
     */
    public void setAltitude(final double value, final AltitudeType altitudeType, final ApplicationSettingsComponent appSettings) {
        double altitude = SidePanelUtil.convertAltitudeValueToUnits(value, altitudeType, appSettings);
        // While the field is being edited, the update is skipped so typed text is not overwritten.
        // The value is capped at the maximum but has no lower bound.
        if (!activeProperty().get()) {
            setValue(Math.min(altitude, getMaxValue()));
        }
    }
}
