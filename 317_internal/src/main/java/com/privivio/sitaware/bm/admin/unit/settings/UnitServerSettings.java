package com.privivio.sitaware.bm.admin.unit.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings of the unit server that the unit clients share.
 */
public class UnitServerSettings {

    /**
     * QoS priority of the unit DCS objects in STC; zero is the default priority.
     */
    public static final Setting<Integer> UNIT_DCS_QOS_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "unit.server.dcs.qos.priority")
            .description("The QoS priority of unit DCS objects in STC")
            .defaultValue(0)
            .build();

    private UnitServerSettings() {
    }
}
