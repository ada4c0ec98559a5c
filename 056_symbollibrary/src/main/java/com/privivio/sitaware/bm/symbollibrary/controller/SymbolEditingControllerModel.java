package com.privivio.sitaware.bm.symbollibrary.controller;

import com.privivio.sitaware.bm.symbollibrary.FreehandGisObject;
import com.privivio.sitaware.bm.symbollibrary.GisWayPointImpl;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.interaction.controller.model.ObjectEditingControllerModel;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Editing controller model for symbols.
 */
public class SymbolEditingControllerModel implements ObjectEditingControllerModel<ShapeModelObject> {

    private ShapeModelObject selectedObject;
    private GisLayer<ShapeModelObject> layer;

    /**
     * Creates symbol editing controller model with given symbol to edit.
     * @param selectedObject symbol to edit
     * @param layer layer of the symbol
     */
    public SymbolEditingControllerModel(ShapeModelObject selectedObject, GisLayer<ShapeModelObject> layer) {
        this.selectedObject = selectedObject;
        this.layer = layer;
    }

    public GisLayer<ShapeModelObject> getLayer()
    {
        return layer;
    }

    @Override
    public ShapeModelObject getObject()
    {
        return selectedObject;
    }

    /**
     * Creates list of backup points needed in case original points need to be restored after point modification.
     *
     * @return backup points, or null if the object is not a route
     */
    public List createBackupPoints()
    {
        // Non-routes get null, not an empty list, so callers must check for null before iterating.
        List backupPoints = null;
        if (getObject() instanceof RouteSymbol)
        {
            backupPoints = new ArrayList<>();
            for (GisWayPoint wp : ((RouteSymbol) getObject()).getPoints())
            {
                // Each waypoint goes into a new GisWayPointImpl instead of reusing the route's own
                // instance, so the list can serve to restore points later.
                GisWayPoint newWayPoint = new GisWayPointImpl(wp);
                backupPoints.add(newWayPoint);
            }
        }

        return backupPoints;
    }

    /**
     * Returns all points of the edited object.
     */
    public List<GisPoint> getObjectPoints() {
        // Flattens freehand strokes in order and loses the stroke boundaries: strokes of 3 and 2
        // points give 5 points. Any other object type gives an empty list.
        List<GisPoint> gisPoints = new ArrayList<>();
        if (getObject() instanceof RouteSymbol) {
            for (GisWayPoint wayPoint : ((RouteSymbol)getObject()).getPoints()) {
                gisPoints.add(wayPoint.getGisPoint());
            }
        } else if (getObject() instanceof SymbolGisObject) {
            gisPoints.addAll(((SymbolGisObject) getObject()).getPoints());
        } else if (getObject() instanceof FreehandGisObject) {
            for (List<GisPoint> strokes : ((FreehandGisObject) getObject()).getPoints()) {
                gisPoints.addAll(strokes);
            }
        }

        return gisPoints;
    }

    /**
     * Checks if point can be removed from the route.
     * @return true if point can be removed, otherwise false.
     * @param index index of point that is checked.
     */
    public boolean canRemovePoint(int index) {
        // Only routes qualify. The first and last points are never removable. An interior point is
        // removable only when it is not marked simple, which is the exact opposite of
        // canModifyPoint for interior points.
        boolean result = false;
        if (isPointEditingSupported()) {
            ShapeModelObject object = getObject();
            if (object instanceof RouteSymbol) {
                RouteSymbol route = (RouteSymbol)object;
                // The endpoint check short-circuits before get. Any other index outside the route
                // fails inside get.
                result = !isRouteExtremePoint(route, index) &&
                        !isRouteWayPointSimple(route.getPoints().get(index));
            }
        }
        return result;
    }

    /**
     * Checks if marker can be moved.
     * @return true if can be moved, otherwise false.
     * @param index index of point that is checked.
     */
    public boolean canModifyPoint(int index) {
        boolean result = false;
        if (isPointEditingSupported()) {
            ShapeModelObject object = getObject();
            if (object instanceof RouteSymbol) {
                RouteSymbol route = (RouteSymbol)object;
                // Simple interior points can be moved but not removed. Endpoints can do neither.
                result = !isRouteExtremePoint(route, index) && isRouteWayPointSimple(route.getPoints().get(index));
            }
        }
        return result;
    }

    /**
     * Checks if point can be added.
     * @return true if point can be added, otherwise false.
     */
    public boolean canAddPoint() {
        return isPointEditingSupported();
    }

    /**
     * Indicates if shape points can be edited. Only routes support point editing.
     * @return true if shape point editing is supported, otherwise false.
     */
    @Override
    public boolean isPointEditingSupported() {
        return getObject() instanceof RouteSymbol;
    }

    private boolean isRouteWayPointSimple(GisWayPoint wayPoint) {
        Object property = wayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT);
        // A missing or non-Boolean property counts as not simple.
        return (property instanceof Boolean) && ((Boolean)property);
    }

    private boolean isRouteExtremePoint(RouteSymbol route, int index) {
        // For a route of 4 points, indices 0 and 3 are extreme. In a one-point route, index 0 is
        // both ends.
        return (index == 0) || (route.getPoints().size() - 1 == index);
    }
}
