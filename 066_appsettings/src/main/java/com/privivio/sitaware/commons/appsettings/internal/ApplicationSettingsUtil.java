/*
 * Reads and writes map display preferences (units, north reference, symbol sizes, night mode,
 * outline and subordinate display options) through one static ConfigurationService reference
 * shared by all callers. Each getter starts from a hard-coded default and replaces it only when a
 * service is present and the stored value matches an expected value. Save methods store enum names
 * or raw values and do nothing if no service is set, so setConfigurationService must run first for
 * anything to persist. Unit aggregation zoom settings are kept apart, as an XML file in HOME_ETC
 * storage read and written with JAXB.
 */
package com.privivio.sitaware.commons.appsettings.internal;

import com.privivio.sitaware.commons.appsettings.internal.settings.ApplicationSettings;
import com.privivio.sitaware.commons.appsettings.type.AltitudeFormatType;
import com.privivio.sitaware.commons.appsettings.type.BearingUnitType;
import com.privivio.sitaware.commons.appsettings.type.NorthType;
import com.privivio.sitaware.commons.appsettings.type.SpeedUnitType;
import com.privivio.sitaware.commons.appsettings.type.SymbolLabelFontSizeType;
import com.privivio.sitaware.commons.appsettings.type.SymbolSizeType;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.appsettings.type.UnitAggregationZoomSettings;
import com.privivio.sitaware.commons.appsettings.type.UnitSystemType;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.persistencestorage.BackgroundOperationCallback;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.utility.io.jaxb.JaxbUtilities;

