/*
 * Deletes a shapefile from disk. The shx, dbf and prj files that share the main file's base path
 * go first, then the main file.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import com.privivio.sitaware.commons.gis.luciad.internal.model.map.BackgroundMapInternal;

import java.io.File;
import java.io.IOException;

public class ShapeMapDeleter extends MapDeleter {

    public ShapeMapDeleter(BackgroundMapInternal map) {
        super(map);
    }

    @Override
    public void delete() throws IOException {
        File file = getMap().getFile();
        // Cutting at the last dot of the absolute path turns /data/roads.shp into /data/roads. A
        // path without a dot makes substring throw.
        String baseFilename = file.getAbsolutePath().substring(
                0, file.getAbsolutePath().lastIndexOf('.'));
        deleteFile(baseFilename, "shx");
        deleteFile(baseFilename, "dbf");
        deleteFile(baseFilename, "prj");

        // The main file is deleted last. Only a main file that cannot be removed throws.
        deleteFile(getMap().getFile().toPath());
    }

    /**
     * Absent companions are skipped, and a failed delete returns false here without being
     * reported.
     */
    private void deleteFile(String baseFilename, String extension) {
        File file = new File(baseFilename + "." + extension);
        if (!file.exists()) {
            return;
        }

        file.delete();
    }
}
