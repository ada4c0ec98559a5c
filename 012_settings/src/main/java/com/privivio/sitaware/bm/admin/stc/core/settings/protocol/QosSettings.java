/*
 * Defines the QoS data type names and a built-in QosSettingConfiguration for each, and three
 * system settings holding QoS entries. The per-type defaults are gathered into
 * DEFAULT_VALUES_UNKNOWN_NETWORK, the default of DEFAULT_UNKNOWN_NETWORK. DEFAULT_VALUE, with "*"
 * as both network id and data type, backs DEFAULT_UNKNOWN. NETWORK_DATA_TYPE_QOS has no default.
 * Every setting uses PARSER, directly or through ARRAY_PARSER. Static fields initialize in textual
 * order, so each constant must stay declared after the ones it uses.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Qos Settings
 */
public class QosSettings {

    /**
     * Private, so the class only holds static constants.
     */
    private QosSettings() {
    }

    /**
     * Data type names that go in the dataType field of the entries below; each appears at least
     * once in DEFAULT_VALUES_UNKNOWN_NETWORK.
     */
    public static final String DT_FILE_ROUTING = "File-Routing";
    public static final String DT_FILE_TRANSFER = "File-Transfer";
    public static final String DT_FFT_POS = "FFT-Position";
    public static final String DT_FFT_NAMING = "FFT-Naming";
    public static final String DT_SIT = "SIT";
    public static final String DT_MSG = "MSG";
    public static final String DT_UNIT = "Unit";
    public static final String DT_RAW = "Raw";
    public static final String DT_FIRE_SUPPORT = "Fire-Support";
    public static final String DT_LINK_STATE = "Link-State";

    /**
     * Arguments are network id, data type, priority, minimum reservation percent and enabled, and
     * every built-in entry uses network id "*". This one has priority FILE_ROUTING_QOS_PRIORITY
     * (1) and an 80 percent reservation. These public instances have setters and are the same
     * objects placed in the default array, so a setter call on one changes that array's content.
     */
    public static final QosSettingConfiguration FILE_ROUTING_DEFAULT = new QosSettingConfiguration("*", DT_FILE_ROUTING,
            ProtocolConstants.FILE_ROUTING_QOS_PRIORITY, 80, true);
    /**
     * Priority 10 with DEFAULT_FILE_TRANSFER_BANDWIDTH_PERCENTAGE, which is 10 percent.
     */
    public static final QosSettingConfiguration FILE_TRANSFER_DEFAULT = new QosSettingConfiguration("*", DT_FILE_TRANSFER,
            10, ProtocolConstants.DEFAULT_FILE_TRANSFER_BANDWIDTH_PERCENTAGE, true);
    public static final QosSettingConfiguration FFT_POSITION_DEFAULT = new QosSettingConfiguration("*", DT_FFT_POS,
            10, 5, true);
    public static final QosSettingConfiguration FFT_NAMING_DEFAULT = new QosSettingConfiguration("*", DT_FFT_NAMING,
            10, 20, true);
    public static final QosSettingConfiguration SIT_DEFAULT = new QosSettingConfiguration("*", DT_SIT,
            10, 35, true);
    /**
     * Priority 10 with DEFAULT_MESSAGING_BANDWIDTH_PERCENTAGE, which is 20 percent.
     */
    public static final QosSettingConfiguration MSG_DEFAULT = new QosSettingConfiguration("*", DT_MSG,
            10, ProtocolConstants.DEFAULT_MESSAGING_BANDWIDTH_PERCENTAGE, true);
    /**
     * A second entry for DT_MSG, with priority 0 and a 100 percent reservation against 10 and 20
     * in MSG_DEFAULT. Both entries go into DEFAULT_VALUES_UNKNOWN_NETWORK, which therefore holds
     * eleven entries for ten data types.
     */
    public static final QosSettingConfiguration MSG_OVERRIDE_DEFAULT = new QosSettingConfiguration("*", DT_MSG,
            0, 100, true);
    public static final QosSettingConfiguration UNIT_DEFAULT = new QosSettingConfiguration("*", DT_UNIT,
            10, 10, true);
    /**
     * Built disabled with no reservation, like FIRE_SUPPORT_DEFAULT.
     */
    public static final QosSettingConfiguration RAW_DEFAULT = new QosSettingConfiguration("*", DT_RAW,
            10, 0, false);
    public static final QosSettingConfiguration FIRE_SUPPORT_DEFAULT = new QosSettingConfiguration("*",
            DT_FIRE_SUPPORT, 10, 0, false);
    /**
     * Also disabled, yet it keeps priority LINK_STATE_QOS_PRIORITY (1) and a 20 percent
     * reservation.
     */
    public static final QosSettingConfiguration LINK_STATE_DEFAULT = new QosSettingConfiguration("*", DT_LINK_STATE,
            ProtocolConstants.LINK_STATE_QOS_PRIORITY, 20, false);
    /**
     * Left out of DEFAULT_VALUES_UNKNOWN_NETWORK; it only serves as the default of
     * DEFAULT_UNKNOWN, with priority 10, no reservation and enabled.
     */
    public static final QosSettingConfiguration DEFAULT_VALUE = new QosSettingConfiguration("*", "*",
            10, 0, true);

