package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings;

/**
 * Class containing the different constants used through out the
 * DirectShow feed driver for parsing.
 */
public class FFmpegParsingConstants {

    private FFmpegParsingConstants() {
    }

    /**
     * These are indicators used for parsing FFmpeg when asking for
     * available devices and their options
     */
    public static final String LINE_SPLIT = System.lineSeparator();
    public static final String AUDIO_HEADER_INDICATOR = "DirectShow audio devices";
    public static final String VIDEO_HEADER_INDICATOR = "DirectShow video devices";
    /**
     * Matches a line with a parenthesised part containing "video", e.g. "Cam" (video).
     */
    public static final String VIDEO_INDICATOR = ".+\\(.*video.*\\).*";
    public static final String UID_INDICATOR = "Alternative name";
    public static final String VCODEC_INDICATOR = "vcodec=";
    public static final String EQUAL_SPLIT = "=";
    /**
     * Splitting on quotes puts the name at NAME_POSITION 1. For example, "Cam" (video) gives ["",
     * "Cam", " (video)"].
     */
    public static final String NAME_SPLIT = "\"";
    /**
     * Marks a vcodec or pixel format that could not be parsed. FFmpegArgumentsHelper compares
     * option values against this.
     */
    public static final String DEFAULT_UNKNOWN = "unknown";
    public static final int NAME_POSITION = 1;
}
