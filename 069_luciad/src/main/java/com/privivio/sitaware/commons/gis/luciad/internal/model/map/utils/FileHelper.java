/*
 * Cuts from the last dot: "a.b.tif" gives "a.b", and names without a dot are returned unchanged.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

public class FileHelper {
    public static String stripExtension(String fileName) {
        int i = fileName.lastIndexOf('.');
        if (i >= 0) {
            return fileName.substring(0, i);
        }
        return fileName;
    }
}
