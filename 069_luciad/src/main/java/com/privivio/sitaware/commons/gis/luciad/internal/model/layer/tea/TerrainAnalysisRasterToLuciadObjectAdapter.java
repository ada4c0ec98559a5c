/*
 * Presents a terrain analysis domain object as a Luciad raster by passing each raster method it
 * implements on to a wrapped raster, while keeping the domain object so the terrain analysis layer
 * can look it up. The wrapped raster is transient, so it is not written when the adapter is
 * serialized and is null after deserialization until setRaster supplies a new one. Any raster call
 * made before that throws NullPointerException.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea;

import com.luciad.format.raster.ILcdRaster;
import com.luciad.format.raster.ILcdTile;
import com.luciad.shape.ILcdBounds;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;

import java.awt.image.ColorModel;
import java.io.Serializable;

public class TerrainAnalysisRasterToLuciadObjectAdapter implements ILcdRaster, TerrainAnalysisObjectToLuciadObjectAdapter, Serializable {

    private TerrainAnalysisGisModelObject gisObject;
    private transient ILcdRaster raster;

    public TerrainAnalysisRasterToLuciadObjectAdapter(TerrainAnalysisGisModelObject gisObject, ILcdRaster raster) {
        this.gisObject = gisObject;
        this.raster = raster;
    }

    /**
     * Replaces the delegate, for example when deserialization has left it null. Later calls read
     * from the new raster, while the domain object stays the same.
     */
    public void setRaster(ILcdRaster raster) {
        this.raster = raster;
    }

    @Override
    public TerrainAnalysisGisModelObject getGisObject() {
        return gisObject;
    }

    @Override
    public double getTileWidth() {
        return raster.getTileWidth();
    }

    @Override
    public double getTileHeight() {
        return raster.getTileHeight();
    }

    @Override
    public int getTileRowCount() {
        return raster.getTileRowCount();
    }

    @Override
    public int getTileColumnCount() {
        return raster.getTileColumnCount();
    }

    @Override
    public double getPixelDensity() {
        return raster.getPixelDensity();
    }

    @Override
    public int getType() {
        return raster.getType();
    }

    @Override
    public int getPixelSize() {
        return raster.getPixelSize();
    }

    @Override
    public int getDefaultValue() {
        return raster.getDefaultValue();
    }

    /**
     * Changes the default value on the wrapped raster itself, so other holders of that same raster
     * see the change too.
     */
    @Override
    public void setDefaultValue(int defaultValue) {
        raster.setDefaultValue(defaultValue);
    }

    @Override
    public ILcdTile retrieveTile(int tileRow, int tileColumn) {
        return raster.retrieveTile(tileRow, tileColumn);
    }

    @Override
    public int retrieveValue(double x, double y) {
        return raster.retrieveValue(x, y);
    }

    @Override
    public ColorModel getColorModel() {
        return raster.getColorModel();
    }

    @Override
    public void setColorModel(ColorModel colorModel) {
        // Like setDefaultValue, this changes the color model of the shared wrapped raster rather
        // than a copy held by this adapter.
        raster.setColorModel(colorModel);
    }

    @Override
    public ILcdBounds getBounds() {
        return raster.getBounds();
    }

    @Override
    public void insertIntoCache(Object key, Object value) {
        raster.insertIntoCache(key, value);
    }

    @Override
    public Object getCachedObject(Object key) {
        return raster.getCachedObject(key);
    }

    @Override
    public Object removeCachedObject(Object key) {
        return raster.removeCachedObject(key);
    }

    @Override
    public void clearCache() {
        raster.clearCache();
    }
}
