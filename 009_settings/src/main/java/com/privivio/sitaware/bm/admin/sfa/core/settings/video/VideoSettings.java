package com.privivio.sitaware.bm.admin.sfa.core.settings.video;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Class for holding video settings.
 *
 */
@SettingsClass
public class VideoSettings {

    /**
     * All settings here are USER type. The VLC settings only matter when ACTIVATE_VLC_VIDEO_FEEDS,
     * which defaults to false, is on. Device and display names default to the empty string, while
     * resolution and option settings default to null, so readers of those must handle null. Per
     * the descriptions, an entered display name takes precedence over the device name of the same
     * feed. The private constructor keeps this holder of constants from being instantiated.
     */
    private VideoSettings() {
    }

    /**
     * Use VLC for video feeds.
     */
    public static final Setting<Boolean> ACTIVATE_VLC_VIDEO_FEEDS = new Setting.BooleanSettingBuilder(SettingType.USER,
            "vlc.video.feeds").description("Contains a boolean value defining if VLC video feeds should be activated.")
            .defaultValue(false).build();

    /**
     * ***********************************************************
     * The following are only used for VLC video feeds.
     * ***********************************************************
     */
    /**
     * Contains primary device name as recognized by VLC
     */
    public static final Setting<String> PRIMARY_DEVICE_NAME = new Setting.StringSettingBuilder(SettingType.USER, "primary.device.name")
            .description("Contains primary device name as recognized by VLC")
            .defaultValue("")
            .build();

    /**
     * Contains primary display name that if entered, will override
     * PRIMARY_DEVICE_NAME
     */
    public static final Setting<String> PRIMARY_DISPLAY_NAME = new Setting.StringSettingBuilder(SettingType.USER, "primary.display.name")
            .description("Contains primary display name that if entered, will override PRIMARY_DEVICE_NAME")
            .defaultValue("")
            .build();

    /**
     * Resolution of the primary VLC video feed
     */
    public static final Setting<String> PRIMARY_DEVICE_RESOLUTION = new Setting.StringSettingBuilder(SettingType.USER, "primary.device.resolution")
            .description("Resolution of the primary VLC video feed")
            .defaultValue(null)
            .build();

    /**
     * Options to be set for the VLC player
     */
    public static final Setting<String> VLC_PLAYER_OPTIIONS = new Setting.StringSettingBuilder(SettingType.USER, "vlc.player.options")
            .description("Options to be set for the VLC player")
            .defaultValue(null)
            .build();

    /**
     * Options to be set for the primary media displayed by VLC
     */
    public static final Setting<String> PRIMARY_DEVICE_MEDIA_OPTIIONS = new Setting.StringSettingBuilder(SettingType.USER, "primary.device.media.options")
            .description("Options to be set for the primary media displayed by VLC")
            .defaultValue(null)
            .build();

    // The following settings are only used for secondary video feeds if VLC Video feeds are used
    /**
     * Contains secondary device name as recognized by VLC
     */
    public static final Setting<String> SECONDARY_DEVICE_NAME = new Setting.StringSettingBuilder(SettingType.USER, "secondary.device.name")
            .description("Contains secondary device name as recognized by VLC")
            .defaultValue("")
            .build();

    /**
     * Contains secondary display name that if entered, will override
     * SECONDARY_DEVICE_NAME
     */
    public static final Setting<String> SECONDARY_DISPLAY_NAME = new Setting.StringSettingBuilder(SettingType.USER, "secondary.display.name")
            .description("Contains secondary display name that if entered, will override SECONDARY_DEVICE_NAME")
            .defaultValue("")
            .build();

    /**
     * Resolution of the secondary VLC video feed
     */
    public static final Setting<String> SECONDARY_DEVICE_RESOLUTION = new Setting.StringSettingBuilder(SettingType.USER, "secondary.device.resolution")
            .description("Resolution of the secondary VLC video feed")
            .defaultValue(null)
            .build();

    /**
     * Options to be set for the secondary media displayed by VLC
     */
    public static final Setting<String> SECONDARY_DEVICE_MEDIA_OPTIIONS = new Setting.StringSettingBuilder(SettingType.USER, "secondary.device.media.options")
            .description("Options to be set for the secondary media displayed by VLC")
            .defaultValue(null)
            .build();
}
