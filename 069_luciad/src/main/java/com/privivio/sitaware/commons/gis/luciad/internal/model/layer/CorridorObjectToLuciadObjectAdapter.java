/*
 * Presents a corridor symbol as a lon/lat polyline of its center-line points, with the corridor
 * width held in the WIDTH symbol property. The polyline holds only the center line, but contains2D
 * and getBounds account for the full corridor. After an edit, objectModifiedByEditor copies the
 * polyline's points back into the symbol object and notifies the layer model. setUpdatedGisObject
 * rebuilds the polyline from a new object. A TLcdCache gives painters per-adapter storage.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdBounds;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolygon;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdCache;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.PainterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.CorridorPointsCalculator;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Class For adapting the {@link ShapeModelObject} for the corridor painter. Enabled editing of points.
 */
public class CorridorObjectToLuciadObjectAdapter extends TLcdLonLatPolyline implements SymbolObjectToLuciadObjectAdapter {

    private SymbolModelObject gisObject;
    private final TLcdCache cache = new TLcdCache();
    private final SymbolLayerModel layerModel;
    private boolean supported = true;
    
    /**
     * Builds a new Luciad point list from the object's points each time it is called.
     */
    private static ILcd2DEditablePointList getPoints(final ShapeModelObject gisObject) {
        List<GisPoint> gisPoints = ((SymbolModelObject) gisObject).getPoints();
        TLcdLonLatPoint[] convertPoints = AdapterUtil.convertPoints(gisObject, gisPoints.size());
        return new TLcd2DEditablePointList(convertPoints, false);
    }

    /**
     * Constructor.
     *
     * @param modelObject current object
     * @param layerModel layer model that is notified of updated objects
     */
    public CorridorObjectToLuciadObjectAdapter(ShapeModelObject modelObject, SymbolLayerModel layerModel) {
        // A static helper is used because the point list must exist before the superclass is
        // built, that is, before any field is set.
        super(getPoints(modelObject));
        this.layerModel = layerModel;
        this.gisObject = (SymbolModelObject) modelObject;
    }

    @SuppressWarnings("squid:S1226")
    public boolean contains2D(ILcdPoint aPoint) {
        // Checks against the full corridor shape instead of the center line
        SymbolModelObject line = (SymbolModelObject) getGisObject();
        // The corridor polygon is built anew on each call.
        TLcdLonLatPolygon corridor = AdapterUtil.createCorridor(line);
        return corridor.contains2D(aPoint);
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        this.gisObject = (SymbolModelObject) gisObject;
        // The point list is replaced first; its focus point is then converted to lon/lat and
        // passed to move2D.
        set2DEditablePointList(getPoints(gisObject));
        // Center of polyline
        TLcdLonLatPoint center = new TLcdLonLatPoint(getFocusPoint());
        move2D(center.getLon(), center.getLat());
    }


    @Override
    public ShapeModelObject getGisObject() {
        return gisObject;
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        List<GisPoint> l = gisObject.getPoints();
        GisPoint midPoint = new GisPoint((l.get(0).latitude + l.get(1).latitude) / 2D,
                (l.get(0).longitude + l.get(1).longitude) / 2D);
        return Collections.singletonList(midPoint);
    }
    

    @Override
    public void objectModifiedByEditor() {

        // Copies the edited Luciad points into the symbol object, then notifies the layer model.
        PainterUtil.updateGisPoints(get2DEditablePointList(), gisObject);
        layerModel.updateObjects(Arrays.asList((ShapeModelObject)gisObject));
        
    }

    @Override
    public boolean isSymbolSupported() {
        return supported;
    }

    @Override
    public void setSymbolSupported(boolean symbolSupported) {
        supported = symbolSupported;
    }

    /**
     * Per-adapter cache for painters; its entries stay until removed or until clearCache is
     * called.
     */
    public void insertIntoCache(Object key, Object object) {
        cache.insertIntoCache(key, object);
    }

    public Object getCachedObject(Object key) {
        return cache.getCachedObject(key);
    }

    public Object removeCachedObject(Object key) {
        return cache.removeCachedObject(key);
    }

    public void clearCache() {
        cache.clearCache();
    }
    
    @Override
    public synchronized ILcdBounds getBounds() {
        // Bounds are recomputed on every call rather than taken from the superclass.
        invalidateBounds();

        //inserting the first element of the list as the basis for the bounds, even if the call to setToIncludePoint
        //2D should maybe suffice.
        ILcd2DEditableBounds bounds = new TLcdXYBounds(ConversionUtil.convertGisPointToLuciadPoint(gisObject
                .getPoints().get(0)));

        // WIDTH must be set and hold a Double; otherwise unboxing throws NullPointerException or
        // the cast throws ClassCastException.
        double width = (double) gisObject.getSymbolProperty(SymbolProperty.WIDTH);
        // Half the width is passed, giving the corridor's edge points on each side of the center
        // line.
        List<TLcdLonLatPoint> corridorExtraPoints = CorridorPointsCalculator.convertLineToCorridor(gisObject.getPoints(), width / 2,
                GisConfiguration.getGridReference());
        corridorExtraPoints.forEach(bounds::setToIncludePoint2D);

        // The center-line points are added as well, so the bounds cover both the line and its
        // edges.
        gisObject.getPoints().stream()
                .map(ConversionUtil::convertGisPointToLuciadPoint).forEach(bounds::setToIncludePoint2D);
        
        return bounds;
    }
    
}
