package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.decoder;

import com.luciad.format.raster.ILcdTileDecoder;
import com.luciad.format.raster.ILcdTileInfo;
import com.luciad.format.raster.TLcdTileInfo;
import com.luciad.util.ILcdBuffer;
import com.luciad.util.ILcdBufferSegment;
import com.luciad.util.TLcdBuffer;
import com.luciad.util.TLcdCodecException;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/**
 * Map cache tile decoder for Luciad framework. It converts the images read by subclasses into RGB tiles.
 */
public abstract class MapCacheTileDecoder implements ILcdTileDecoder {

    private static final int NUM_BANDS = 3; // RGB

    private final BlankTileInfo blankTile;
    private final Path mapCache;
    private final boolean writeToDisc;
    private final int width;
    private final int height;

    /**
     * Creates a new decoder which will return tiles with the supplied size.
     *
     * @param width  the width in pixels of the tiles to be returned
     * @param height the height in pixels of the tiles to be returned
     */
    public MapCacheTileDecoder(int width, int height) {
        this.width = width;
        this.height = height;
        // One blank tile and buffer are allocated per decoder and returned for every missing
        // image.
        blankTile = new BlankTileInfo(width, height, new TLcdBuffer(NUM_BANDS * width * height));
        writeToDisc = GisConfiguration.writeClipAndShipToDisc();

        if (writeToDisc) {
            String workingDir = System.getProperty("systematic.sitaware.home");
            if (workingDir == null) {
                workingDir = System.getProperty("user.dir");
            }
            mapCache = new File(workingDir + "/" + "mapCache")
                    .toPath();
            try {
                if (Files.notExists(mapCache)) {
                    // createDirectory makes only the last level, so the working directory must
                    // already exist. Failure aborts decoder construction.
                    Files.createDirectory(mapCache);
                }
            } catch (IOException e) {
                throw new RuntimeException("Could not create cache", e);
            }
        } else {
            mapCache = null;
        }
    }

    /**
     * Reads the tile from the given file.
     *
     * @param fileName          file to read
     * @param imageIndex        not used
     * @param subTileWidth      the width of the sub tiles in pixels
     * @param subTileHeight     the height of the sub tiles in pixels
     * @param subTileRowIndex    the row index of the sub tiles arranged in rows and columns
     * @param subTileColumnIndex the column index of the sub tiles arranged in rows and columns
     * @param buffer            the buffer to write the image to
     * @return the file contents converted to a #{@link ILcdTileInfo}
     * @throws TLcdCodecException if the decoding fails
     */
    @Override
    public ILcdTileInfo readTile(String fileName, int imageIndex, int subTileWidth, int subTileHeight,
                                 int subTileRowIndex, int subTileColumnIndex, ILcdBuffer buffer) throws TLcdCodecException {
        // readTileFile may return null; that tile is then served as the shared blank tile.
        BufferedImage imageFile = readTileFile(fileName, subTileRowIndex, subTileColumnIndex);

        if (writeToDisc) {
            // This runs before the null check, so missing images are also recorded, as empty
            // ".blank" marker files.
            writeImageToDisc(fileName, subTileRowIndex, subTileColumnIndex, imageFile);
        }

        if (imageFile != null) {
            return createTileInfo(imageFile, buffer);
        }
        return blankTile;
    }

