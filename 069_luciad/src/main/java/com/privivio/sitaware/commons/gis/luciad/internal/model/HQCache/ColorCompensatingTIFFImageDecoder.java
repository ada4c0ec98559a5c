package com.privivio.sitaware.commons.gis.luciad.internal.model.HQCache;

import com.luciad.format.raster.ILcdTileInfo;
import com.luciad.format.raster.TLcdGeoTIFFImageDecoder;
import com.luciad.format.raster.TLcdTileInfo;
import com.luciad.util.ILcdBuffer;
import com.luciad.util.ILcdBufferSegment;
import com.luciad.util.TLcdCodecException;
import com.sun.media.jai.codec.SeekableStream;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Image decoder which detects the number of bands in the TIFF image and
 * transforms the image accordingly. A TLcdTileInfo with 3 bands will always be returned.
 * If the TIFF has only 1 band (grayscale) it will be converted to RGB. If the TIFF
 * image has 3 bands it will remain unchanged.
 */
public class ColorCompensatingTIFFImageDecoder extends TLcdGeoTIFFImageDecoder {

    /**
     * Every tile this decoder produces carries three bytes per pixel, whatever the band count of
     * the source TIFF.
     */
    private final static int NUM_BANDS = 3;
    private static final Logger logger = LoggerFactory.getLogger(ColorCompensatingTIFFImageDecoder.class);

    /**
     * Reads a TIFF raster from an input stream.
     * 
     * @param aStream SeekableStream to read the TIFF from.
     */
    protected ILcdTileInfo readTileFromStream(SeekableStream aStream, int aImageIndex, int aSubTileWidth, int aSubTileHeight, int aRowIndex, int aColumnIndex, ILcdBuffer aBuffer) throws TLcdCodecException {
        try {
            BufferedImage bufferedImage = TIFFUtils.getBufferedImage(aStream);
            return readTile(bufferedImage, aImageIndex, aSubTileWidth, aSubTileHeight, aRowIndex, aColumnIndex, aBuffer);
        } catch (IOException e) {
            // A read failure is logged and the tile comes back as null. No TLcdCodecException is
            // raised for it.
            logger.error("Failed to decode TIFF image from stream", e);
            return null;
        }
    }

    /**
     * Reads a TIFF raster from a URL.
     * 
     * @param aURL URL to read the TIFF from.
     */
    public ILcdTileInfo readTile(URL aURL, int aImageIndex, int aSubTileWidth, int aSubTileHeight, int aRowIndex, int aColumnIndex, ILcdBuffer aBuffer) throws TLcdCodecException {
        try {
            BufferedImage bufferedImage = TIFFUtils.getBufferedImage(aURL);
            return readTile(bufferedImage, aImageIndex, aSubTileWidth, aSubTileHeight, aRowIndex, aColumnIndex, aBuffer);
        } catch (IOException e) {
            logger.error("Failed to decode TIFF image from URL: " + aURL, e);
            return null;
        }
    }

    /**
     * Reads a TIFF raster from a file.
     * 
     * @param aFileName Name of the file.
     */
    public ILcdTileInfo readTile(String aFileName, int aImageIndex, int aSubTileWidth, int aSubTileHeight, int aRowIndex, int aColumnIndex, ILcdBuffer aBuffer) throws TLcdCodecException {
        try {
            BufferedImage bufferedImage = TIFFUtils.getBufferedImage(aFileName);
            return readTile(bufferedImage, aImageIndex, aSubTileWidth, aSubTileHeight, aRowIndex, aColumnIndex, aBuffer);
        } catch (IOException e) {
            logger.error("Failed to decode TIFF image from file: " + aFileName, e);
            return null;
        }
    }

    /**
     * Reads the contents of a TIFF raster into a <code>TLcdTileInfo</code> and
     * returns it.
     * @return The new tile info.
     */
    private ILcdTileInfo readTile(BufferedImage bufferedImage, int aImageIndex, int aSubTileWidth, int aSubTileHeight, int aRowIndex, int aColumnIndex, ILcdBuffer aBuffer) throws TLcdCodecException {

        Raster rasterData = bufferedImage.getRaster();
        int numBands = NUM_BANDS;
        int width = rasterData.getWidth();
        int height = rasterData.getHeight();

        // This is one byte per band and pixel. For example, a 256 x 256 tile needs 256 * 256 * 3 =
        // 196608 bytes.
        int size = width * height * numBands;
        ILcdBufferSegment bufferSegment = aBuffer.allocateBufferSegment(size);

        // The segment can start inside a larger shared array, so writing begins at its offset and
        // not at index 0.
        int offset = bufferSegment.getOffset();
        byte[] bufferBytes = bufferSegment.getBuffer().getByte();

        int startIndex = offset;

        // Define a buffer labeled as RGB. This will copy over the data from the original image with
        // potential color model information
        BufferedImage bf = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Drawing into a TYPE_INT_RGB image lets Java2D convert grayscale or indexed sources to
        // RGB. This way getPixel below always yields three samples.
        Graphics graphics = bf.getGraphics();
        graphics.drawImage(bufferedImage, 0, 0, null);
        graphics.dispose();

        int minX = rasterData.getMinX();
        int minY = rasterData.getMinY();

        // Sized for the three bands of the RGB raster. getPixel refills it in place for every
        // pixel.
        int[] pixel = new int[numBands];
        WritableRaster raster = bf.getRaster();
        for (int k = minY; k < height; k++) {
            for (int j = minX; j < width; j++) {
                raster.getPixel(j, k, pixel);
                // Samples are stored interleaved per pixel, R then G then B, row after row. The
                // mask keeps the low eight bits of each sample.
                bufferBytes[startIndex++] = (byte) (pixel[0] & 0xFF);
                bufferBytes[startIndex++] = (byte) (pixel[1] & 0xFF);
                bufferBytes[startIndex++] = (byte) (pixel[2] & 0xFF);
            }
        }

        // Three bands of 8 bits each give the 24 bits per pixel declared here.
        return new TLcdTileInfo(width, height, numBands, numBands * 8, 0, false,
                ColorModel.getRGBdefault(), bufferSegment);
    }
}
