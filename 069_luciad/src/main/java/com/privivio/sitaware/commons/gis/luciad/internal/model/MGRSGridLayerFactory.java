package com.privivio.sitaware.commons.gis.luciad.internal.model;

import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.TLcdGXYLayer;

/**
 * Creates the MGRS or UTM grid layer of the map.
 */
public class MGRSGridLayerFactory {

    /**
     * @param aMGRSCoordinates true for a grid labelled in MGRS, false for one labelled in UTM
     */
    public ILcdGXYLayer createMGRSGridLayer(boolean aMGRSCoordinates) {
        TLcdGXYLayer layer = new TLcdGXYLayer();
        layer.setLabel(aMGRSCoordinates ? "MGRS grid" : "UTM grid");
        return layer;
    }
}
