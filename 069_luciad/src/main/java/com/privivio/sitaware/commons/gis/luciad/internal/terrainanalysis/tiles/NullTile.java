/*
 * Implements a tile with zero width and height, type zero, no colour model and no images. Every
 * value read returns 0, whatever coordinates are passed, so it can fill the place of a tile where
 * no data exists.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis.tiles;

import com.luciad.format.raster.ILcdTile;

import java.awt.Image;
import java.awt.image.ColorModel;

/**
 * Null object implementation.
 */
public class NullTile implements ILcdTile{

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getPixelSize() {
        return 0;
    }

    @Override
    public ColorModel getColorModel() {
        return null;
    }

    @Override
    public boolean isAllDefault() {
        // This reports false even though every value it returns is 0.
        return false;
    }

    @Override
    public int retrieveValue(int aI, int aJ) {
        // Even coordinates outside its zero size are answered with 0, and no exception is thrown.
        return 0;
    }

    @Override
    public Image createImage() {
        return null;
    }

    @Override
    public Image createImage(ColorModel colorModel) {
        return null;
    }

    @Override
    public Image createImage(int i, int i1, int i2, int i3) {
        return null;
    }

    @Override
    public Image createImage(int i, int i1, int i2, int i3, ColorModel colorModel) {
        return null;
    }
    
}
