/*
 * Declares the user-level sound settings that SoundConfiguration reads and writes. There is one
 * gain value, one global muted flag, and four boolean flags that SoundConfiguration maps to the
 * message priorities ROUTINE, PRIORITY, IMMEDIATE and FLASH.
 */
package com.privivio.sitaware.bm.settings.internal;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Application settings for gain and muted state of the sounds.
 */
@SettingsClass
public class SoundSettings {

    /**
     * Private, so the class only carries its static setting constants.
     */
    private SoundSettings() {
    }

    /**
     * The range in the description is not enforced here. SoundConfiguration clamps values to
     * 0.0–1.0 when reading and writing, so a stored 1.7 is read as 1.0.
     */
    public static final Setting<Double> SOUND_GAIN =
            new Setting.DoubleSettingBuilder(SettingType.USER,
                    "sound.gain")
                    .description("Contains sound gain in the range [0..1].")
                    .defaultValue(1.0)
                    .build();

    /**
     * SoundConfiguration listens for changes to this setting and the gain setting, and drops its
     * cached value so the next read goes back to the service.
     */
    public static final Setting<Boolean> SOUND_MUTED =
            new Setting.BooleanSettingBuilder(SettingType.USER,
                    "sound.muted")
                    .description("Contains sound muted state.")
                    .defaultValue(false)
                    .build();

    /**
     * Routine and priority flags default to false, while immediate and flash default to true.
     */
    public static final Setting<Boolean> SOUND_ROUTINE =
            new Setting.BooleanSettingBuilder(SettingType.USER,
                    "sound.routine")
                    .description("Contains sound muted state.")
                    .defaultValue(false)
                    .build();

    public static final Setting<Boolean> SOUND_PRIORITY =
            new Setting.BooleanSettingBuilder(SettingType.USER,
                    "sound.priority")
                    .description("Contains sound muted state.")
                    .defaultValue(false)
                    .build();

    public static final Setting<Boolean> SOUND_IMMEDIATE =
            new Setting.BooleanSettingBuilder(SettingType.USER,
                    "sound.immediate")
                    .description("Contains sound muted state.")
                    .defaultValue(true)
                    .build();

    /**
     * All four priority flags share the same description text; only the key and default tell them
     * apart.
     */
    public static final Setting<Boolean> SOUND_FLASH =
            new Setting.BooleanSettingBuilder(SettingType.USER,
                    "sound.flash")
                    .description("Contains sound muted state.")
                    .defaultValue(true)
                    .build();

}
