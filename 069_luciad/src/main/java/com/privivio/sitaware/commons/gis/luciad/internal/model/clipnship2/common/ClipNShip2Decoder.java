package com.privivio.sitaware.commons.gis.luciad.internal.model.clipnship2.common;

import java.io.IOException;

/**
 * Reads the encoded image bytes of one tile of a Clip'n'Ship 2 map layer.
 */
public interface ClipNShip2Decoder {

    /**
     * @param column   tile column
     * @param row      tile row
     * @param fileName folder of the layer
     * @return the encoded tile image, or null when the layer has no such tile
     */
    byte[] getTile(int column, int row, String fileName) throws IOException;
}
