package com.privivio.sitaware.commons.gis.layer.symbol;

import java.awt.Image;

/**
 * Provides custom mini map icons
 */
public interface CustomMiniMapIconProvider {
    
    /**
     * @param sic The sic for the object to show on the mini map
     * @param name Name of object on mini map
     * @return {@code true} if {@code getIconForSymbol} returns a custom icon for this SIC and name.
     */
    boolean haveCustomIconForSymbol(String sic, String name);

    /**
     * @param sic The sic for the object to show on the mini map
     * @param name Name of object on mini map
     * @return The custom mini map icon for the provided SIC and name, {@code null} if not custom icon exist. The size of the 
     * icon is the graphical icon size of the mini map icon.
     */
    Image getIconForSymbol(String sic, String name);
}
