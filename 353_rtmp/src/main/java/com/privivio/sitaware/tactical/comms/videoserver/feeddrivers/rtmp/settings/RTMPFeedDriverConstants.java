/*
 * Holds the values the RTMP feed driver shares: configuration keys, the translation bundle name,
 * validation patterns, defaults for protocol, host and port, and the FFmpeg codec flag and
 * preferred transcoder.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.rtmp.settings;

import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.TranscodingLibrary;

/**
 * Class containing various constants used by the Feed Driver.
 */
public class RTMPFeedDriverConstants {

    public static final String FEED_DRIVER_ID = "rtmp-feed-driver";

    public static final String HOST_REGEX = "^$|((2([0-4][0-9]|5[0-5])|10[0-9]|1?[1-9][0-9]?|0)\\.){3}(2([0-4]" +
                                            "[0-9]|5[0-5])|10[0-9]|1?[1-9][0-9]?|0)$";
    /**
     * The lookahead rejects a leading zero, so only 1 to 65535 pass; "0" and "080" fail.
     */
    public static final String PORT_REGEX =
            "^(?!0)([0-9]{1,4}|[1-5][0-9]{4}|6[0-4][0-9]{3}|65[0-4][0-9]{2}|655[0-2][0-9]|6553[0-5])$";
    /**
     * Empty, or "/" followed by word characters and the listed symbols, e.g. "/live/cam1".
     */
    public static final String PATH_REGEX =
            "^\\/[\\w#!:\\.\\+&%@\\-/]*|^$";

    public static final String FEED_NAME_KEY = "feedName";
    public static final String PROTOCOL_KEY = "protocol";
    public static final String RESOURCE_BUNDLE_NAME = "RTMPVideoMessages";
    public static final String TRANSCODING_KEY = "transcoding";

    public static final String HOST_KEY = "host";
    public static final String PORT_KEY = "port";
    public static final String PATH_KEY = "path";

    public static final String PROTOCOL_DEFAULT_VALUE = "rtmp";
    public static final Integer PORT_DEFAULT_VALUE = 1935;

    public static final String HOST_DEFAULT_VALUE = "127.0.0.1";

    /**
     * Chosen only when ENABLE transcoding is set and FFmpeg reports it available.
     */
    public static final TranscodingLibrary PREFERRED_TRANSCODER = TranscodingLibrary.LIBX264;
    public static final String VCODEC = "-vcodec";

    private RTMPFeedDriverConstants() {}
}
