/*
 * Declares the system setting that overrides where the ffmpeg and ffprobe executables are looked
 * up.
 */
package com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;

/**
 * Settings class with system settings that overwrites default values
 */
public class FFmpegProviderSettings {

    /**
     * Private constructor
     */
    private FFmpegProviderSettings() {}

    /**
     * Read once when the provider is built; a null or empty value falls back to the bundled
     * directory.
     */
    public static final Setting<String> FFMPEG_PROVIDER_PATH = new Setting.StringSettingBuilder(SettingType.SYSTEM, "ffmpeg.provider.ffmpeg.path")
            .description("Path to FFmpeg Tools i.e. ffmpeg and ffprobe executables")
            .build();
}
