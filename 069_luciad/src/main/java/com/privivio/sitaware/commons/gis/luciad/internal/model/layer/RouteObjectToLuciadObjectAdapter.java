/*
 * Keeps a RouteSymbol's way points and a Luciad lon/lat polyline in step in both directions. From
 * model to map, the constructor and setUpdatedGisObject rebuild the polyline's point list from the
 * way points. From map to model, each point callback writes the change into the RouteSymbol and
 * then pushes the route through layerModel.updateObjects. objectModifiedByEditor compares point
 * counts to pick which callbacks to run. A ShapeModelObject that is not a RouteSymbol is rejected
 * with IllegalArgumentException.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter that implements Luciad interfaces for the route symbols
 */
public class RouteObjectToLuciadObjectAdapter extends TLcdLonLatPolyline 
    implements SymbolObjectToLuciadObjectAdapter, EditableObjectToLuciadObjectAdapter {
    
    private ShapeModelObject gisObject;
    
    private final SymbolLayerModel layerModel;
    
    private boolean supported = true;
    
    public RouteObjectToLuciadObjectAdapter(ShapeModelObject gisObject, final SymbolLayerModel layerModel) {
        super(getPoints(gisObject));
        
        this.gisObject = gisObject;
        this.layerModel = layerModel;
    }
    
    /**
     * Turns each way point, in order, into a lon/lat point. A null object or one that is not a
     * route throws before any point is read.
     */
    public static ILcd2DEditablePointList getPoints(ShapeModelObject gisObject) {
        if (gisObject != null && gisObject instanceof RouteSymbol) {
            RouteSymbol route = (RouteSymbol)gisObject;
            List <GisWayPoint> wayPoints = route.getPoints();
            ArrayList <TLcdLonLatPoint> lonlatPoints = new ArrayList <>();
            for (GisWayPoint gwp : wayPoints) {
                lonlatPoints.add(new TLcdLonLatPoint(gwp.getGisPoint().longitude, gwp.getGisPoint().latitude));
            }
            TLcdLonLatPoint[] pointsArray = lonlatPoints.toArray(new TLcdLonLatPoint[lonlatPoints.size()]);
            return new TLcd2DEditablePointList(pointsArray, false);
        } else {
            throw new IllegalArgumentException("Could not get way points from incorrect type of object");
        }
    }
    
    @Override
    public ShapeModelObject getGisObject() {
        return gisObject;
    }
    
    @Override
    public void setUpdatedGisObject(ShapeModelObject gisObject) {
        this.gisObject = gisObject;
        // The point list is replaced first, so the move below works on the new geometry. Its
        // target is the current focus point, so the shape stays where it already is.
        set2DEditablePointList(getPoints(gisObject));
        // This move is only a hack in order to force Luciad to notify that the polyline has been changed. 
        TLcdLonLatPoint lonLatPoint = new TLcdLonLatPoint(getFocusPoint());
        move2D(lonLatPoint.getLon(), lonLatPoint.getLat());
    }
    
    @Override
    public List<GisPoint> getTranslationPoints() {
        List<GisPoint> points = new ArrayList<>();
        // Returns the way points' GisPoints in route order, not the polyline's possibly edited
        // vertices.
        for (GisWayPoint wPoint : getWayPoints()) {
            points.add(wPoint.getGisPoint());
        }
        return points;
    }
         
    public List<GisWayPoint> getWayPoints() {
        if (gisObject != null && gisObject instanceof RouteSymbol) {
            RouteSymbol route = (RouteSymbol) gisObject;
            return route.getPoints();
        } else {
            throw new IllegalArgumentException("could not get way points from incorrect type of object");
        }
    }
         
    @Override
    public void objectModifiedByEditor() {
        RouteSymbol route = (RouteSymbol) gisObject;
        // When the editor list is longer, its last vertex is appended to the route. When it is
        // shorter, the route's last way point is dropped, whichever vertex was removed in the
        // editor.
        if (get2DEditablePointList().getPointCount() > route.getPoints().size()) {
            pointAppended();
        } else if (get2DEditablePointList().getPointCount() < route.getPoints().size()) {
            pointRemoved(route.getPoints().size() - 1);
        }
        
        // After an append or removal has evened the counts, every position is copied over, so a
        // middle removal still ends with correct coordinates. For example, with a route of 4 and
        // an editor list of 3, pointRemoved(3) runs, then pointsUpdated copies the 3 editor
        // positions. When the counts differ by two or more, this step is skipped.
        if (get2DEditablePointList().getPointCount() == route.getPoints().size()) {
            pointsUpdated();
        }
    }
    
    @Override
    public boolean isSymbolSupported() {
        return supported;
    }
    
    @Override
    public void setSymbolSupported(boolean symbolSupported) {
        supported = symbolSupported;
    }

    @Override
    public void pointInserted(int index) {
        // The editor list must already hold the new vertex at index. It is inserted into the route
        // at that same index.
        ILcdPoint lcdPoint = get2DEditablePointList().getPoint(index);
        GisPoint gisPoint = createGisPointFromAdapterPointIndex(lcdPoint);
        RouteSymbol route = (RouteSymbol)gisObject;
        route.insertPoint(index, gisPoint);
        // Each callback sends a one-element list holding the route, so the layer model sees the
        // change right away.
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{route}));
    }
    
    @Override
    public void pointAppended() {
        //get the last point in the point list.
        ILcdPoint lcdPoint = get2DEditablePointList().getPoint(get2DEditablePointList().getPointCount() - 1);
        GisPoint gisPoint = createGisPointFromAdapterPointIndex(lcdPoint);
        RouteSymbol route = (RouteSymbol)gisObject;
        route.appendPoint(gisPoint);
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{route}));
    }
        
    @Override
    public void pointsUpdated() {
        RouteSymbol route = (RouteSymbol)gisObject;
        // Sizes must match one to one, or the callback throws IllegalArgumentException instead of
        // writing partial data.
        if (get2DEditablePointList().getPointCount() != route.getPoints().size()) {
            throw new IllegalArgumentException("Updated points list doesn't match in size with existing points.");
        }
        List<GisPoint> updatedPoints = new ArrayList<>(this.get2DEditablePointList().getPointCount());
        for (int i = 0; i < get2DEditablePointList().getPointCount(); i++) {
            GisPoint newGisPoint = createGisPointFromAdapterPointIndex(get2DEditablePointList().getPoint(i));
            updatedPoints.add(newGisPoint);
        }
        
        route.updatePoints(updatedPoints);
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{route}));
    }
    
    @Override
    public void pointModified(int index) {
        RouteSymbol route = (RouteSymbol)gisObject;
        // Only the index reaches the route. No coordinates from the editor are passed on here.
        route.modifyPoint(index);
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{route}));
    }
    
    @Override
    public void pointRemoved(int index) {
        RouteSymbol route = (RouteSymbol)gisObject;
        route.removePoint(index);
        layerModel.updateObjects(Arrays.asList(new ShapeModelObject[]{route}));
    }

    /**
     * Despite its name, this takes a point, not an index. A point that is not already lon/lat is
     * converted, and the GisPoint is built latitude first.
     */
    private GisPoint createGisPointFromAdapterPointIndex(ILcdPoint lcdPoint) {
        TLcdLonLatPoint lonLatPoint;
        // Check instance at the moment of getting such point from the polyline
        if (lcdPoint instanceof TLcdLonLatPoint) {
            lonLatPoint = (TLcdLonLatPoint) lcdPoint;
        } else {
            lonLatPoint = new TLcdLonLatPoint(lcdPoint);
        }
        return new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon());
    }
}
