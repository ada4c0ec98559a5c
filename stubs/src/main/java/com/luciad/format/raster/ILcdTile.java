// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import java.awt.Image;
import java.awt.image.ColorModel;

public interface ILcdTile {
    Image createImage();
    Image createImage(int a0, int a1, int a2, int a3);
    Image createImage(int a0, int a1, int a2, int a3, ColorModel a4);
    Image createImage(ColorModel a0);
    ColorModel getColorModel();
    int getHeight();
    int getPixelSize();
    int getType();
    default int getWidth() { return 0; }
    boolean isAllDefault();
    int retrieveValue(int a0, int a1);
}
