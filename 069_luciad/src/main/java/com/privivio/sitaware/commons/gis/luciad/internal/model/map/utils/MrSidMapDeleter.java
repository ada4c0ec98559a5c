/*
 * Deletes a MrSID map from disk together with its sidecar files named after the same base path.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;

import java.io.File;
import java.io.IOException;

public class MrSidMapDeleter extends MapDeleter {
    public MrSidMapDeleter(BackgroundMapInternal map) {
        super(map);
    }

    @Override
    public void delete() throws IOException {
        File file = getMap().getFile();
        // The base is the absolute path up to its last dot, so /maps/area.sid gives /maps/area and
        // the sidecar /maps/area.tab. A path with no dot makes substring throw.
        String baseFilename = file.getAbsolutePath().substring(
                0, file.getAbsolutePath().lastIndexOf('.'));
        // Sidecars go first, then the main file. Only a main file that cannot be removed throws.
        deleteFile(baseFilename, "tab");
        deleteFile(baseFilename, "sdw");
        deleteFile(baseFilename, "prj");
        deleteFile(getMap().getFile().toPath());
    }

    /**
     * A missing sidecar is skipped.
     */
    private void deleteFile(String baseFilename, String extension) {
        File file = new File(baseFilename + "." + extension);
        if (!file.exists()) {
            return;
        }
        file.delete();
    }
}
