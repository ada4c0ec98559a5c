package com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads tiles stored one file a tile, named {@code <row>_<column>.png}, in the layer folder.
 */
public class ClipNShip2DecoderImpl implements ClipNShip2Decoder {

    @Override
    public byte[] getTile(int column, int row, String fileName) throws IOException {
        File tile = new File(fileName, row + "_" + column + ".png");
        return tile.isFile() ? Files.readAllBytes(tile.toPath()) : null;
    }
}
