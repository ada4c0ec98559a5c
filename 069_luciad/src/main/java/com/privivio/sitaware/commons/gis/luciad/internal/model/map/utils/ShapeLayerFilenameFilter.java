/*
 * Accepts files of one shapefile layer: names whose stripped base equals the layer's stripped
 * name, ignoring case, or the full given name plus .xml.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

import java.io.File;
import java.io.FilenameFilter;

public class ShapeLayerFilenameFilter implements FilenameFilter {

    private String filename;
    private String filenameWithXml;

    public ShapeLayerFilenameFilter(String filename) {

        this.filename = FileHelper.stripExtension(filename);
        // Built from the unstripped name, so for roads.shp it matches roads.shp.xml.
        filenameWithXml = filename + ".xml";

    }
    @Override
    public boolean accept(File dir, String name) {

        final String baseName = FileHelper.stripExtension(name);
        return baseName.equalsIgnoreCase(filename) || filenameWithXml.equalsIgnoreCase(name);
    }

}
