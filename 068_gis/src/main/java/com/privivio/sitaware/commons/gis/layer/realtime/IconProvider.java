package com.privivio.sitaware.commons.gis.layer.realtime;

import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.awt.Image;

/**
 * Interface for the icon provider being used by the real time layer to
 * retrieve an icon for a model object. The implementation of this interface
 * needs to be registered using the method
 * {@code RealtimeLayer.setIconProvider(IconProvider iconProvider)}.
 */
@Deprecated
public interface IconProvider {
    /**
     * @deprecated This method is deprecated and replaced by
     * {@link IconProvider2#getIcon(com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject, int, double, double)}
     * 
     * Gets an icon with a specific color representing a model object.
     *
     * @param model         The model object used to get the icon
     * @param zoomLevel	The current zoom level of the map
     * @param symbolSize    The current symbol size defined in the symbol size slider
     *
     * @return Icon
     */
    @CallFromEDT
    @Deprecated
    Image getIcon(RealtimeGisObject model, int zoomLevel, double symbolSize);
}
