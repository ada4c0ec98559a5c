package com.privivio.sitaware.mobile.common.services.gpxclient;

import com.privivio.sitaware.framework.persistencestorage.internalapi.DataType;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceId;

import java.util.UUID;

/**
 * The folders of the GPX routes and honesty traces, the id of the own trace and the colors traces are drawn in.
 */
public final class GpxConstants {

    /**
     * The own trace is stored under this fixed id.
     */
    public static final UUID OWN_TRACE_ID = new UUID(0L, 0L);

    public static final String OWN_TRACE_FOLDER_NAME = "own-trace";

    /**
     * Route GPX files, imported from and exported to.
     */
    public static final PersistenceId ROUTES_FOLDER = new PersistenceId(DataType.DOWNLOADS, "gpx", null);

    public static final PersistenceId OWN_TRACE_FOLDER = new PersistenceId(DataType.DOWNLOADS, OWN_TRACE_FOLDER_NAME, null);

    /**
     * Watched folder: honesty trace GPX files that arrive here are imported.
     */
    public static final PersistenceId HONESTY_TRACES_FOLDER = new PersistenceId(DataType.DOWNLOADS, "honesty-traces", null);

    /**
     * The imported honesty trace GPX files.
     */
    public static final PersistenceId TRACES_FOLDER = new PersistenceId(DataType.USER_DATA, "honesty-traces", null);

    private static final String[] TRACES_COLORS = {
            "#E53935", "#8E24AA", "#3949AB", "#039BE5", "#00897B", "#7CB342", "#FDD835", "#FB8C00"};

    private GpxConstants() {
    }

    public static String[] getTracesColors() {
        return TRACES_COLORS.clone();
    }
}
