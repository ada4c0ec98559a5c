package com.privivio.sitaware.bm.admin.stc.core.settings.platform;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;

import java.util.UUID;

/**
 * Platform Settings.
 */
public class PlatformSettings {

    /**
     * Private constructor: this class only holds setting constants.
     */
    private PlatformSettings() {
    }

    /**
     * An id that is uniquely identifies this installation.
     */
    public static final Setting<UUID> INSTALLATION_ID = new Setting.SettingBuilder<UUID>(UUID.class, SettingType.SYSTEM, "platform.installation.id", SettingParsers.UUID_PARSER)
            .description("Uniquely identifies this installation.")
            .build();

    /**
     * This should in theory be unique for each installation on the network. We need to be able to resolve any conflict.
     * Used when transmitting FFT tracks, Link State, routing and some platform addressed messages.
     */
    public static final Setting<Integer> SHORT_INSTALLATION_ID = new Setting.IntegerSettingBuilder(SettingType.SYSTEM, "platform.short.installation.id")
            .description("ID used when transmitting FFT tracks, link state, routing and some platform addressed messages."
                         + " Should be kept unique, and in case of conflict, we need to resolve it.")
            .build();
    
        /**
     * This is a boolean which, if true, defines that the SHORT_INSTALLATION_ID cannot be changed, otherwise this
     * value may be changed at runtime iff there is a conflict between two selected addresses.
     */
    public static final Setting<Boolean> SHORT_INSTALLATION_ID_FIXED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM, "platform.short.installation.id.fixed")
            .description("Defines whether the short installation id is allowed to change. A value of true represents a fixed ID.")
            .defaultValue(false)
            .build();


    /**
     * Identifies the configuration used.
     */
    public static final Setting<UUID> CONFIGURATION_ID = new Setting.SettingBuilder<UUID>(UUID.class, SettingType.SYSTEM, "platform.configuration.id", SettingParsers.UUID_PARSER)
            .description("Uniquely identifies the configuration used for this installation. Multiple installations can share the same configuration.")
            .build();
}
