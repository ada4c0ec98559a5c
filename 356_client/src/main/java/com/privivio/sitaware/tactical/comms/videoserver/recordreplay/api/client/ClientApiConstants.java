package com.privivio.sitaware.tactical.comms.videoserver.recordreplay.api.client;

/**
 * Rest-api contract for the record replay web service
 */
public class ClientApiConstants {

    // Root path
    public static final String VIDEO_SERVER_RECORD_REPLAY_REST_ROOTPATH = "v1/video-server-record-replay";


    // Sub paths for record replay web service
    public static final String VIDEO_SERVER_RECORD_REPLAY_REST_SUBPATH_FEEDS = "/feeds";
    /**
     * Appended after "/feeds/{feedId}", so it keeps its leading slash and has no trailing one.
     */
    public static final String VIDEO_SERVER_RECORD_REPLAY_REST_SUBPATH_RECORD = "/record";
    /**
     * A fixed path that returns the status of every ongoing recording at once.
     */
    public static final String VIDEO_SERVER_RECORD_REPLAY_REST_SUBPATH_FEEDS_STATUS = "/feeds/status";
    public static final String VIDEO_SERVER_RECORD_REPLAY_REST_SUBPATH_RECORDINGS = "/recordings";

    // Mime types
    public static final String MEDIA_TYPE_M3U8_PLAYLIST = "application/x-mpegURL";
    /**
     * getRecordingFile serves both the playlist and the MPEG-TS files it lists.
     */
    public static final String MEDIA_TYPE_MPEG_TS = "video/MP2T";

}
