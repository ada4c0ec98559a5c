package com.privivio.sitaware.mobile.common.services.gpxclient.internal.controller;

import com.privivio.sitaware.mobile.common.services.gpxclient.internal.utils.GpxUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GpxSendController {

    private final GpxUtils gpxUtils;

    @Inject
    public GpxSendController(GpxUtils gpxUtils) {
        this.gpxUtils = gpxUtils;
    }

    /**
     * Return predefined folders where searching takes place.
     *
     * @return list of folders
     */
    public List<File> getSearchFolders() {
        // Fixed order: the traces folder first, then the honesty trace folder.
        return Arrays.asList(gpxUtils.getTracesFolder(), gpxUtils.getHonestyTraceFolder());
    }

    /**
     * Return searched files in the given folder.
     *
     * @param folder that is used for searching
     * @return list of found files
     */
    public List<File> getSearchedFiles(File folder) {
        // The extension is passed without a leading dot.
        return gpxUtils.getFilesByExtension(folder, "gpx", true);
    }
}
