package com.privivio.sitaware.bm.holdingsclient.internal.model;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads and writes the holdings sensors configuration to/from the ConfigurationService.
 */
public class HoldingsSensorsConfiguration {
    
    /**
     * Setting parser for reading and writing HoldingSensors
     */
    public static final transient SettingParser<HoldingSensor> PARSER
            = new SettingParsers.GenericParserMultiString<>(HoldingSensor.class);
    /**
     * Setting parsers for reading and writing an array of HoldingSensors
     */
    public static final transient SettingParser<HoldingSensor[]> ARRAY_PARSER
            = new SettingParsers.ArrayParserMultiString<>(HoldingSensor.class, PARSER);

    /**
     * Holdings sensors mapping settings.
     */
    public static final Setting<HoldingSensor[]> HOLDINGSENSORS_SETTINGS
            = new Setting.SettingBuilder<>(HoldingSensor[].class, SettingType.USER, "holdings.sensors.array", ARRAY_PARSER)
            .description("Contains information regarding the mapping of sensors to holding types")
            .defaultValue(null)
            .build();

    private ConfigurationService configurationService;

    /**
     * Create HoldingsSensorsConfiguration with the specified configuration service
     * @param configurationService to read/write holding sensor configuration with
     */
    public HoldingsSensorsConfiguration(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    /**
     * Reads holdings sensors configuration as an ArrayList
     * @return Configuration as ArrayList or empty ArrayList if no configuration exists
     */
    public ArrayList<HoldingSensor> readHoldingsSensorsConfiguration() {
        // The setting is built with a null default, so a null result is possible and is mapped to
        // an empty list below.
        HoldingSensor[] holdingSensors = configurationService.readSetting(HOLDINGSENSORS_SETTINGS);
        // Copied into a new ArrayList because Arrays.asList is fixed-size. This way callers can
        // add to and remove from the result.
        return holdingSensors != null ? new ArrayList<>(Arrays.asList(holdingSensors)) : new ArrayList<>();
    }

    /**
     * Saves holdings sensors configuration.
     * @param holdingSensors ArrayList to write. May be empty, but not null.
     */
    public void saveHoldingsSensorsConfiguration(ArrayList<HoldingSensor> holdingSensors) {
        // Writes the whole array and replaces what was stored, so an empty list stores an empty
        // array. A null list throws before anything is written.
        configurationService.writeSetting(
                HOLDINGSENSORS_SETTINGS,
                holdingSensors.toArray(new HoldingSensor[holdingSensors.size()]));
    }
}
