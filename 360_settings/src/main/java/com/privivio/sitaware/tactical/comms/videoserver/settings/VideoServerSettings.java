/*
 * Declares the system-level configuration settings for a video server: HLS segmenting, the FFmpeg
 * path, disk or memory storage of live segments, low-latency partial duration, hardware
 * transcoding, DirectShow capture preferences and VLC fallbacks. Each setting is a public static
 * final object built once when the class loads, with a string key, a type and, for most, a
 * default. Per their descriptions, several settings depend on others: DISK_BASED and
 * LL_HLS_TARGET_DURATION only apply when FFMPEG_PATH is unset, and the latter also needs
 * ENABLE_LOW_LATENCY_VIDEO.
 */
package com.privivio.sitaware.tactical.comms.videoserver.settings;

import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.configuration.SettingsClass;

@SettingsClass
public class VideoServerSettings {

    /**
     * NONE is the default for HW_TRANSCODING, and the HW_TRANSCODING description is assembled from
     * each constant's toString, so renaming a constant also changes that text.
     */
    public enum HardwareTranscodingTechnology {
        INTEL_QUICK_SYNC,
        NVIDIA_NVENC,
        NONE
    }

    /**
     * Most keys are this prefix plus a suffix, e.g. "video.server." + "hls.list.size" gives
     * "video.server.hls.list.size"; changing it renames all of those keys.
     */
    public static final String PREFIX = "video.server.";

    /**
     * In seconds per its description; a segment ends at the next keyframe after this point, so
     * real segments can run longer than 2.
     */
    public static final Setting<Integer> HLS_SEGMENT_TARGET_LENGTH = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            PREFIX + "hls.segment.target.length")
            .defaultValue(2)
            .description("Target length of each video segment, next keyframe after this point in time will be used for splitting")
            .build();

    /**
     * With the defaults, 5 segments of at least 2 seconds each put roughly 10 seconds or more in
     * the playlist.
     */
    public static final Setting<Integer> HLS_LIST_SIZE = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            PREFIX + "hls.list.size")
            .defaultValue(5)
            .description("Number of video segment in the playlist")
            .build();

    /**
     * No default is set, so this stays unset until configured, which is the case DISK_BASED and
     * LL_HLS_TARGET_DURATION depend on.
     */
    public static final Setting<String> FFMPEG_PATH = new Setting.StringSettingBuilder(SettingType.SYSTEM,
            PREFIX + "ffmpeg.path")
            .description("Path to FFmpeg Tools i.e. ffmpeg and ffprobe executables")
            .build();

    /**
     * False keeps live segments in memory; per its description the value is ignored once
     * FFMPEG_PATH is set, since FFmpeg needs disk.
     */
    public static final Setting<Boolean> DISK_BASED = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            PREFIX + "disk.based")
            .defaultValue(false)
            .description("Defines if the Video Server should store live video segments "
                    + "on disk or in memory. This setting only takes effect if no path is set for FFMPEG, as using FFMPEG"
                    + " for feed handling and playlist generation requires the disk based solution.")
            .build();

    public static final Setting<Double> LL_HLS_TARGET_DURATION = new Setting.DoubleSettingBuilder(SettingType.SYSTEM, PREFIX + "hls.ll.target.duration")
            .defaultValue(0.2)
            .validator(value -> {
                // Null and any value at or below zero throw, e.g. 0.0 or -0.1 are rejected while
                // the 0.2 default passes.
                Double target = value;
                if (target == null || target <= 0.0) {
                    throw new IllegalArgumentException("video.server.hls.ll.target.duration must be greater than 0 and not null.");
                }
            })
            .description("Defines what the partial target duration should be when using low latency. This setting only takes effect if no path is set for FFMPEG and low latency is enabled.")
            .build();

    public static final Setting<HardwareTranscodingTechnology> HW_TRANSCODING = new Setting.EnumSettingBuilder(HardwareTranscodingTechnology.class,
            SettingType.SYSTEM,
            PREFIX + "hw.transcoding")
            .description("Hardware technology to use for transcoding in video server. "
                    + "Supported values are: " + HardwareTranscodingTechnology.INTEL_QUICK_SYNC.toString() + " = Intel Quick Sync Video, "
                    + HardwareTranscodingTechnology.NVIDIA_NVENC.toString() + " = Nvidia NVENC, "
                    + HardwareTranscodingTechnology.NONE.toString() + " = Disable hardware transcoding")
            .defaultValue(HardwareTranscodingTechnology.NONE)
            .build();

    public static final Setting<Boolean> ACTIVATE = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            PREFIX + "activate")
            .defaultValue(false)
            .description("Defines whether the Video Server is active or not")
            .build();

    public static final Setting<Boolean> VIDEO_AUTO_DETECT_DIRECTSHOW_DEVICES = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            PREFIX + "auto.detect.ds.devices")
            .defaultValue(false)
            .description("Automatically detect Direct Show devices on Windows only")
            .build();

    /**
     * Width then height, so the default means 1280 wide by 720 high; this class does not parse or
     * check the format.
     */
    public static final Setting<String> DIRECTSHOW_PREFERRED_RESOLUTION = new Setting.StringSettingBuilder(SettingType.SYSTEM,
            PREFIX + "ds.preferred.resolution")
            .defaultValue("1280x720")
            .description("Preferred resolution for DirectShow feeds (format: WxH)")
            .build();

    /**
     * Nothing here checks that this minimum stays at or below DIRECTSHOW_PREFERRED_MAX_FPS.
     */
    public static final Setting<Integer> DIRECTSHOW_PREFERRED_MIN_FPS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            PREFIX + "ds.preferred.min.fps")
            .defaultValue(15)
            .description("Preferred minimum framerate")
            .build();

    public static final Setting<Integer> DIRECTSHOW_PREFERRED_MAX_FPS = new Setting.IntegerSettingBuilder(SettingType.SYSTEM,
            PREFIX + "ds.preferred.max.fps")
            .defaultValue(30)
            .description("Preferred maximum resolution")
            .build();

    /**
     * This and the next three keys are literal strings without PREFIX, so they sit outside the
     * "video.server." namespace.
     */
    public static final Setting<Boolean> VIDEO_VLC_FALLBACK_UDP = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "video.vlc.fallback.udp")
            .defaultValue(false)
            .description("All UDP feeds should be handled by VLC")
            .build();

    public static final Setting<Boolean> VIDEO_VLC_FALLBACK_RTMP = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "video.vlc.fallback.rtmp")
            .defaultValue(false)
            .description("All RTMP feeds should be handled by VLC")
            .build();

    public static final Setting<Boolean> VIDEO_VLC_FALLBACK_DSHOW = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "video.vlc.fallback.dshow")
            .defaultValue(false)
            .description("All DSHOW feeds should be handled by VLC")
            .build();

    /**
     * Per LL_HLS_TARGET_DURATION's description, the partial target duration only matters when this
     * is true.
     */
    public static final Setting<Boolean> ENABLE_LOW_LATENCY_VIDEO = new Setting.BooleanSettingBuilder(SettingType.SYSTEM,
            "enable.low.latency.video")
            .defaultValue(false)
            .description("Setting for enabling low latency video")
            .build();
}
