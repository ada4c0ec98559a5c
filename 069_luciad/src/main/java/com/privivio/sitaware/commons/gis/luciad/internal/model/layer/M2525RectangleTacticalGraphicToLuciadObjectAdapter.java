package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolygon;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

/**
 * Adapts a M2525 ShapeModelObject to Luciad ILcdShape when current action is a rectangle tactical graphic
 */
public class M2525RectangleTacticalGraphicToLuciadObjectAdapter extends M2525TacticalGraphicToLuciadObjectAdapter {

    public M2525RectangleTacticalGraphicToLuciadObjectAdapter(ShapeModelObject shapeModelObject, SymbolLayerModel symbolLayerModel,
                                                              GisViewControl gisViewControl, ApplicationSettingsComponent applicationSettings) {
        super(shapeModelObject, symbolLayerModel, gisViewControl, applicationSettings);
        // Starts from the gis object's WIDTH property; a missing or non-Double value gives 0.
        setWidth(getGisObjectWidth());
    }

    @Override
    protected void innerUpdateObject() {
        // Pushes the Luciad width into the gis object, then reads it back. Subclasses that scale
        // the stored value then keep both sides consistent, e.g. 50 is stored as 100 and read back
        // as 50.
        double width = super.getWidth();
        setGisObjectWidth(width);
        setWidth(getGisObjectWidth());
    }

    @Override
    public boolean contains2D(ILcdPoint aPoint) {
        // Hit testing uses a corridor built from the gis object on every call, not the Luciad
        // shape itself.
        TLcdLonLatPolygon corridor = AdapterUtil.createCorridor(getGisObject());

        return corridor.contains2D(aPoint);

    }

    @Override
    protected void calculateAndSetWidth(double width) {
        // The argument is ignored. Width always comes from the gis object's property.
        setWidth(getGisObjectWidth());
    }

    /**
     * Called when update of symbol object happens, sets width on GisObject which must be updated because the actual symbol
     * object on the map was updated
     *
     * @param width width which should be set
     */
    protected void setGisObjectWidth(double width) {
        getGisObject().setSymbolProperty(SymbolProperty.WIDTH, width);
    }

    /**
     * Returns width from GisObject
     *
     * @return width from gis object
     */
    protected double getGisObjectWidth() {
        Object symbolProperty = getGisObject().getSymbolProperty(SymbolProperty.WIDTH);
        if (symbolProperty instanceof Double) {
            return (double) symbolProperty;
        }
        return 0.0;
    }
}
