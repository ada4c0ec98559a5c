package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.internal;

/**
 * Constants for Video Server Record/Replay
 */
public class VideoServerRecordReplayConstants
{
    /* Date format used for recordings */
    public static final String DATE_FORMAT = "yyMMdd-HHmmssX";

    /* Name of the folder (ongoing recordings) */
    public static final String ONGOING_RECORDING_FOLDER_NAME = ".rec";

    /**
     * Stem for VIDEO_FILE_EXTENSION, which becomes ".ts".
     */
    public static final String TS_CONSTANT_NAME = "ts";

    /* File extension of video files */
    public static final String VIDEO_FILE_EXTENSION = "." + TS_CONSTANT_NAME;

    /* Playlist file name */
    public static final String HLS_PLAYLIST_NAME = "playlist.m3u8";

    /* Metadata file name */
    public static final String METADATA_FILE_NAME = "metadata";

    /**
     * Keeps the .m3u8 extension of HLS_PLAYLIST_NAME, so the temporary file is still recognised as
     * a playlist by name.
     */
    public static final String TEMP_HLS_PLAYLIST_NAME = "playlist_temp.m3u8";

    /**
     * Separate from TEMP_HLS_PLAYLIST_NAME, which carries its own "_temp" suffix instead of this
     * prefix.
     */
    public static final String TEMP_PREFIX_NAME = "temp_";

    /* Tag for recorded start time */
    public static final String REC_START_TIME_TAG = "#SWFL-STARTTIME:";

    /* Tag for recorded end time */
    public static final String REC_END_TIME_TAG = "#SWFL-ENDTIME:";

    /* Tag for hls start */
    public static final String HLS_START_TAG = "#EXTM3U";

    /* Tag for hls end */
    public static final String HLS_END_TAG = "#EXT-X-ENDLIST";

    /* Tag for hls discontinuity */
    public static final String HLS_DISCONTINUITY_TAG = "#EXT-X-DISCONTINUITY";

    /* Tag for last modified metadata */
    public static final String HLS_LAST_MODIFIED_METADATA_TAG = "#SWFL-LAST-MODIFIED:";

    /* Tag for hls extinf */
    public static final String HLS_INF_TAG = "#EXTINF";

    /* Tag prefix */
    public static final String HLS_TAG_PREFIX = "#";

    /* Prefix for rest services for mobile */
    public static final String RECORDING_REST_HLS_PLAYLIST_TEMPLATE_MOBILE_PREFIX = "api";

    /* Prefix for rest services for STC */
    public static final String RECORDING_REST_HLS_PLAYLIST_TEMPLATE_STC_PREFIX = "restservices";

    /* Template for building the URL to the recording HLS playlist */
    public static final String RECORDING_REST_HLS_PLAYLIST_TEMPLATE = "/%s/v1"
            + "/video-server-record-replay/recordings/"
            + "%s"
            + "/"
            + "playlist.m3u8";
}