    /**
     * Default qos values used for networks without their own configuration
     */
    protected static final QosSettingConfiguration[] DEFAULT_VALUES_UNKNOWN_NETWORK = {
            FILE_ROUTING_DEFAULT,
            FILE_TRANSFER_DEFAULT,
            FFT_POSITION_DEFAULT,
            FFT_NAMING_DEFAULT,
            SIT_DEFAULT,
            MSG_DEFAULT,
            MSG_OVERRIDE_DEFAULT,
            UNIT_DEFAULT,
            RAW_DEFAULT,
            FIRE_SUPPORT_DEFAULT,
            LINK_STATE_DEFAULT
    };

    /**
     * One setting, used for marshalling
     */
    public static final SettingParser<QosSettingConfiguration> PARSER = new SettingParsers.GenericParserMultiString<>(QosSettingConfiguration.class);

    /**
     * List of settings, used for marshalling
     */
    public static final SettingParser<QosSettingConfiguration[]> ARRAY_PARSER = new SettingParsers.ArrayParserMultiString<>(QosSettingConfiguration.class, PARSER);

    /**
     * Qos settings for selected network and data type combinations
     */
    public static final Setting<QosSettingConfiguration[]> NETWORK_DATA_TYPE_QOS =
            new Setting.SettingBuilder<>(QosSettingConfiguration[].class, SettingType.SYSTEM, "network.datatype.qos.override", ARRAY_PARSER)
                    .description("Contains all configured qos values")
                    .build();

    /**
     * Creates a setting for default qos values for all newly created networks.
     */
    public static final Setting<QosSettingConfiguration[]> DEFAULT_UNKNOWN_NETWORK =
            new Setting.SettingBuilder<>(QosSettingConfiguration[].class, SettingType.SYSTEM,
                    "network.datatype.qos.unknown.network.type", ARRAY_PARSER)
                    .defaultValue(DEFAULT_VALUES_UNKNOWN_NETWORK)
                    .description("Contains default qos values for newly created networks")
                    .build();

    /**
     * This is the default fall back value for types not configured in DEFAULT_UNKNOWN_NETWORK
     */
    public static final Setting<QosSettingConfiguration> DEFAULT_UNKNOWN =
            new Setting.SettingBuilder<>(QosSettingConfiguration.class, SettingType.SYSTEM,
                    "network.datatype.qos.default", PARSER)
                    .defaultValue(DEFAULT_VALUE)
                    .description("Contains default qos value (final fall back), " +
                            "for data types not covered by DEFAULT_UNKNOWN_NETWORK")
                    .build();
}
