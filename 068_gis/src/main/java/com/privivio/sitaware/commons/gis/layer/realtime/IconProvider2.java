package com.privivio.sitaware.commons.gis.layer.realtime;

import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.awt.Image;

/**
 * An extension of the {@code IconProvider} which can reflect object direction
 * in it's icon.
 *
 */
public interface IconProvider2 extends IconProvider {

    /**
     * Gets an icon with a specific color representing a model object.
     * Additionally containing the direction in the icon.
     * 
     * The method is called by the layer when an icon is initially created and
     * stored for the model object. After this the icon is not changed/re-called
     * until the icon provider is triggered again.
     *
     * @param model         The model object used to get the icon
     * @param zoomLevel	    The current zoom level of the map
     * @param symbolSize    The current symbol size defined in the symbol size slider
     * @param direction     The store direction of the model object
     * @return Icon
     */
    @CallFromEDT
    Image getIcon(RealtimeGisObject model, int zoomLevel, double symbolSize, double direction);
}
