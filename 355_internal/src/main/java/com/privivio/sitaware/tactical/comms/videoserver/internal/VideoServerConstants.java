/*
 * Fixed values used across the video server: probe acceptance lists, the probe retry interval,
 * storage and folder names, and HLS defaults.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.tactical.comms.videoserver.internal.probing.ProbeResult;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Internal constants of video server.
 */
public class VideoServerConstants {
    /**
     * singletonList cannot be modified, whereas the Arrays.asList codec list below is fixed-size
     * but its elements can be replaced.
     */
    public static final List<ProbeResult.ContainerType> SUPPORTED_CONTAINERS = Collections.singletonList(ProbeResult.ContainerType.MPEGTS);

    public static final List<ProbeResult.CodecType> SUPPORTED_VIDEO_CODECS = Arrays.asList(ProbeResult.CodecType.H264, ProbeResult.CodecType.HEVC, ProbeResult.CodecType.MPEG2VIDEO);

    public static final int PROBE_RETRY_INTERVAL_S = 10;

    public static final DataType VIDEO_DATA_TYPE = DataType.SYSTEM_DATA;
    /**
     * A relative path, resolved against the system data directory in
     * VideoServerActivator.initVideoFolder.
     */
    public static final Path VIDEO_FOLDER = Paths.get("video");
    public static final String HLS_PLAYLIST_NAME = "playlist.m3u8";

    /**
     * Holds one %s placeholder to be filled with String.format.
     */
    public static final String VIDEO_SERVER_REST_HLS_PLAYLIST_TEMPLATE = "/restservices/v1/video-server/feeds/%s/playlist.m3u8";

    /**
     * VideoServerCentral reads its HLS lengths from configuration settings, not from these two
     * constants.
     */
    public static final int HLS_SEGMENT_TARGET_LENGTH = 2;
    public static final int HLS_LIST_SIZE = 5;

}
