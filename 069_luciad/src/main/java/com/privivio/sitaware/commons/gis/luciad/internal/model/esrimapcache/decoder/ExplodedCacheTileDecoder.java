package com.privivio.sitaware.commons.gis.luciad.internal.model.esrimapcache.decoder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Load ESRI Map cache data in exploded mode
 */
public class ExplodedCacheTileDecoder extends MapCacheTileDecoder {

    public ExplodedCacheTileDecoder(int width, int height) {
        super(width, height);
    }

    @Override
    protected BufferedImage readTileFile(String fileName, final int subTileRowIndex, final int subTileColumnIndex) {
        try {
            // A blank padding tile has no file and is served as the blank tile.
            if (fileName.isEmpty()) {
                return null;
            }

            // Each exploded tile is its own file, so the sub-tile indexes are unused. A format
            // ImageIO cannot decode gives null.
            return ImageIO.read(new File(fileName));
        } catch (IOException e) {
            throw new RuntimeException("Error while reading tile information for file " + fileName, e);
        }
    }
}
