/*
 * Holds the DirectShow driver's shared constants. These are the option keys used both in templates
 * and in stored values, the URI scheme value, the message bundle name, the preferred transcoding
 * library and FFmpeg input flags. The private constructor stops the class from being instantiated.
 */
package com.privivio.sitaware.tactical.comms.videoserver.feeddrivers.directshow.settings;

import com.privivio.sitaware.tactical.comms.videoserver.transcoding.ffmpeg.api.TranscodingLibrary;

/**
 * Class containing the different constants used through out the
 * DirectShow feed driver.
 */
public class DirectShowFeedDriverConstants {

    private DirectShowFeedDriverConstants() {}

    /**
     * Transcoder that the DirectShowFeedDriver attempts to use.
     */
    public static final TranscodingLibrary PREFERRED_TRANSCODER = TranscodingLibrary.LIBX264;

    public static final String FEED_DRIVER_ID = "directshow-feed-driver";
    public static final String FEED_NAME_KEY = "feedName";
    public static final String DEVICES_KEY = "devices";
    /**
     * Serves both as the placeholder device value and as the translation key for its label.
     */
    public static final String NO_DEVICES_DETECTED = "NoDevicesDetected";
    public static final String PROTOCOL_KEY = "protocol";
    public static final String PROTOCOL_DEFAULT_VALUE = "dshow";
    public static final String RESOURCE_BUNDLE_NAME = "DirectShowVideoMessages";

    public static final String TRANSCODING_KEY = "transcoding";

    // FFmpeg codec-options
    public static final String VCODEC = "-vcodec";
    public static final String PIXEL_FMT = "-pixel_format";
}
