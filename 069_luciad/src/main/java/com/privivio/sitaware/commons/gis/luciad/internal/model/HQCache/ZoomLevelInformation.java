package com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Contains information on a zoom level found in the HQ_CACHE datastructure
 */
public class ZoomLevelInformation {

    /**
     * The directory name must consist of digits only, since matches() checks the whole name.
     */
    private final static Pattern FILE_NAME_PATTERN = Pattern.compile("([0-9]*)");

    private File directory;
    private long zoomLevel;

    /**
     * Constructor.
     *
     * @param dir The directory
     * @param zoomLevel The zoom level
     */
    public  ZoomLevelInformation(File dir, long zoomLevel) {
        this.directory = dir;
        this.zoomLevel = zoomLevel;
    }

    /**
     * Constructs a zoom level information instance from a directory.
     *
     * @param dir The directory
     * @return The zoom level information
     */
    public static ZoomLevelInformation create(File dir) throws IOException {
        if (!dir.isDirectory()) {
            throw new IllegalArgumentException("File is not a directory: " + dir.getName());
        }

        Matcher matcher = FILE_NAME_PATTERN.matcher(dir.getName());

        if (matcher.matches() && matcher.groupCount() == 1) {
            // group(0) is the whole match, which equals the single group here. Digit strings
            // beyond the long range make parseLong throw a NumberFormatException.
            long zoomLevel = Long.parseLong(matcher.group(0));
            return new ZoomLevelInformation(dir, zoomLevel);

        } else {
            throw new IllegalArgumentException("Illegal directory name: " + dir.getName());
        }
    }


    public long getZoomLevel() {
        return zoomLevel;
    }

    public File getDirectory() {
        return directory;
    }
}
