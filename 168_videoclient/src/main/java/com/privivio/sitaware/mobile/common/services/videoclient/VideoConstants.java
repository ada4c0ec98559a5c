/*
 * Persistence locations for video recordings and snapshots, each a PersistenceId pairing a user
 * data type with a folder name, plus the recording file extension.
 */
package com.privivio.sitaware.mobile.common.services.videoclient;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;

/**
 * Constants used for video, like persistence ID's.
 */
public class VideoConstants
{
    /**
     * The folder strings declared below are compile-time constants and get inlined, so these
     * fields never see them as null.
     */
    public static final PersistenceId VIDEO_RECORDINGS_FOLDER = new PersistenceId(DataType.USER_VIDEO, VideoConstants.RECORDINGS_FOLDER, null);
    public static final PersistenceId VIDEO_SNAPSHOTS_FOLDER = new PersistenceId(DataType.USER_PICTURES, VideoConstants.SNAPSHOTS_FOLDER, null);

    public static final String TS_VIDEO_RECORDING_FILE_EXTENSION = ".ts";

    public static final String RECORDINGS_FOLDER = "SitaWare";

    public static final String SNAPSHOTS_FOLDER = "SitaWare";

    VideoConstants()
    {
        // Utility class.
    }
}
