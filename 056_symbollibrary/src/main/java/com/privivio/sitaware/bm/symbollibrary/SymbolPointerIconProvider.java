/*
 * Supplies one fixed icon for the symbol pointer, loaded once from "fft_icon.png" and returned for
 * every object and scale.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.layer.symbol.IconProvider;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Icon provider for the symbol pointer.
 */
public class SymbolPointerIconProvider implements IconProvider {

    /**
     * Loaded through this class's class loader when the class is initialised; the result is cast
     * to BufferedImage.
     */
    private static final BufferedImage BUFFERED_IMAGE = (BufferedImage) ImageResourceReader.getImage(SymbolPointerIconProvider.class.getClassLoader(), "fft_icon.png");

    /**
     * Both arguments are ignored, so every object at every scale gets the same image instance.
     */
    @Override
    public Image getIcon(ShapeModelObject gisObject, int scale) {
        return BUFFERED_IMAGE;
    }
}
