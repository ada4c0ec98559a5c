package com.privivio.sitaware.commons.uilibrary.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Settings for defined in this UI Library and used to set up labels.
 *
 */
@SettingsClass
public class LabelSettings {

    /**
     * Holds only static setting constants, so it is never instantiated.
     */
    private LabelSettings() {
    }
    
    /**
     * Controls whether remove labels.
     */
    public final static Setting<Boolean> REMOVE_LABEL_FOR_SCALE = new Setting.BooleanSettingBuilder(
            SettingType.USER, "client.label.removelabelforscale").defaultValue(true)
            .description("Indicates whether labels are visible ").build();

    /**
     * Controls maximum scale on which labels will be shown.
     */
    public final static Setting<Integer> LABEL_MAX_SCALE = new Setting.IntegerSettingBuilder(
            SettingType.USER, "client.label.maxscale").defaultValue(15_000)
            .description("The maximum scale in which  label will be shown ").build();
    
    /**
     * Controls whether labels are visible.
     */
    public final static Setting<Boolean> LABEL_IS_VISIBLE = new Setting.BooleanSettingBuilder(
            SettingType.USER, "client.label.isvisible").defaultValue(true)
            .description("Indicates whether labels are visible ").build();
   
}
