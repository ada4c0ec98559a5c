package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

public class CompatibilityServiceSettings {

        /**
         * Private constructor: this class only holds setting constants.
         */
        private CompatibilityServiceSettings() {
    }

    /***
     * If no message is received within this interval from a node, the node is dropped from
     * the compatibility calculation on this node.
     */
    public static final Setting<Integer> NODE_EXPIRY_TIME_MS_SETTING = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "stc.network.compatibility.expiry")
            .description("Configuration for the time span to wait while not receiving data traffic, before dropping an STC node for Compatibility considerations.")
            .defaultValue(300000)
            .build();

    /***
     * This indicates the interval between each compatibility calculation.
     *
     * It runs through all nodes, and grabs the Lowest Common Denominator, means the Compatibility Version in the
     * imposed network. The result is then stored and returned each time the SMCS is asked for a version
     */
    public static final Setting<Integer> COMPATIBILITY_CALCULATION_INTERVAL = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "stc.network.compatibility.calculation.interval")
            .description("The interval between recalculating the cached Compatibility version.")
            .defaultValue(500)
            .build();
}
