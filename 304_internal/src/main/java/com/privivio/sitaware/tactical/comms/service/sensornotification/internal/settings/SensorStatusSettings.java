/*
 * Declares the single user-scoped configuration setting under which every per-sensor setting is
 * stored as one array. An element parser handles each SensorStatusSetting, and an array parser
 * built on that element parser handles the whole array.
 */
package com.privivio.sitaware.tactical.comms.service.sensornotification.internal.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

@SettingsClass
public final class SensorStatusSettings {

    /**
     * Parses one SensorStatusSetting; the raw cast adapts the generic parser to this element type.
     */
    private static final transient SettingParser<SensorStatusSetting> SENSOR_SETTINGS_PARSER
            = (SettingParser) new SettingParsers.GenericParserMultiString(SensorStatusSetting.class);

    /**
     * Must be declared after the element parser, because static fields initialize in order and
     * this line reads it.
     */
    private static final transient SettingParser<SensorStatusSetting[]> ARRAY_PARSER
            = (SettingParser) new SettingParsers.ArrayParserMultiString(SensorStatusSetting.class, SENSOR_SETTINGS_PARSER);

    /**
     * Contains information about registered sensors.
     */
    public static final Setting<SensorStatusSetting[]> SENSOR_SETTINGS = new Setting.SettingBuilder(
            SensorStatusSetting[].class, SettingType.USER, "sensorstatusprovider", ARRAY_PARSER).description(
            "Contains information about registered sensors.").defaultValue(new SensorStatusSetting[0]).build();

    /**
     * Holds only constants, so it is never instantiated.
     */
    private SensorStatusSettings() {
    }
}
