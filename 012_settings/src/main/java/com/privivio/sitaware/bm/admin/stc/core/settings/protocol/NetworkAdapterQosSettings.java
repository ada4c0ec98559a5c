/*
 * Publishes one system setting, "network.qos", that holds an array of per-adapter bandwidth
 * percentage configurations. PARSER reads a single element, and ARRAY_PARSER wraps it to read the
 * whole array. The setting's declared type and its parser must therefore stay in step.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

public class NetworkAdapterQosSettings {

    /**
     * Private, so the class is not instantiated from outside and only its static constants are
     * used.
     */
    private NetworkAdapterQosSettings() {
    }

    /**
     * Transient parsers for the setting
     */
    public static final transient SettingParser<NetworkAdapterQosPercentageConfiguration> PARSER = (SettingParser) new SettingParsers.GenericParserMultiString(
            NetworkAdapterQosPercentageConfiguration.class);
    /**
     * Static fields initialise in textual order, so PARSER already exists here. The raw cast
     * adapts the untyped parser to the array type.
     */
    public static final transient SettingParser<NetworkAdapterQosPercentageConfiguration[]> ARRAY_PARSER = (SettingParser) new SettingParsers.ArrayParserMultiString(
            NetworkAdapterQosPercentageConfiguration.class, PARSER);
    /**
     * Quality of service values for network adapters
     */
    public static final Setting<NetworkAdapterQosPercentageConfiguration[]> NETWORK_ADAPTERS_QOS = new Setting.SettingBuilder(
            NetworkAdapterQosPercentageConfiguration[].class, SettingType.SYSTEM,
            "network.qos", ARRAY_PARSER)
            .description("Contains all network adapters qos values").build();

}