    private void writeImageToDisc(String fileName, int subTileRowIndex, int subTileColumnIndex, BufferedImage imageFile) {
        // Disk copies are best effort: IO failures are swallowed and never affect the returned
        // tile.
        try {
            Path mapPath = Paths.get(fileName);
            // fileName = /path/to/map/tileCache/L4/R00000000_C0000323c_rows32_cols32.bundle
            // The last two parts of this path are the level of detail and the name of the bundle.
            Path path = Paths.get(mapCache.toString(), mapPath.getName(mapPath.getNameCount() - 2).toString(), mapPath.getName(mapPath.getNameCount() - 1).toString());

            if (Files.notExists(path)) {
                Files.createDirectories(path);
            }

            if (imageFile != null) {
                Path file = Paths.get(path.toString(), subTileRowIndex + "_" + subTileColumnIndex + ".png");
                // Existing files are never overwritten, so the first decoded copy of a sub-tile is
                // kept.
                if (Files.notExists(file)) {
                    try (OutputStream outputStream = Files.newOutputStream(file)) {
                        ImageIO.write(imageFile, "PNG", outputStream);
                    }
                }
            } else {
                Path file = Paths.get(path.toString(), subTileRowIndex + "_" + subTileColumnIndex + ".blank");
                if (Files.notExists(file)) {
                    Files.createFile(file);
                }
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Reads the tile from the given URL.
     *
     * @param url               URL to read
     * @param imageIndex        not used
     * @param subTileWidth      the width of the sub tiles in pixels
     * @param subTileHeight     the height of the sub tiles in pixels
     * @param subTileRowIndex    the row index of the sub tiles arranged in rows and columns
     * @param subTileColumnIndex the column index of the sub tiles arranged in rows and columns
     * @param buffer            the buffer to write the image to
     * @return the file contents converted to a #{@link ILcdTileInfo}
     * @throws TLcdCodecException if the decoding fails
     */
    @Override
    public ILcdTileInfo readTile(URL url, int imageIndex, int subTileWidth, int subTileHeight, int subTileRowIndex, int subTileColumnIndex, ILcdBuffer buffer) throws TLcdCodecException {
        // The URL's text form is read the same way as a file name.
        return readTile(url.toString(), imageIndex, subTileWidth, subTileHeight, subTileRowIndex, subTileColumnIndex, buffer);
    }

    private ILcdTileInfo createTileInfo(BufferedImage imageFile, ILcdBuffer buffer) {
        // Get the pixel data from the image.
        Raster rasterData = imageFile.getRaster();

        // Allocate memory for this tile
        int size = width *
                height *
                NUM_BANDS;
        // The size comes from the decoder's tile size, not the image, for example 256 * 256 * 3 =
        // 196608 bytes.
        ILcdBufferSegment bufferSegment = buffer.allocateBufferSegment(size);

        // Copy data into the buffer
        int offset = bufferSegment.getOffset();
        byte[] bufferBytes = bufferSegment.getBuffer().getByte();
        int startIndex = offset;

        // We have to convert the pixels to RGB format, because that is what Luciad needs.
        BufferedImage bf = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Images of matching width are drawn unscaled and others are scaled to the tile size.
        // Transparent pixels become white because drawImage is given a background colour.
        Graphics graphics = bf.getGraphics();
        try {
            if (imageFile.getWidth() == this.width) {
                graphics.drawImage(imageFile, 0, 0, Color.WHITE, null);
            } else {
                graphics.drawImage(imageFile, 0, 0, width, height, Color.WHITE, null);
            }
        } finally {
            graphics.dispose();
        }

        int minX = rasterData.getMinX();
        int minY = rasterData.getMinY();
        int[] pixel = new int[NUM_BANDS];
        WritableRaster raster = bf.getRaster();

        for (int k = minY; k < height; k++) {
            for (int j = minX; j < width; j++) {
                raster.getPixel(j, k, pixel);

                // Bytes are written row by row in R, G, B order, starting at the segment offset.
                bufferBytes[startIndex++] = (byte) (pixel[0] & 0xFF);
                bufferBytes[startIndex++] = (byte) (pixel[1] & 0xFF);
                bufferBytes[startIndex++] = (byte) (pixel[2] & 0xFF);
            }
        }

        // Now that we have the memory buffer, create a tile info out of it
        return new TLcdTileInfo(
                width,
                height,
                NUM_BANDS,
                24,
                0,
                false,
                ColorModel.getRGBdefault(),
                bufferSegment);
    }

    /**
     * Reads the content of file and creates a BufferedImage of the content.
     *
     * @param fileName          The name of the file to be read.
     * @param subTileRowIndex    The row of the tile.
     * @param subTileColumnIndex The column of the tile.
     * @return an Image created from the data read.
     */
    protected abstract BufferedImage readTileFile(String fileName, int subTileRowIndex, int subTileColumnIndex);

    /**
     * @see com.luciad.format.raster.ILcdTileInfo
     */
    protected static class BlankTileInfo implements ILcdTileInfo {
        private final BlankBufferSegment blankBufferSegment;
        private int width;
        private int height;

        BlankTileInfo(int width, int height, ILcdBuffer buffer) {
            this.width = width;
            this.height = height;
            this.blankBufferSegment = new BlankBufferSegment(buffer);
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getType() {
            return NUM_BANDS - 1;
        }

        public int getPixelSize() {
            return 24;
        }

        public int getBitOffset() {
            return 0;
        }

        public ColorModel getColorModel() {
            return ColorModel.getRGBdefault();
        }

        /**
         * Reporting all-default lets callers skip the buffer contents. The setters below ignore
         * changes so the shared instance stays fixed.
         */
        public boolean isAllDefault() {
            return true;
        }

        public void setAllDefault(boolean b) {
        }

        public URL getURL() {
            return null;
        }

        public void setURL(URL url) {
        }

        public ILcdBufferSegment getBufferSegment() {
            return blankBufferSegment;
        }

        private static class BlankBufferSegment implements ILcdBufferSegment {
            private final ILcdBuffer buffer;

            BlankBufferSegment(ILcdBuffer buffer) {
                this.buffer = buffer;
            }

            @Override
            public ILcdBuffer getBuffer() {
                return buffer;
            }

            @Override
            public int getOffset() {
                // The blank segment always covers the whole buffer from offset 0 and cannot grow.
                return 0;
            }

            public int getSize() {
                return buffer.getSize();
            }

            public boolean isValid() {
                return true;
            }

            public boolean enlarge(int i) {
                return false;
            }
        }
    }
}
