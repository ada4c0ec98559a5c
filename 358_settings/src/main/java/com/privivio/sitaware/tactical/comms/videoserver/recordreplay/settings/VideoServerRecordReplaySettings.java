/*
 * Declares three system-level configuration settings for the video server's recording, each keyed
 * under one shared prefix and built with the framework's setting builders. The destination has no
 * default, while the two numeric limits take their defaults from the private constants.
 */
package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

@SettingsClass
public class VideoServerRecordReplaySettings {

    /**
     * Concatenated with each key, e.g. giving "video.server.recording.file.size.max".
     */
    private static final String PREFIX = "video.server.";

    /**
     * Evaluates to 1073741824, i.e. 1024 cubed.
     */
    private static final long RECORDING_FILE_SIZE_MAX_DEFAULT_VALUE = 1024l * 1024l * 1024l; // 1 GB
    /**
     * Held as a long so it can be passed to the long builder's defaultValue.
     */
    private static final long DISK_SPACE_AVAILABLE_LIMIT_PERCENTAGE_DEFAULT_VALUE = 5;

    /**
     * No defaultValue call is made, so this builder is given no default.
     */
    public static final Setting<String> RECORDING_VIDEOS_DESTINATION =
            new Setting.StringSettingBuilder(SettingType.SYSTEM, PREFIX + "recording.destination")
                .description("Storage destination for recording videos.")
                .build();

    public static final Setting<Long> RECORDING_FILE_SIZE_MAX =
            new Setting.LongSettingBuilder(SettingType.SYSTEM, PREFIX + "recording.file.size.max")
                    .defaultValue(RECORDING_FILE_SIZE_MAX_DEFAULT_VALUE)
                    .description("Maximum accepted length for a recording file")
                    .build();

    public static final Setting<Long> DISK_SPACE_AVAILABLE_LIMIT_PERCENTAGE =
            new Setting.LongSettingBuilder(SettingType.SYSTEM, PREFIX + "disk.space.available.limit.percentage")
                    .defaultValue(DISK_SPACE_AVAILABLE_LIMIT_PERCENTAGE_DEFAULT_VALUE)
                    .description("The disk's available space limit in percentage before stopping recording " +
                            "a feed.")
                    .build();
}
