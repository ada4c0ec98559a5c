/*
 * Supplies one fixed image as the icon for any shape, loaded once from fft_icon_raf.png through
 * the class loader when the class initializes.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.layer.symbol.IconProvider;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.framework.utilityjse.util.ImageResourceReader;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class RedAsFriendlySymbolPointerIconProvider implements IconProvider
{
	private static final BufferedImage BUFFERED_IMAGE = 
    		(BufferedImage) ImageResourceReader.getImage(RedAsFriendlySymbolPointerIconProvider.class
    				.getClassLoader(), "fft_icon_raf.png");
	
	@Override
    public Image getIcon(ShapeModelObject gisObject, int scale)
    {
        // Both arguments are ignored, so every caller shares this one image.
        return BUFFERED_IMAGE;
    }
}
