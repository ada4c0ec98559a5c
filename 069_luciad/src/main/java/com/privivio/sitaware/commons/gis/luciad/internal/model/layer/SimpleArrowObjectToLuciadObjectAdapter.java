/*
 * Shows a symbol as a Luciad lon/lat polyline built from the model's points. A model update
 * rebuilds the polyline's point list. An editor change copies every vertex back into the model and
 * notifies the layer model, so inserts, moves and removals are all carried over in one pass.
 * Translation uses one point, the midpoint of the first two model points. The moved flag is only
 * stored and read here.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.AdapterUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Adapter used to handle simple arrow object
 */
public class SimpleArrowObjectToLuciadObjectAdapter extends TLcdLonLatPolyline implements SymbolObjectToLuciadObjectAdapter {
       
    /** The object to adapt. */
    private SymbolModelObject gisObject;

    private final SymbolLayerModel layerModel;
    
    private boolean supported = true;
    
    /** Whether the adapter should be moved from map. */
    private boolean isMoved = false;

    /**
     * Asks AdapterUtil for as many lon/lat points as the model holds, so the polyline starts with
     * the same number of vertices.
     */
    protected static ILcd2DEditablePointList getPoints(ShapeModelObject object) {
        List<GisPoint> gisPoints = ((SymbolModelObject)object).getPoints();
        TLcdLonLatPoint[] points = AdapterUtil.convertPoints(object, gisPoints.size());
        return new TLcd2DEditablePointList(points, false);
    }

    public SimpleArrowObjectToLuciadObjectAdapter(ShapeModelObject object, final SymbolLayerModel layerModel) {
        super(getPoints(object));
        this.gisObject = (SymbolModelObject) object;
        this.layerModel = layerModel;
    }

    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) throws UnsupportedOperationException {
        this.gisObject = (SymbolModelObject) gisObject;
        // The point list is replaced first, and the move below then targets the current focus
        // point, so the arrow stays in place.
        super.set2DEditablePointList(getPoints(gisObject));
        // This move is only a hack in order to force Luciad to notify that the polyline has been changed.
        TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(getFocusPoint());
        super.move2D(lonLatPoint.getLon(), lonLatPoint.getLat());
    }

    @Override
    public ShapeModelObject getGisObject() {
        return gisObject;
    }

    @Override
    public List<GisPoint> getTranslationPoints() {
        // Needs at least two points, or the get calls throw. The midpoint averages each
        // coordinate: points (10, 20) and (12, 24) give (11, 22).
        List<GisPoint> points = gisObject.getPoints();

        //calculate the center point of the arrow
        GisPoint gisPoint = new GisPoint((points.get(0).latitude+points.get(1).latitude)/2, (points.get(0).longitude+points.get(1).longitude)/2);
        return Collections.singletonList(gisPoint);
    }

    @Override
    public void objectModifiedByEditor() {
        ILcd2DEditablePointList dEditablePointList = get2DEditablePointList();
        List<GisPoint> gisPoints = new ArrayList<>(dEditablePointList.getPointCount());
        // Copies the editor vertices in order, converting any point that is not lon/lat. The
        // GisPoint is built latitude first.
        for(int i = 0; i < dEditablePointList.getPointCount(); i++) {
            ILcdPoint point = dEditablePointList.getPoint(i);
            TLcdLonLatPoint lonLatPoint;
            if(point instanceof TLcdLonLatPoint) {
                lonLatPoint = (TLcdLonLatPoint) point;
            }
            else {
                lonLatPoint = new TLcdLonLatPoint(point);
            }
            gisPoints.add(new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon()));
        }
        // The whole point list is replaced rather than patched, so the model count always follows
        // the editor count.
        gisObject.setPoints(gisPoints);
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[] { gisObject }));
    }
    
    @Override
    public boolean isSymbolSupported() {
        return supported;
    }
    
    @Override
    public void setSymbolSupported(boolean symbolSupported) {
        supported = symbolSupported;
    }
    
    public boolean isMoved() {
        return isMoved;
    }

    public void setMoved(boolean moved) {
        this.isMoved = moved;
    }
    
}
