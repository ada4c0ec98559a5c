// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.format.raster;

import com.luciad.util.ILcdBuffer;
import java.awt.Image;
import java.awt.image.ColorModel;

/** A tile read from a file; the stand-in holds its file and size and decodes no pixels. */
public class TLcdBufferedTile implements ILcdTile {
    private String fileName;
    private int width;
    private int height;
    private int pixelSize;
    private ColorModel colorModel;
    public TLcdBufferedTile() {}
    public TLcdBufferedTile(String a0, int a1, TLcdGeoTIFFImageDecoder a2, ILcdBuffer a3) { fileName = a0; }
    public TLcdBufferedTile(String a0, int a1, int a2, int a3, int a4, int a5, ILcdTileDecoder a6, Object a7, int a8, int a9, ColorModel a10) { this(a0, a2, a3, a8, a10); }
    public TLcdBufferedTile(String a0, int a1, int a2, int a3, int a4, int a5, TLcdGeoTIFFImageDecoder a6, Object a7, int a8, int a9, ColorModel a10) { this(a0, a2, a3, a8, a10); }
    private TLcdBufferedTile(String a0, int a2, int a3, int a8, ColorModel a10) { fileName = a0; width = a2; height = a3; pixelSize = a8; colorModel = a10; }
    public Image createImage() { return null; }
    public Image createImage(int a0, int a1, int a2, int a3) { return null; }
    public Image createImage(int a0, int a1, int a2, int a3, ColorModel a4) { return null; }
    public Image createImage(ColorModel a0) { return null; }
    public ColorModel getColorModel() { return colorModel; }
    public String getFileName() { return fileName; }
    public int getHeight() { return height; }
    public int getPixelSize() { return pixelSize; }
    public int getType() { return 0; }
    public int getWidth() { return width; }
    public boolean isAllDefault() { return false; }
    public int retrieveValue(int a0, int a1) { return 0; }
}
