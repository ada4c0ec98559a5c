package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatEllipse;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

/**
 * Implementation of {@link ShapeModelObject} adapter for MIL-STD-2525 elliptic tactical graphics.
 */
public class M2525EllipsoidTacticalGraphicsToLuciadObjectAdapter extends M2525AbstractCircleTGToLuciadObjectAdapter {
    
    /**
     * Creates instance of {@link M2525EllipsoidTacticalGraphicsToLuciadObjectAdapter} class.
     *
     * @param object symbol object
     * @param layerModel model of layer to which this tactical graphic adapter belongs
     * @param gisViewControl gis view control for seeing the map
     */
    public M2525EllipsoidTacticalGraphicsToLuciadObjectAdapter(ShapeModelObject object,
            SymbolLayerModel layerModel, GisViewControl gisViewControl) {
        super(object, layerModel, gisViewControl);
    }

    /**
     * Replaces the inherited circle test. The hit area is the ellipse AdapterUtil builds from the
     * GIS object, so the two-point radius plays no part here.
     */
    @Override
    public boolean contains2D(final ILcdPoint aPoint) {
        TLcdLonLatEllipse ellipse = AdapterUtil.createEllipse(getGisObject());
        return ellipse.contains2D(aPoint);
    }
}
