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
    /**
     * Keeps only the file name here, so width, height and pixel size stay 0 and the color model
     * stays null.
     */
    public TLcdBufferedTile(String fileName, int imageIndex, TLcdGeoTIFFImageDecoder imageDecoder, ILcdBuffer buffer) { this.fileName = fileName; }
    public TLcdBufferedTile(String fileName, int imageIndex, int width, int height, int subTileWidth, int subTileHeight, ILcdTileDecoder tileDecoder, Object buffer, int pixelSize, int value, ColorModel colorModel) { this(fileName, width, height, pixelSize, colorModel); }
    public TLcdBufferedTile(String fileName, int imageIndex, int width, int height, int subTileWidth, int subTileHeight, TLcdGeoTIFFImageDecoder imageDecoder, Object buffer, int pixelSize, int value, ColorModel colorModel) { this(fileName, width, height, pixelSize, colorModel); }
    private TLcdBufferedTile(String fileName, int width, int height, int pixelSize, ColorModel colorModel) { this.fileName = fileName; this.width = width; this.height = height; this.pixelSize = pixelSize; this.colorModel = colorModel; }
    /**
     * Each image method returns null and retrieveValue gives 0, where the library decodes the
     * tile's pixels.
     */
    public Image createImage() { return null; }
    public Image createImage(int x, int y, int width, int height) { return null; }
    public Image createImage(int x, int y, int width, int height, ColorModel colorModel) { return null; }
    public Image createImage(ColorModel colorModel) { return null; }
    public ColorModel getColorModel() { return colorModel; }
    public String getFileName() { return fileName; }
    public int getHeight() { return height; }
    public int getPixelSize() { return pixelSize; }
    public int getType() { return 0; }
    public int getWidth() { return width; }
    public boolean isAllDefault() { return false; }
    public int retrieveValue(int x, int y) { return 0; }
}
