/*
 * Shows a symbol model object as a Luciad lon/lat bounds shape, anchored at the object's first
 * point. A model update swaps in the new object and moves the bounds to its first point. Edits
 * made in the map are not written back, because objectModifiedByEditor does nothing. Translation
 * points come straight from the model's point list, and the supported flag is a plain toggle.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePoint;
import com.luciad.shape.shape2D.TLcdLonLatBounds;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;

import java.util.List;

/**
 * Adapter that implements Luciad interfaces for the bounds (rectangle) symbols.
 */
public class RectangleObjectToLuciadObjectAdapter extends TLcdLonLatBounds implements SymbolObjectToLuciadObjectAdapter {

    private SymbolModelObject modelObject;
    
    private boolean supported = true;
    
    public RectangleObjectToLuciadObjectAdapter(ShapeModelObject modelObject) {
        // The object must be a SymbolModelObject, or the casts here and in getPoint throw
        // ClassCastException.
        super(getLuciadPoint(modelObject, 0));
        this.modelObject = (SymbolModelObject)modelObject;
    }
    
    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) {
        this.modelObject = (SymbolModelObject) gisObject;

        ILcdPoint lonLatPoint = getLuciadPoint(gisObject, 0);
        // Only the anchor is moved. Width and height are not touched anywhere in this class.
        move2D(lonLatPoint.getX(), lonLatPoint.getY());
    }
    
    @Override
    public ShapeModelObject getGisObject() {
        return modelObject;
    }
    
    @Override
    public List<GisPoint> getTranslationPoints() {
        return modelObject.getPoints();
    }
    
    @Override
    public void objectModifiedByEditor() {
        //do nothing
    }
    
    @Override
    public boolean isSymbolSupported() {
        return supported;
    }
    
    @Override
    public void setSymbolSupported(boolean symbolSupported) {
        supported = symbolSupported;
    }
                
    private static ILcd2DEditablePoint getLuciadPoint(ShapeModelObject object, int index) {
        GisPoint point = getPoint(object, index);
        // An object with no points gives a lon/lat point from the no-argument constructor instead
        // of failing.
        return point != null ? new TLcdLonLatPoint(point.longitude, point.latitude) : new TLcdLonLatPoint();
    }

    private static GisPoint getPoint(ShapeModelObject object, int index) {
        SymbolModelObject modelObject = (SymbolModelObject) object;
        // Returns null when index is past the end, for example index 0 on an empty list.
        return modelObject.getPoints().size() > index ? modelObject.getPoints().get(index) : null;
    }
}
