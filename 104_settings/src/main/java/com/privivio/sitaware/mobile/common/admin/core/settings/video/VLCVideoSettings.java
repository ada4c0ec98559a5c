package com.privivio.sitaware.mobile.common.admin.core.settings.video;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Class containing all the settings for VLC Video.
 */
@SettingsClass
public class VLCVideoSettings {

    /**
     * Never instantiated. Every setting here is a USER setting, whereas the SIT, UNIT, storage,
     * callsign and shortcut settings are SYSTEM settings. The primary and secondary feeds each
     * have a device name, a display name, a resolution and media options. Per the descriptions, an
     * entered display name overrides the device name. Resolution and media options, like
     * VLC_PLAYER_OPTIONS, are given an explicit default of null. The device and display names are
     * built with no default call at all. The third feed is described only by an MRL and a display
     * name, not a device name.
     */
    private VLCVideoSettings() {

    }

    /**
     * Contains a boolean value that defines if VLC video feeds should be activated.
     */
    public static final Setting<Boolean> ACTIVATE_VLC_VIDEO_FEEDS = new Setting.BooleanSettingBuilder(SettingType.USER, "vlc.video.feeds")
            .description("Contains a boolean value defining if VLC video feeds should be activated.")
            .defaultValue(false).build();

    /**
     * Contains primary device name as recognized by VLC.
     */
    public static final Setting<String> PRIMARY_DEVICE_NAME = new Setting.StringSettingBuilder(SettingType.USER, "primary.device.name")
            .description("Contains primary device name as recognized by VLC").build();

    /**
     * Contains primary display name. If user enters this, it will override PRIMARY_DEVICE_NAME.
     */
    public static final Setting<String> PRIMARY_DISPLAY_NAME = new Setting.StringSettingBuilder(SettingType.USER, "primary.display.name")
            .description("Contains primary display name that if entered, will override PRIMARY_DEVICE_NAME").build();

    /**
     * Resolution of the primary VLC video feed.
     */
    public static final Setting<String> PRIMARY_DEVICE_RESOLUTION = new Setting.StringSettingBuilder(SettingType.USER, "primary.device.resolution")
            .description("Resolution of the primary VLC video feed").defaultValue(null).build();

    /**
     * Options set for VLC instance, for example --qt-fullscreen-screennumber=0.
     */
    public static final Setting<String> VLC_PLAYER_OPTIONS = new Setting.StringSettingBuilder(SettingType.USER, "vlc.player.options")
            .description("Options to be set for the VLC player").defaultValue(null).build();

    /**
     * Options for primary media feed.
     */
    public static final Setting<String> PRIMARY_DEVICE_MEDIA_OPTIONS = new Setting.StringSettingBuilder(SettingType.USER, "primary.device.media.options")
            .description("Options to be set for the primary media displayed by VLC").defaultValue(null).build();

    /**
     * Contains secondary device name as recognized by VLC.
     */
    public static final Setting<String> SECONDARY_DEVICE_NAME = new Setting.StringSettingBuilder(SettingType.USER, "secondary.device.name")
            .description("Contains secondary device name as recognized by VLC").build();

    /**
     * Contains secondary display name. If user enters this, it will override SECONDARY_DEVICE_NAME.
     */
    public static final Setting<String> SECONDARY_DISPLAY_NAME = new Setting.StringSettingBuilder(SettingType.USER, "secondary.display.name")
            .description("Contains secondary display name that if entered, will override SECONDARY_DEVICE_NAME").build();

    /**
     * Resolution of the secondary VLC video feed.
     */
    public static final Setting<String> SECONDARY_DEVICE_RESOLUTION = new Setting.StringSettingBuilder(SettingType.USER, "secondary.device.resolution")
            .description("Resolution of the secondary VLC video feed").defaultValue(null).build();

    /**
     * Options for secondary media feed.
     */
    public static final Setting<String> SECONDARY_DEVICE_MEDIA_OPTIONS = new Setting.StringSettingBuilder(SettingType.USER, "secondary.device.media.options")
            .description("Options to be set for the secondary media displayed by VLC").defaultValue(null).build();

    /**
     * Contains the MRL of the third video feed.
     */
    public static final Setting<String> THIRD_VIDEO_MRL = new Setting.StringSettingBuilder(SettingType.USER, "third.video.mrl")
            .description("Contains primary device name as recognized by VLC").build();

    /**
     * Contains third display name. If user enters this, it will override THIRD_DEVICE_NAME.
     */
    public static final Setting<String> THIRD_VIDEO_DISPLAY_NAME = new Setting.StringSettingBuilder(SettingType.USER, "third.video.display.name")
            .description("Contains third display name that if entered, will override THIRD_DEVICE_NAME").build();
}
