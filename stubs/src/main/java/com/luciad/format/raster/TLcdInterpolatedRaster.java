// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import java.awt.image.ColorModel;

public class TLcdInterpolatedRaster implements ILcdRaster {
    public TLcdInterpolatedRaster() {}
    /**
     * Drops all its arguments, so every getter gives null or 0, while the library keeps the given
     * bounds, tiles and density.
     */
    public TLcdInterpolatedRaster(Object bounds, ILcdTile[][] tiles, Object pixelDensity, Object defaultValue, Object colorModel) {}
    public void clearCache() {}
    public com.luciad.shape.ILcdBounds getBounds() { return null; }
    public Object getCachedObject(Object key) { return null; }
    public java.awt.image.ColorModel getColorModel() { return null; }
    public int getDefaultValue() { return 0; }
    public double getPixelDensity() { return 0.0; }
    public int getPixelSize() { return 0; }
    public int getTileColumnCount() { return 0; }
    public double getTileHeight() { return 0.0; }
    public int getTileRowCount() { return 0; }
    public double getTileWidth() { return 0.0; }
    public int getType() { return 0; }
    public void insertIntoCache(Object key, Object value) {}
    public Object removeCachedObject(Object key) { return null; }
    public com.luciad.format.raster.ILcdTile retrieveTile(int tileRow, int tileColumn) { return null; }
    public int retrieveValue(double x, double y) { return 0; }
    public void setColorModel(ColorModel colorModel) {}
    public void setDefaultValue(int defaultValue) {}
}
