package com.privivio.sitaware.commons.gis.layer.symbol;

import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.awt.Image;

/**
 * Interface for the icon provider being used by the symbol layer to
 * retrieve an icon for a model object. The implementation of this interface
 * needs to be registered using the method
 * {@code SymbolLayer.setIconProvider(IconProvider iconProvider)}.
 */
public interface IconProvider {

    /**
     * Gets an icon representing a model object for a level between the minimum
     * level and the maximum level for the layer The returned icon is inserted
     * into the symbol on the map replacing the icon provided by WarFX.
     *
     * @param model     The model object used to get the icon
     * @param zoomLevel	The current zoom level of the map
     *
     * @return Icon
     */
    @CallFromEDT
    Image getIcon(ShapeModelObject model, int zoomLevel);
}
