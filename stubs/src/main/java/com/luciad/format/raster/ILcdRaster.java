// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import java.awt.image.ColorModel;

public interface ILcdRaster {
    void clearCache();
    com.luciad.shape.ILcdBounds getBounds();
    Object getCachedObject(Object a0);
    java.awt.image.ColorModel getColorModel();
    int getDefaultValue();
    double getPixelDensity();
    int getPixelSize();
    int getTileColumnCount();
    double getTileHeight();
    int getTileRowCount();
    default double getTileWidth() { return 0.0; }
    default int getType() { return 0; }
    default void insertIntoCache(Object a0, Object a1) {}
    Object removeCachedObject(Object a0);
    com.luciad.format.raster.ILcdTile retrieveTile(int a0, int a1);
    default int retrieveValue(double a0, double a1) { return 0; }
    default void setColorModel(ColorModel a0) {}
    default void setDefaultValue(int a0) {}
}
