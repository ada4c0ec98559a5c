/*
 * Snapshot folder location built from the same data type and folder name as
 * VideoConstants.VIDEO_SNAPSHOTS_FOLDER.
 */
package com.privivio.sitaware.mobile.common.services.videoclient.model;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;

public class SnapshotsConstants
{
    public static final PersistenceId SNAPSHOTS_FOLDER = new PersistenceId(DataType.USER_PICTURES, "SitaWare", null);
}
