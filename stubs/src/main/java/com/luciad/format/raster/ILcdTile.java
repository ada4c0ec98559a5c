// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import java.awt.Image;
import java.awt.image.ColorModel;

public interface ILcdTile {
    Image createImage();
    Image createImage(int x, int y, int width, int height);
    Image createImage(int x, int y, int width, int height, ColorModel colorModel);
    Image createImage(ColorModel colorModel);
    ColorModel getColorModel();
    int getHeight();
    int getPixelSize();
    int getType();
    /**
     * Defaults to width 0 here; a library tile reports its real width.
     */
    default int getWidth() { return 0; }
    boolean isAllDefault();
    int retrieveValue(int x, int y);
}
