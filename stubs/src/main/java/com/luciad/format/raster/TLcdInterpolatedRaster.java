// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import java.awt.image.ColorModel;

public class TLcdInterpolatedRaster implements ILcdRaster {
    public TLcdInterpolatedRaster() {}
    public TLcdInterpolatedRaster(Object a0, ILcdTile[][] a1, Object a2, Object a3, Object a4) {}
    public void clearCache() {}
    public com.luciad.shape.ILcdBounds getBounds() { return null; }
    public Object getCachedObject(Object a0) { return null; }
    public java.awt.image.ColorModel getColorModel() { return null; }
    public int getDefaultValue() { return 0; }
    public double getPixelDensity() { return 0.0; }
    public int getPixelSize() { return 0; }
    public int getTileColumnCount() { return 0; }
    public double getTileHeight() { return 0.0; }
    public int getTileRowCount() { return 0; }
    public double getTileWidth() { return 0.0; }
    public int getType() { return 0; }
    public void insertIntoCache(Object a0, Object a1) {}
    public Object removeCachedObject(Object a0) { return null; }
    public com.luciad.format.raster.ILcdTile retrieveTile(int a0, int a1) { return null; }
    public int retrieveValue(double a0, double a1) { return 0; }
    public void setColorModel(ColorModel a0) {}
    public void setDefaultValue(int a0) {}
}
