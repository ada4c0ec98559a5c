package com.privivio.sitaware.commons.gis.symbology;

import java.awt.Image;

/**
 * Interface exposing information about custom symbols.
 */
public interface CustomSymbol {
    
    /**
     * Method to get a custom symbol's symbol code.
     * @return the symbol's code
     */
    String getSymbolCode();

    /**
     * Method to get a custom subtype symbol's symbol code.
     * @return the symbol's code
     */
    String getSubtypeSymbolCode();
    /**
     * Method to get the name of the symbol.
     * @return the symbol's name
     */
    String getName();
    
    /**
     * Returns the image icon that represents this symbol code.
     * @return an image icon that graphically represents this symbol code
     */ 
    Image getImage();
    
}
