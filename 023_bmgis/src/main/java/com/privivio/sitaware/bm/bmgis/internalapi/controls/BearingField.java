/*
 * A DecimalField for bearings that holds its value in the user's chosen unit (mils or degrees) and
 * north reference, converting to and from true-north degrees at its boundary.
 * setDirectionFromTrueNorthDegrees reads north type and unit from the static appSettings, switches
 * limits and fraction digits, then sets the converted value; getDirectionInTrueNorthAndDegrees
 * reverses that path. Both static setters must be called first, since appSettings is dereferenced
 * without a null check. BearingFormatter and BearingStringConverter call back into this field for
 * the mils flag, dash setting, maximum value and fraction digits.
 */
package com.privivio.sitaware.bm.bmgis.internalapi.controls;

import com.privivio.sitaware.bm.bmgis.internal.util.BearingFormatter;
import com.privivio.sitaware.bm.bmgis.internal.util.BearingStringConverter;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.uilibrary.UILibraryResourceManager;
import com.privivio.sitaware.commons.uilibrary.javafx.controls.DecimalField;
import com.privivio.sitaware.commons.uilibrary.javafx.helpers.BearingConverter;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.util.StringConverter;

/**
 * Used for inputting direction bearings
 * Is correctly updated and formatted change to current true north and degrees and mils.
 */
public class BearingField extends DecimalField {
    private static final ResourceManager RM = UILibraryResourceManager.getRM();

    private static final Integer MILS_FRACTIONS = 0;
    private static final Double MIN_DIRECTION_VALUE = 0.0;
    /**
     * The maxima also set the formatter's digit limit: round(6400) has 4 digits, so 5 are allowed;
     * round(360) gives 3, so 4 integer digits plus one fraction digit.
     */
    private static final Double MAX_MILS_VALUE = 6400.0;
    private static final Double MAX_DEGREE_VALUE = 360.0;

    private static final Integer DEGREE_FRACTIONS = 1;

    private static final String DASH = "-";
    /**
     * Text shown for a null value; BearingFormatter accepts a lone "-" as input only while this
     * holds the dash.
     */
    private String NULL_VALUE = "";

    /**
     * Null until the first setDirectionFromTrueNorthDegrees call; getDirection and
     * updateNorthStateValue treat it as the reference the stored value is in.
     */
    private NorthType currentNorthState;

    /**
     * Starts false, so before any setup the converter and focus listener treat the field as
     * degrees.
     */
    private boolean directionFormatIsMils;

    /**
     * Static, so every BearingField shares these two collaborators.
     */
    private static GeoTools geoTools;
    private static ApplicationSettingsComponent appSettings;

    public BearingField() {
        setNullable(true);
        // The formatter keeps this field and reads its limits on each change, so later unit
        // switches take effect without replacing it.
        inputField.setTextFormatter(new BearingFormatter(this));
        addFocusListenerAddingZeroes();
    }

    public static void setGeoTools(GeoTools geoTools) {
        BearingField.geoTools = geoTools;
    }

    public static void setAppSettings(ApplicationSettingsComponent appSettings) {
        BearingField.appSettings = appSettings;
    }
    /**
     * Get field value in true north and degrees. If textfield is empty, null value is returned.
     *
     * @return the direction as a double.
     */

    public Double getDirectionInTrueNorthAndDegrees(GisPoint currentPosition) {
        // The null check must come first: getDirection unboxes the value into a primitive double,
        // and a null would throw.
        return getValue() == null? null :
                BearingConverter.normalizeOverflowOfBearing(
                        getDirection(currentPosition, BearingUnitType.DEGREES, NorthType.TRUE), false);
    }

    /**
     * Set direction in the format relating to the current north choice (degrees/mils)
     * and the current selected north (true/mag/grid)
     *
     * @param trueNorthDegrees the direction in true north and degrees
     */
    public void setDirectionFromTrueNorthDegrees(Double trueNorthDegrees, GisPoint currentPosition) {
        String distanceLabel = RM.format(RM.getString("Direction.label"), appSettings.getBearingUnit().getName().toLowerCase());
        setDirectionFromTrueNorthDegrees(trueNorthDegrees, currentPosition, distanceLabel);
    }

    /**
     * Set wanted value for NULL.
     *
     * @param containsDash true means NULL = dash, false means NUll = empty
     */
    public void setNullValueToDash(boolean containsDash) {
        // Only changes the visible text when the value is null; a field holding a number keeps its
        // text.
        NULL_VALUE = containsDash ? DASH : "";
        insertNullValueIfNull();
    }

    public boolean isDashNullValue() {
        return NULL_VALUE.equals(DASH);
    }

    public boolean directionFormatIsMils() {
        return directionFormatIsMils;
    }

