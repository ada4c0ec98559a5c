/*
 * Supplies tile images for a raster: the inherited tile decoder asks readTileFile for one sub-tile
 * of a file, this class fetches that sub-tile's encoded bytes through a ClipNShip2Decoder and
 * turns them into a BufferedImage with ImageIO. Read failures come back as null instead of
 * exceptions.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2;

import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ClipNShip2Decoder;
import com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common.ClipNShip2DecoderImpl;
import com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.decoder.MapCacheTileDecoder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tile decoder implementation.
 */
public class ClipNShip2TileDecoder extends MapCacheTileDecoder {
    private static final Logger logger = LoggerFactory.getLogger(ClipNShip2TileDecoder.class);

    /**
     * Created once in the constructor and reused for every tile this instance reads.
     */
    private ClipNShip2Decoder decoder;

    public ClipNShip2TileDecoder(int width, int height) {
        super(width, height);
        this.decoder = new ClipNShip2DecoderImpl();
    }

    @Override
    protected BufferedImage readTileFile(String fileName, int subTileRowIndex, int subTileColumnIndex) {

        // Note that getTile takes the column index before the row index, the reverse of this
        // method's parameter order.
        try {
            //
            // Read the image bytes
            //
            byte[] tile = decoder.getTile(subTileColumnIndex, subTileRowIndex, fileName);
            //
            // Return null if the read was unsuccessful
            //
            if (tile == null || tile.length == 0) {
                // A zero-length array is treated the same as a missing tile.
                return null;
            }

            //
            // Read the image from the bytes.
            //
            return ImageIO.read(new ByteArrayInputStream(tile));

        } catch (IOException e) {
            //
            // Event of an error presenting the tile information; the tile will be left empty.
            //
            logger.error("Error while reading tile information for file. Using empty tile instead. " + fileName, e);
        }
        // Reached only after an IOException has been logged. ImageIO.read may also return null
        // when no reader recognizes the bytes.
        return null;

    }
}
