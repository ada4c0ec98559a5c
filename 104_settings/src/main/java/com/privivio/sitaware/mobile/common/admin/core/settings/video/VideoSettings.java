package com.privivio.sitaware.mobile.common.admin.core.settings.video;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

/**
 * Class containing all the settings for Video.
 */
@SettingsClass
public class VideoSettings {

    /**
     * The ID of the video feature
     */
    public static final String VIDEO_FEATURE = "video";

    /**
     * Never instantiated. VIDEO_FEATURE is a plain String, not a Setting.
     * VIDEO_STATUS_POLL_INTERVAL is counted in seconds, so its default of 5 polls a feed's status
     * every five seconds. VLC_EXECUTABLE_PATH has no default.
     */
    private VideoSettings() {

    }

    /**
     * Contains the path to the VLC executable.
     */
    public static final Setting<String> VLC_EXECUTABLE_PATH = new Setting.StringSettingBuilder(SettingType.USER, "video.vlc.path").description("").build();

    /**
     * Setting that contains an Integer value of the interval with which the video feed status is polled - in seconds
     */
    public static final Setting<Integer> VIDEO_STATUS_POLL_INTERVAL = new Setting.IntegerSettingBuilder(SettingType.USER, "video.status.poll.interval")
            .defaultValue(5).description("Interval in seconds with which the status of a video feed is polled").build();
}