    /**
     * Return the value in selected point of view and units.
     *
     * @param inNorthType view of point
     * @return the value in selected point of view and units
     */
    private Double getDirection(GisPoint currentPosition,
                                                          BearingUnitType inBearingUnitType, NorthType inNorthType) {
        // Unit conversion happens before north conversion; asking for DEGREES while the field
        // holds mils takes the second branch of convertValueIfNotSameAsCurrentFormat.
        double currentDirectionValue = convertValueIfNotSameAsCurrentFormat(getValue(), inBearingUnitType);
        return BearingConverter.getBearingAtPositionByNorthType(currentDirectionValue, currentNorthState, inNorthType, geoTools,
                currentPosition, inBearingUnitType.equals(BearingUnitType.MILS));
    }

    //Convert the value using current format if new format differs
    private Double convertValueIfNotSameAsCurrentFormat(double currentDirectionValue,
                                                                                   BearingUnitType toBearingUnitType) {
        // Only the two mismatched unit combinations convert; a matching unit returns the input
        // unchanged.
        if (BearingUnitType.MILS.equals(toBearingUnitType) && !directionFormatIsMils) {
            currentDirectionValue = BearingConverter.convertDegreesToMils(currentDirectionValue);
        } else if (BearingUnitType.DEGREES.equals(toBearingUnitType) && directionFormatIsMils) {
            currentDirectionValue = BearingConverter.convertMilsToDegrees(currentDirectionValue);
        }

        return currentDirectionValue;
    }

    private void setDirectionLabel(String label) {
        getLabel().setText(label);
    }

    void setDirectionFromTrueNorthDegrees(Double trueNorthDegrees, GisPoint currentPosition, String label) {
        setDirectionLabel(label);
        // Captured before converting, so the stored value and currentNorthState describe the same
        // north reference.
        currentNorthState = appSettings.getNorthType();

        Double convertedNorthDegrees = trueNorthDegrees == null? null :
                BearingConverter.convertTrueNorthBearingToNorthType(trueNorthDegrees, currentNorthState, geoTools, currentPosition);

        // Setup runs before setValue so directionFormatIsMils, read by
        // BearingStringConverter.toString, already reflects the new unit.
        if (appSettings.getBearingUnit().equals(BearingUnitType.MILS)) {
            setupMilsStandards();
            if (convertedNorthDegrees != null) {
                double convertedNorthMils = BearingConverter.convertDegreesToMils(convertedNorthDegrees);
                // The boolean passed to normalizeOverflowOfBearing selects mils (true) or degrees
                // (false) for the wrap range.
                setValue(BearingConverter.normalizeOverflowOfBearing(convertedNorthMils, true));
            } else {
                setValue(null);
            }

        } else {
            setupDegreesStandards();
            if (convertedNorthDegrees != null) {
                setValue(BearingConverter.normalizeOverflowOfBearing(convertedNorthDegrees, false));
            } else {
                setValue(null);
            }
        }
    }

    private void setupMilsStandards() {
        setMaxFractionDigits(MILS_FRACTIONS);
        setMaxValue(MAX_MILS_VALUE);
        setMinValue(MIN_DIRECTION_VALUE);
        setValidationMessage(RM.getString("Direction.validation.message.mils"));
        directionFormatIsMils = true;
    }

    private void setupDegreesStandards() {
        setMaxFractionDigits(DEGREE_FRACTIONS);
        setMaxValue(MAX_DEGREE_VALUE);
        setMinValue(MIN_DIRECTION_VALUE);
        setValidationMessage(RM.getString("Direction.validation.message.degrees"));
        directionFormatIsMils = false;
    }

    private void insertNullValueIfNull() {
        if (getValue() == null) {
            // Writes the text directly rather than through setValue, so the value stays null.
            inputField.setText(NULL_VALUE);
        }
    }

    @Override
    protected StringConverter<Double> createTextValueConverter(){
        // The lambda reads decimalFormat on each call, so the converter uses whatever format the
        // field holds at that moment.
        return new BearingStringConverter(() -> decimalFormat, this);
    }

    private void addFocusListenerAddingZeroes() {
        inputField.focusedProperty().addListener((observable, oldValue, newValue) -> {
            // Runs only on focus loss while the unit is mils.
            if (!newValue && directionFormatIsMils) {
                // Operates on the raw text, so it also runs on empty or partly typed input.
                inputField.setText(BearingConverter.presentMils(inputField.getText()));
            }
        });
    }

    void updateNorthStateValue(NorthType nextNorthState, GisPoint currentPosition) {
        // Converts from the old state to nextNorthState before storing it; updating
        // currentNorthState first would pass the same north as source and target.
        setValue(BearingConverter.getBearingAtPositionByNorthType(getValue(), currentNorthState, nextNorthState,
                geoTools, currentPosition, directionFormatIsMils));
        currentNorthState = nextNorthState;
    }
}
