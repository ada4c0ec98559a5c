package com.privivio.sitaware.framework.utility.util.distance;

import com.privivio.sitaware.framework.utility.UtilResourceManager;

/**
 * Converts and formats MS2525 altitudes. Flight levels always use hundreds of feet whatever helper
 * is passed; every other altitude type goes through metricHelper.
 */
public class MS2525AltitudeHelper {

	/**
	 * This fixed helper keeps flight levels in feet regardless of the caller's unit choice.
	 */
	private static final UnitsHelper IMPERIAL = new ImperialHelper(Formatter.ALTITUDE_FORMATTER);
	

    /**
     * Converts altitudeValue to altitude unit according to altitude type.
     * 
     * @param altitudeValue value to convert.
     * @param altitudeType type of altitude to convert to.
     * @param metricHelper units conversion helper.
     * @return converted altitude value in units.
     */
    public static double convertAltitudeValueToUnits(final double altitudeValue,
            final AltitudeType altitudeType, final UnitsHelper metricHelper) {
        if (isFlightLevel(altitudeType)) {
            // A flight level counts hundreds of feet: 3048 m is 10000 ft, which gives 100. The
            // result is not rounded here.
            return IMPERIAL.convertMetersToUnits(altitudeValue) / 100;
        } else {
            return metricHelper.convertMetersToUnits(altitudeValue);
        }
    }
    
    /**
     * Converts altitudeUnits to altitude value according to altitude type.
     * 
     * @param altitudeUnits value to convert.
     * @param altitudeType type of altitude to convert to.
     * @param metricHelper units conversion helper.
     * @return converted altitude value in meters.
     */
    public static double convertUnitsToAltitudeValue(final double altitudeUnits,
            final AltitudeType altitudeType, final UnitsHelper metricHelper) {
        if (isFlightLevel(altitudeType)) {
            // The inverse of the step above: 100 becomes 10000 ft, which is 3048 m.
            return IMPERIAL.convertUnitsToMeters(altitudeUnits * 100);
        } else {
            return metricHelper.convertUnitsToMeters(altitudeUnits);
        }
    }
    
    /**
     * Gets formatted altitude string by converting altitudeValue to altitude unit based on specific altitude type.
     * 
     * @param altitudeValue value to format.
     * @param altitudeType type of altitude to use.
     * @param metricHelper units conversion helper.
     * @return formatted altitude string.
     */
    public static String getAltitudeString(final double altitudeValue, final AltitudeType altitudeType,
            final UnitsHelper metricHelper) {
        String altitudeString;
        if (isFlightLevel(altitudeType)) {
            // A flight level is shown as a rounded whole number with no unit, e.g. 99.6 gives
            // "100". metricHelper plays no part in this branch.
            altitudeString = Long.toString(Math.round(convertAltitudeValueToUnits(altitudeValue, altitudeType, metricHelper)));
        } else {
        	altitudeString = metricHelper.format(altitudeValue);
        }

        return altitudeString;
    }

    /**
     * Gets formatted altitude string with abbreviation of altitude type by converting altitudeValue to altitude unit based on specific altitude type.
     * 
     * @param altitudeValue value to format.
     * @param altitudeType type of altitude to use.
     * @param metricHelper units conversion helper.
     * @return formatted altitude string.
     */
    public static String getAltitudeStringWithAltitudeType(final double altitudeValue,
            final AltitudeType altitudeType, final UnitsHelper metricHelper) {
        String altitudeString = getAltitudeString(altitudeValue, altitudeType, metricHelper);
        // altitudeType must not be null, since the abbreviation lookup dereferences it.
        String altitudeTypeString = AltitudeType.getAbbreviation(altitudeType);
        if (altitudeString != null) {
            // A flight level puts the type abbreviation first ("<abbr> 100"); other types append
            // it after the value.
            if (isFlightLevel(altitudeType)) {
                altitudeString = altitudeTypeString.concat(" ").concat(altitudeString);
            } else {
                altitudeString = altitudeString.concat(" ").concat(altitudeTypeString);
            }
        }
        return altitudeString;
    }
    
    /**
     * Checks if given {@link AltitudeType} is flight level.
     * 
     * @param altitudeType type of altitude.
     * @return true if given {@link AltitudeType} is equal to <code>AltitudeType.PRESSURE_DATUM_STANDARD_ATMOSPHERE</code>.
     */
    private static boolean isFlightLevel(final AltitudeType altitudeType) {
        // An identity comparison, so a null type counts as not a flight level.
        return altitudeType == AltitudeType.PRESSURE_DATUM_STANDARD_ATMOSPHERE;
    }
    
    /**
     * Defined Altitude Types for MS2525.
     */
    public enum AltitudeType {

        /**
         * The constructor argument is the resource key suffix for both the abbreviation and the
         * display name. Renaming it needs matching resource entries.
         */
        MEAN_SEA_LEVEL("MeanSeaLevel"),
        TOPOGRAPHIC_SURFACE("TopographicSurface"),
        WGS_84_REFERENCE_ELLIPSOID("Wgs84ReferenceEllipsoid"),
        PRESSURE_DATUM_STANDARD_ATMOSPHERE("PressureDatumStandardAtmosphere");

        private final String value;
        private static final UtilResourceManager RM = UtilResourceManager.getRM();

        AltitudeType(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        public static String getAbbreviation(AltitudeType altitudeType) {
            return RM.getString("AltitudeType.Abbreviation.".concat(altitudeType.value()));
        }

        public static String getDisplayName(AltitudeType altitudeType) {
            return RM.getString("AltitudeType.".concat(altitudeType.value()));
        }
    }
}
