/*
 * Static entry point for symbol images; it fetches the shared ImageReader on first use and passes
 * each symbol and subtype code request on to it.
 */
package com.privivio.sitaware.bm.symbolsresources.internal;

import java.awt.Image;

/**
 * Reads Images from Symbology
 */
public class SymbologyImageReader {
    private static ImageReader imageReader;

    public static Image getSymbolImage(String symbolCode, String subtypeSymbolCode) {
        return getImageReader().getSymbolImage(symbolCode, subtypeSymbolCode);
    }

    private static ImageReader getImageReader() {
        if (imageReader == null) {
            imageReader = ImageReader.getInstance();
        }
        return imageReader;
    }
}
