package com.privivio.sitaware.commons.gis.luciad.internal;

import com.privivio.sitaware.commons.gis.GisInteractionControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import java.awt.Point;

/**
 * Internal interface for the GIS view control.
 */
public interface GisViewControlInternal extends GisViewControl {

    /**
     * Sets radius of the mini map.
     *
     * @param radius New radius of the mini map.
     */
    @CallFromEDT
    void setMiniMapRadius(int radius);

    /**
     * Centers the mini map.
     *
     * @param newMapCenter The GisPoint at the mini maps center
     */
    @CallFromEDT
    void centerMiniMapTo(GisPoint newMapCenter);

    /**
     * Sets the maximum scale of the map.
     *
     * @param scale The maximum scale
     */
    void setMaximumMapScale(long scale);

    /**
     * Gets the maximum scale for the map.
     *
     * @return The maximum scale
     */
    long getMaximumScale();

    /**
     * Set the origin of the view position.
     *
     * @param origin Position of the component origin.
     */
    void setViewOrigin(Point origin);

    /**
     * Sets instance of GisInteractionControl. Needed in order to initialize GisViewControlImpl fully.
     * @param control The interaction control.
     */
    void setGisInteractionControl(GisInteractionControl control);
}
