package com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A wrapper around a tiff file containing the tiff scale and x and y coordinate of tile.
 */
public class TileFileInformation {

    /**
     * Names look like "s<scale>x<x>y<y>.tif". For example, "s5000x-12y7.tif" gives scale 5000, x
     * -12 and y 7. Only x and y may carry a minus sign.
     */
    private final static Pattern FILE_NAME_PATTERN = Pattern.compile("s([0-9]*)x([-]{0,1}[0-9]*)y([-]{0,1}[0-9]*)\\.tif");

    private File file;
    private String fileName;
    private long x;
    private long y;
    private long scale;

    /**
     * Constructor.
     *
     * @param file The file
     * @param scale The scale
     * @param x The x coordinate of the tile
     * @param y The y coordinate of the tile
     */

    public TileFileInformation(File file, long scale, long x, long y) throws IOException {
        this.file = file;
        // The canonical path is resolved once here and may throw an IOException.
        this.fileName = file.getCanonicalPath();
        this.scale = scale;
        this.x =  x;
        this.y =  y;
    }

    /**
     * Creates a TileFileInformation from a tile file.
     *
     * @param file The tile file
     * @return The TileFileInformation
     * @throws IOException When unable to get the canonical file name
     */
    public static TileFileInformation create(File file) throws IOException {
        Matcher matcher = FILE_NAME_PATTERN.matcher(file.getName());

        // matches() requires the whole name to fit the pattern. groupCount is always 3 for this
        // pattern.
        if (matcher.matches() && matcher.groupCount() == 3) {
            long scale = Long.parseLong(matcher.group(1));
            long x = Long.parseLong(matcher.group(2));
            long y = Long.parseLong(matcher.group(3));

            return new TileFileInformation(file, scale, x , y);

        } else {
          // A .tif file with any other name makes createRaster fail for its whole level.
          throw new IllegalArgumentException("Illegal filename: " + file.getName());
        }
    }

    public long getX() {
        return x;
    }

    public long getY() {
        return y;
    }

    public long getScale() {
        return scale;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }
}
