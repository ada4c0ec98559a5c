/*
 * Accepts a layer file plus its ".tab" and ".tfw" companions with the same base name, ignoring
 * case. For "map.tif", the names "MAP.TIF", "map.tab" and "map.TFW" all pass.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collection;

public class GeoTiffLayerFilenameFilter implements FilenameFilter {
    private Collection<String> acceptedFileNames = new ArrayList<>();

    public GeoTiffLayerFilenameFilter(String filename) {
        acceptedFileNames.add(filename);
        acceptedFileNames.add(filenameWithExtension(filename, "tab"));
        acceptedFileNames.add(filenameWithExtension(filename, "tfw"));
    }

    @Override
    public boolean accept(File dir, String name) {
        for (String acceptedFileName : acceptedFileNames) {
            if (acceptedFileName.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The new extension replaces everything from the last dot.
     */
    private static String filenameWithExtension(String filename, String extension) {
        return FileHelper.stripExtension(filename) + "." + extension;
    }
}
