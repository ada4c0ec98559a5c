// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.model.ILcdModel;
import com.luciad.util.ILcdBuffer;
import java.awt.Image;
import java.awt.image.ColorModel;

public class TLcdBufferedTile implements ILcdTile {
    public TLcdBufferedTile() {}
    public TLcdBufferedTile(String a0, int a1, TLcdGeoTIFFImageDecoder a2, ILcdBuffer a3) {}
    public TLcdBufferedTile(String a0, int a1, int a2, int a3, int a4, int a5, ILcdTileDecoder a6, Object a7, int a8, int a9, ColorModel a10) {}
    public TLcdBufferedTile(String a0, int a1, int a2, int a3, int a4, int a5, TLcdGeoTIFFImageDecoder a6, Object a7, int a8, int a9, ColorModel a10) {}
    public Image createImage() { return null; }
    public Image createImage(int a0, int a1, int a2, int a3) { return null; }
    public Image createImage(int a0, int a1, int a2, int a3, ColorModel a4) { return null; }
    public Image createImage(ColorModel a0) { return null; }
    public ColorModel getColorModel() { return null; }
    public ILcdModel getFileName() { return null; }
    public int getHeight() { return 0; }
    public int getPixelSize() { return 0; }
    public int getType() { return 0; }
    public int getWidth() { return 0; }
    public boolean isAllDefault() { return false; }
    public int retrieveValue(int a0, int a1) { return 0; }
}
