package com.privivio.sitaware.commons.appsettings.internal.settings;

import com.privivio.sitaware.commons.appsettings.type.AltitudeFormatType;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.appsettings.type.SpeedUnitType;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.framework.utility.util.WhiteLabelUtil;

/**
 * Hard coded default setting values for application.
 */
class ApplicationDefaultSettings {
    /**
     * Is the App a SiteTerminal App or CC+ App
     */
    private static final boolean isSiteTerminalApplication = WhiteLabelUtil.isSiteTerminalApplication();

    /**
     * Get default value for speed settings.
     *
     * @return the default speed settings.
     */
    static SpeedUnitType getSpeedDefaultValue() {
        // The flag is read once, when this class loads, so every default here is fixed for the
        // life of the JVM. The SiteTerminal branch gives knots; otherwise the default is
        // kilometres per hour.
        return isSiteTerminalApplication ? SpeedUnitType.KNOTS : SpeedUnitType.KILOMETERS_PR_HOUR;
    }

    /**
     * Get default value for bearing settings.
     *
     * @return the default bearing settings based on what app is used.
     */
    static BearingUnitType getBearingDefaultValue() {
        // Degrees or mils, using the same flag as the speed default.
        return isSiteTerminalApplication ? BearingUnitType.DEGREES : BearingUnitType.MILS;
    }

    /**
     * Get default value for TimeZone settings.
     *
     * @return the default time zone settings.
     */
    static TimeZoneType getTimeZoneDefaultValue() {
        // Fixed for both application types, as is the altitude default below.
        return TimeZoneType.LOCAL;
    }

    /**
     * Get default value for altitude settings.
     *
     * @return the default altitude settings.
     */
    static AltitudeFormatType getAltitudeDefaultValue() {
        return AltitudeFormatType.METRIC;
    }

    /**
     * Get default value for unit settings.
     *
     * @return the default unit settings based on what app is used.
     */
    static UnitSystemType getUnitDefaultValue() {
        // Unit system and north type follow the same flag. When it is true the defaults are
        // nautical units with magnetic north; when it is false they are metric units with true
        // north.
        return isSiteTerminalApplication ? UnitSystemType.NAUTICAL : UnitSystemType.METRIC;
    }

    /**
     * Get default value for north settings.
     *
     * @return the default north settings based on what app is used.
     */
    static NorthType getNorthTypeDefaultValue() {
        return isSiteTerminalApplication ? NorthType.MAGNETIC : NorthType.TRUE;
    }
}
