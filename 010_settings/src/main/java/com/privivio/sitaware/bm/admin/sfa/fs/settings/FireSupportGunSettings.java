package com.privivio.sitaware.bm.admin.sfa.fs.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Contains setting keys for the the fire support module
 */
public class FireSupportGunSettings {

    /**
     * Defines the priority of Fire Support Gun GIS layer.
     */
    public static final Setting<Integer> LAYER_PRIORITY = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            "firesupport.client.gun.layer.priority")
            .description("The priority of Fire Support Gun GIS layer.")
            .defaultValue(26).build();

    /**
     * Defines if this client is a Gun Commander.
     */
    public static final Setting<Boolean> IS_CLIENT_GUN_COMMANDER = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "firesupport.client.is_gun")
            .description("Defines if this client is a Gun Commander")
            .defaultValue(false).build();
    
    /**
     * Defines if the layer for the Gun Fire Mission Layer is visible
     */
    public static final Setting<Boolean> IS_GFM_LAYER_VISIBLE = new Setting.BooleanSettingBuilder(SettingType.USER,
            "firesupport.client.gfm.layer.visible")
            .description("Defines if the Gun Fire Mission Layer is visible")
            .defaultValue(true).build();

}
