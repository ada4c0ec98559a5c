// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import java.awt.image.ColorModel;

public interface ILcdRaster {
    void clearCache();
    com.luciad.shape.ILcdBounds getBounds();
    Object getCachedObject(Object key);
    java.awt.image.ColorModel getColorModel();
    int getDefaultValue();
    double getPixelDensity();
    int getPixelSize();
    int getTileColumnCount();
    double getTileHeight();
    int getTileRowCount();
    /**
     * Default bodies here give 0 or do nothing; a library raster gives its real tile widths and
     * pixel values.
     */
    default double getTileWidth() { return 0.0; }
    default int getType() { return 0; }
    default void insertIntoCache(Object key, Object value) {}
    Object removeCachedObject(Object key);
    com.luciad.format.raster.ILcdTile retrieveTile(int tileRow, int tileColumn);
    default int retrieveValue(double x, double y) { return 0; }
    default void setColorModel(ColorModel colorModel) {}
    default void setDefaultValue(int defaultValue) {}
}