import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.validation.Schema;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplicationSettingsUtil {
    private static final Logger logger = LoggerFactory.getLogger(ApplicationSettingsUtil.class);
    /**
     * File name under DataType.HOME_ETC with an empty sub-path, shared by
     * getUnitAggregationZoomSettings and saveUnitAggregationZoomSettings so both touch the same
     * file.
     */
    public static final String UNIT_AGGREGATION_ZOOM_SETTINGS = "UnitAggregationZoomSettings.saz";
    /**
     * Built once at class load; every read or save creates a fresh unmarshaller or marshaller from
     * it.
     */
    private static final JAXBContext jaxbContext = JaxbUtilities.getJaxbContext(UnitAggregationZoomSettings.class);
    /**
     * Null until setConfigurationService is called; each getter checks it and falls back to its
     * default, and each save skips the write.
     */
    private static ConfigurationService configService;

    /**
     * Private constructor: every member is static, so no instances are needed.
     */
    private ApplicationSettingsUtil() {
    }

    /**
     * Replaces the service for all callers at once; passing null sends every getter back to its
     * default.
     */
    public static void setConfigurationService(ConfigurationService configService) {
        ApplicationSettingsUtil.configService = configService;
    }

    /**
     * The stored string is compared case-sensitively with each constant's name(), e.g. "KNOTS"
     * gives KNOTS but "knots" matches nothing. Unlike the other enum getters, the warning fires
     * when the service exists but the value (including null) matches no constant; with no service,
     * KILOMETERS_PR_HOUR is returned silently.
     */
    public static SpeedUnitType getSpeedUnitType() {
        SpeedUnitType result = SpeedUnitType.KILOMETERS_PR_HOUR;

        if (configService != null) {
            String speedUnitSystemString = configService.readSetting(ApplicationSettings.SPEED_UNIT);

            if (SpeedUnitType.KILOMETERS_PR_HOUR.name().equals(speedUnitSystemString)) {
                result = SpeedUnitType.KILOMETERS_PR_HOUR;
            } else if (SpeedUnitType.MILES_PR_HOUR.name().equals(speedUnitSystemString)) {
                result = SpeedUnitType.MILES_PR_HOUR;
            } else if (SpeedUnitType.FEET_PR_SECOND.name().equals(speedUnitSystemString)) {
                result = SpeedUnitType.FEET_PR_SECOND;
            } else if (SpeedUnitType.METERS_PR_SECOND.name().equals(speedUnitSystemString)) {
                result = SpeedUnitType.METERS_PR_SECOND;
            } else if (SpeedUnitType.KNOTS.name().equals(speedUnitSystemString)) {
                result = SpeedUnitType.KNOTS;
            } else {
                logger.warn("Could not retrieve unit system property. Using default.");
            }
        }

        return result;
    }

    /**
     * Only IMPERIAL and NAUTICAL change the result; "METRIC", null or any unknown string yields
     * METRIC with no warning, which is logged only when no service is set.
     */
    public static UnitSystemType getUnitSystem() {
        UnitSystemType result = UnitSystemType.METRIC;

        if (configService != null) {
            String unitSystemString = configService.readSetting(ApplicationSettings.UNIT_SYSTEM);

            if (UnitSystemType.IMPERIAL.name().equals(unitSystemString)) {
                result = UnitSystemType.IMPERIAL;
            } else if (UnitSystemType.NAUTICAL.name().equals(unitSystemString)) {
                result = UnitSystemType.NAUTICAL;
            }
        } else {
            logger.warn("Could not retrieve unit system property. Using default.");
        }

        return result;
    }

    /**
     * Only an exact "IMPERIAL" switches away from METRIC; any other stored value keeps the default
     * silently.
     */
    public static AltitudeFormatType getAltitudeFormat() {
        AltitudeFormatType result = AltitudeFormatType.METRIC;

        if (configService != null) {
            String altitudeFormatString = configService.readSetting(ApplicationSettings.ALTITUDE_FORMAT);

            if (AltitudeFormatType.IMPERIAL.name().equals(altitudeFormatString)) {
                result = AltitudeFormatType.IMPERIAL;
            }
        } else {
            logger.warn("Could not retrieve altitude format system property. Using default.");
        }

        return result;
    }

    /**
     * Defaults to MILS; only an exact "DEGREES" changes it.
     */
    public static BearingUnitType getBearingUnit() {
        BearingUnitType result = BearingUnitType.MILS;

        if (configService != null) {
            String bearingUnitString = configService.readSetting(ApplicationSettings.BEARING_UNIT);

            if (BearingUnitType.DEGREES.name().equals(bearingUnitString)) {
                result = BearingUnitType.DEGREES;
            }
        } else {
            logger.warn("Could not retrieve bearing unit property. Using default.");
        }

        return result;
    }

    /**
     * TRUE unless the stored name is exactly MAGNETIC or GRID.
     */
    public static NorthType getNorthType() {
        NorthType result = NorthType.TRUE;

        if (configService != null) {
            String northTypeString = configService.readSetting(ApplicationSettings.NORTH_TYPE);

            if (NorthType.MAGNETIC.name().equals(northTypeString)) {
                result = NorthType.MAGNETIC;
            } else if (NorthType.GRID.name().equals(northTypeString)) {
                result = NorthType.GRID;
            }
        } else {
            logger.warn("Could not retrieve north type property. Using default.");
        }

        return result;
    }

    /**
     * The raw string is converted by SymbolSizeType.getEnumSize, then the switch keeps SMALL and
     * LARGE and maps every other constant to MEDIUM.
     */
    public static SymbolSizeType getSymbolSize() {
        SymbolSizeType result = SymbolSizeType.MEDIUM;
        if (configService != null) {
            String symbolSize = configService.readSetting(ApplicationSettings.SYMBOL_SIZE);
            SymbolSizeType sizeType = SymbolSizeType.getEnumSize(symbolSize);
            switch (sizeType) {
                case SMALL:
                    result = SymbolSizeType.SMALL;
                    break;
                case LARGE:
                    result = SymbolSizeType.LARGE;
                    break;
                default:
                    result = SymbolSizeType.MEDIUM;
            }
        } else {
            logger.warn("Could not retrieve symbol size property. Using default.");
        }
        return result;
    }

    public static TimeZoneType getTimeZoneType() {
        TimeZoneType timeZone = TimeZoneType.ZULU;

        if (configService != null) {
            try {
                // valueOf throws IllegalArgumentException for an unknown name and
                // NullPointerException for a null setting; both are caught below, leaving ZULU.
                timeZone = TimeZoneType.valueOf(configService.readSetting(ApplicationSettings.TIME_ZONE_TYPE));
            } catch (IllegalArgumentException | NullPointerException e) {
                logger.warn("Could not retrieve time zone property. Using default.");
            }
        }

        return timeZone;
    }

    /**
     * The boolean comes straight from the typed setting; false is used only when no service is
     * set.
     */
    public static boolean isNightModeEnabled() {
        boolean enabled = false;

        if (configService != null) {
            enabled = configService.readSetting(ApplicationSettings.NIGHT_MODE_ENABLED);
        }

        return enabled;
    }

    /**
     * Same pattern as isNightModeEnabled: the stored value is returned as is, false without a
     * service.
     */
    public static boolean isAggregationLayerFilterEnabled() {
        boolean enabled = false;

        if (configService != null) {
            enabled = configService.readSetting(ApplicationSettings.AGGREGATION_LAYER_FILTER_ENABLED);
        }

        return enabled;
    }

    /**
     * False when no service is set; otherwise the stored flag as is.
     */
    public static boolean isSymbolScaleForZoomEnabled() {
        boolean enabled = false;

        if (configService != null) {
            enabled = configService.readSetting(ApplicationSettings.SYMBOL_SCALE_ZOOM_LEVEL);
        }

        return enabled;
    }

    /**
     * Returns null when no service is set, so callers must handle a null color.
     */
    public static Color getNightModeColor() {
        Color nightModeColor = null;

        if (configService != null) {
            nightModeColor = configService.readSetting(ApplicationSettings.NIGHT_MODE_FILTER_COLOR);
        }

        return nightModeColor;
    }

    /**
     * The fresh instance is used only without a service; with one, readSettings supplies its own
     * fresh instance on read failure.
     */
    public static UnitAggregationZoomSettings getUnitAggregationZoomSettings() {
        UnitAggregationZoomSettings unitAggregationZoomSettings = new UnitAggregationZoomSettings();

        if (configService != null) {
            unitAggregationZoomSettings = readSettings(UNIT_AGGREGATION_ZOOM_SETTINGS, configService);
        }

        return unitAggregationZoomSettings;
    }

    /**
     * False without a service; otherwise the stored flag.
     */
    public static boolean getAlwaysShowMyImmediateSubordinates() {
        boolean enabled = false;

        if (configService != null) {
            enabled = configService.readSetting(ApplicationSettings.ALWAYS_SHOW_MY_IMMEDIATE_SUBORDINATES);
        }

        return enabled;
    }

    /**
     * Unlike the other flags, this one defaults to true when no service is set.
     */
    public static boolean isPlanSymbolOutlineEnabled() {
        boolean enabled = true;

        if (configService != null) {
            enabled = configService.readSetting(ApplicationSettings.OUTLINE_PLAN_SYMBOLS);
        }

        return enabled;
    }

    /**
     * Also defaults to true when no service is set.
     */
    public static boolean isOwnSymbolAdvancedDisplayEnabled() {
        boolean enabled = true;

        if (configService != null) {
            enabled = configService.readSetting(ApplicationSettings.OWN_SYMBOL_ADVANCED_DISPLAY_ENABLED);
        }

        return enabled;
    }

    /**
     * Null when no service is set, like getNightModeColor.
     */
    public static Color getOwnSymbolAdvancedDisplayColor() {
        Color ownSymbolAdvancedColor = null;

        if (configService != null) {
            ownSymbolAdvancedColor = configService.readSetting(ApplicationSettings.OWN_SYMBOL_ADVANCED_DISPLAY_COLOR);
        }

        return ownSymbolAdvancedColor;
    }

    /**
     * Uses the service passed in rather than the static field, so it can run before
     * setConfigurationService. No schema is set on the unmarshaller, so the file is not validated
     * on read; an IOException or JAXBException is swallowed without logging and yields a new
     * default instance.
     */
    public static UnitAggregationZoomSettings readSettings(String fileName, ConfigurationService configService) {
        UnitAggregationZoomSettings unitAggregationZoom;

        // Try-with-resources closes the stream even when unmarshalling fails.
        try (InputStream inputStream = configService.getPersistenceStorage()
                .createInputStream(DataType.HOME_ETC, "", fileName)) {
            unitAggregationZoom = (UnitAggregationZoomSettings) jaxbContext.createUnmarshaller()
                    .unmarshal(inputStream);
        } catch (IOException | JAXBException e) {
            unitAggregationZoom = new UnitAggregationZoomSettings();
        }

        return unitAggregationZoom;
    }

    /**
     * Returns without writing or touching the callback when no service is set. The callback is
     * handed to the storage layer's createOutputStream.
     */
    public static void saveUnitAggregationZoomSettings(UnitAggregationZoomSettings unitAggregationZoomSettings,
            BackgroundOperationCallback backgroundOperationCallback) {
        if (configService == null) {
            return;
        }
        try (OutputStream os = configService.getPersistenceStorage().createOutputStream(DataType.HOME_ETC,
                "", UNIT_AGGREGATION_ZOOM_SETTINGS, backgroundOperationCallback)) {
            Marshaller marshaller = jaxbContext.createMarshaller();
            // With the schema attached, marshalling validates the object; a mismatch surfaces as
            // JAXBException and is logged below, not rethrown.
            marshaller.setSchema(getUnitAggregationScaleSchema());
            // Indented XML output.
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            marshaller.marshal(unitAggregationZoomSettings, os);
        } catch (JAXBException | IOException e) {
            // Errors are only logged, so callers get no failure signal beyond whatever the storage
            // layer reports through the callback.
            logger.error("Error saving: " + UNIT_AGGREGATION_ZOOM_SETTINGS, e);
        }
    }

    public static SymbolLabelFontSizeType getSymbolLabelFontSize() {
        SymbolLabelFontSizeType result = SymbolLabelFontSizeType.MEDIUM;
        if (configService != null) {
            String symbolLabelFontSize = configService.readSetting(ApplicationSettings.SYMBOL_LABEL_FONT_SIZE);
            // Same mapping as getSymbolSize: SMALL and LARGE kept, every other constant becomes
            // MEDIUM.
            SymbolLabelFontSizeType sizeType = SymbolLabelFontSizeType.getEnumSize(symbolLabelFontSize);
            switch (sizeType) {
                case SMALL:
                    result = SymbolLabelFontSizeType.SMALL;
                    break;
                case LARGE:
                    result = SymbolLabelFontSizeType.LARGE;
                    break;
                default:
                    result = SymbolLabelFontSizeType.MEDIUM;
            }
        } else {
            logger.warn("Could not retrieve symbol label font size property. Using default.");
        }
        return result;
    }

    /**
     * Resolves the XSD from the classpath relative to UnitAggregationZoomSettings and loads it on
     * every save call.
     */
    private static Schema getUnitAggregationScaleSchema() {
        return JaxbUtilities.getSchema(JaxbUtilities.getSchemaUrl(UnitAggregationZoomSettings.class, "com/privivio/sitaware/commons/appsettings/type/UnitAggregationScale.xsd"));
    }

    /**
     * Enum save methods store name(), the exact form the getters compare against; a null argument
     * throws NullPointerException here.
     */
    public static void saveSpeedUnitType(SpeedUnitType speedUnit) {
        writeSetting(ApplicationSettings.SPEED_UNIT, speedUnit.name());
    }

    /**
     * Stores name(); any constant other than IMPERIAL or NAUTICAL reads back as METRIC.
     */
    public static void saveUnitSystemType(UnitSystemType unitSystem) {
        writeSetting(ApplicationSettings.UNIT_SYSTEM, unitSystem.name());
    }

    /**
     * Stores name(); only IMPERIAL reads back as anything but METRIC.
     */
    public static void saveAltitudeFormatType(AltitudeFormatType altitudeFormat) {
        writeSetting(ApplicationSettings.ALTITUDE_FORMAT, altitudeFormat.name());
    }

    /**
     * Stores name(); only DEGREES reads back as anything but MILS.
     */
    public static void saveBearingUnit(BearingUnitType bearingUnit) {
        writeSetting(ApplicationSettings.BEARING_UNIT, bearingUnit.name());
    }

    /**
     * Stores name(); only MAGNETIC and GRID read back as themselves, anything else as TRUE.
     */
    public static void saveNorthType(NorthType northType) {
        writeSetting(ApplicationSettings.NORTH_TYPE, northType.name());
    }

    /**
     * Stores name(); getSymbolSize converts it back through getEnumSize.
     */
    public static void saveSymbolSize(SymbolSizeType symbolSize) {
        writeSetting(ApplicationSettings.SYMBOL_SIZE, symbolSize.name());
    }

    /**
     * Stores name(), which getTimeZoneType parses back with valueOf.
     */
    public static void saveTimeZone(TimeZoneType timeZone) {
        writeSetting(ApplicationSettings.TIME_ZONE_TYPE, timeZone.name());
    }

    /**
     * Boolean and Color values are written as typed values, not strings, matching how their
     * getters read them.
     */
    public static void saveNightModeEnabled(boolean enabled) {
        writeSetting(ApplicationSettings.NIGHT_MODE_ENABLED, enabled);
    }

    public static void saveSymbolScaleForZoomEnabled(boolean enabled) {
        writeSetting(ApplicationSettings.SYMBOL_SCALE_ZOOM_LEVEL, enabled);
    }

    public static void saveNightModeColor(Color color) {
        // The color is passed through as given, with no check for null.
        writeSetting(ApplicationSettings.NIGHT_MODE_FILTER_COLOR, color);
    }

    public static void saveAggregationFilterEnabled(boolean enabled) {
        writeSetting(ApplicationSettings.AGGREGATION_LAYER_FILTER_ENABLED, enabled);
    }

    public static void saveAlwaysShowMyImmediateSubordinates(boolean showMyImmediateSubordinates) {
        writeSetting(ApplicationSettings.ALWAYS_SHOW_MY_IMMEDIATE_SUBORDINATES, showMyImmediateSubordinates);
    }

    public static void savePlanSymbolOutlineEnabled(boolean enabled) {
        writeSetting(ApplicationSettings.OUTLINE_PLAN_SYMBOLS, enabled);
    }

    public static void saveOwnSymbolAdvancedDisplayEnabled(boolean enabled) {
        writeSetting(ApplicationSettings.OWN_SYMBOL_ADVANCED_DISPLAY_ENABLED, enabled);
    }

    /**
     * Stores name(); getSymbolLabelFontSize converts it back through getEnumSize.
     */
    public static void saveSymbolLabelFontSize(SymbolLabelFontSizeType symbolLabelFontSizeType) {
        writeSetting(ApplicationSettings.SYMBOL_LABEL_FONT_SIZE, symbolLabelFontSizeType.name());
    }

    /**
     * The shared type parameter ties each value to its setting's type at compile time; without a
     * service the write is dropped without logging.
     */
    private static <T> void writeSetting(Setting<T> setting, T value) {
        if (configService != null) {
            configService.writeSetting(setting, value);
        }
    }
}
