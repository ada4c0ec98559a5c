/*
 * Turns a mouse selection on the map into a selected object and a map position for it.
 * translateSelection narrows a click on a route to the waypoint icon under the cursor, or records
 * the nearest trace point on an honesty trace. getSelectionPoint picks a position on or near the
 * selected object by dispatching on its type to nearest-point helpers. Those helpers work in
 * TLcdLonLatPoint, whose constructor takes longitude first, while GisPoint takes latitude first,
 * so every hand-over between the two swaps the argument order. Pixel and world conversions go
 * through ConversionUtil and the given map panel, and the only shared state is the static
 * declutter filter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.geodesy.ILcdEllipsoid;
import com.luciad.reference.TLcdGeodeticReference;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdGXYContext;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.HonestyTracePoint;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.symbol.FreehandModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutterableObjectsFilter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RouteObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.WayPointIconManager;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Util class for ModelObject related stuff.
 */
public class ObjectInfoUtil {

    /**
     * Tested before any type check in both getSelectionPoint variants, so a declutterable object
     * always resolves to its label location, even if it also matches a later instanceof branch.
     */
    private static final Predicate<GisModelObject> isObjectDeclutterable = new DeclutterableObjectsFilter();

    /**
     * Returns either the object that was passed in or, for a route symbol, the waypoint whose icon
     * lies under the mouse. An honesty trace is returned unchanged but gets its selected point
     * updated as a side effect.
     */
    public static <T extends GisModelObject> T translateSelection(T selectedObject, GisLayer<T> layer, GisMouseEvent e, TLcdMapJPanel mapPanel) {
        if (isRouteSymbol(selectedObject)) {
            // Unchecked casts: a route symbol is assumed to sit in a BasicLayer whose adapter is a
            // RouteObjectToLuciadObjectAdapter, and any other layer or adapter class would throw
            // ClassCastException here or at the route cast below.
            BasicLayer<T, ModelObjectToLuciadObjectAdapter<T>> basicLayer = (BasicLayer<T, ModelObjectToLuciadObjectAdapter<T>>) layer;
            // The context ties the panel to this layer so that waypoint model coordinates can be
            // projected into the same pixel space as the mouse event.
            TLcdGXYContext context = new TLcdGXYContext(mapPanel, basicLayer);
            ModelObjectToLuciadObjectAdapter<T> adapter = basicLayer.getLuciadObjectFromDomainObject(selectedObject);

            // The waypoint icon size in pixels serves as the hit box around each projected
            // waypoint.
            int height = WayPointIconManager.getWayPointIconHeight();
            int width = WayPointIconManager.getWayPointIconWidth();

            RouteObjectToLuciadObjectAdapter route = (RouteObjectToLuciadObjectAdapter) adapter;

            int index = calculateNearestPointWithinDistance(route.getWayPoints(),
                    e.getMouseEvent().getPoint(),
                    height, width, context);
            // -1 means no waypoint icon was hit, so the route itself stays selected.
            if (index != -1) {
                // The waypoint is cast to T, so the caller receives a GisWayPoint where it passed
                // in a route symbol.
                return (T) route.getWayPoints().get(index);
            }
        } else if (selectedObject instanceof HonestyTraceGisModelObject) {
            setSelectedPointForHonestyTrace((HonestyTraceGisModelObject) selectedObject, e);
        }
        return selectedObject;
    }

    /**
     * Snaps the click to a point of the selected object, using a rule chosen by type. Branch order
     * matters: declutterable objects are caught first, and an object matching none of the types
     * falls back to the three-argument overload, which may return null.
     */
    public static GisPoint getSelectionPoint(GisModelObject object, GisLayer<?> layer, GisPoint eventGisPoint, TLcdMapJPanel mapPanel) {
        // All needed in lon lat
        TLcdLonLatPoint resultPoint;
        // GisPoint keeps separate latitude and longitude fields, which are re-ordered into
        // longitude-first form here.
        TLcdLonLatPoint eventPoint = new TLcdLonLatPoint(eventGisPoint.longitude, eventGisPoint.latitude);

        if (isObjectDeclutterable.test(object)) {
            // The label location comes back in view pixels and is converted back to lon/lat so all
            // branches yield the same kind of point.
            resultPoint = convertAwtToLonLat(mapPanel, ObjectLabelUtil.getLabelLocation(object, layer, mapPanel));
        } else if (object instanceof SymbolModelObject) {
            resultPoint = getNearestPointForSymbolObject((SymbolModelObject) object, eventPoint, mapPanel);
        } else if (object instanceof FreehandModelObject) {
            resultPoint = getNearestPointForFreehandObject((FreehandModelObject) object, eventPoint);
        } else if (object instanceof RouteSymbol) {
            resultPoint = getNearestPointForRouteSymbol((RouteSymbol) object, eventPoint);
        }else if (object instanceof TerrainAnalysisGisModelObject) {
            resultPoint = getNearestPointForTerrainAnalysisSymbol((TerrainAnalysisGisModelObject) object, eventPoint);
        }else if (object instanceof RangeRingsGisModelObject) {
            // Range rings keep the exact click position rather than snapping to any geometry.
            resultPoint = eventPoint;
        } else if (object instanceof HonestyTraceGisModelObject) {
            resultPoint = getNearestPointForHonestyTraceSymbol((HonestyTraceGisModelObject) object, eventPoint);
        } else {
            // When all earlier possibilities don't apply we fall back to the object's own selection point
            return getSelectionPoint(object, layer, mapPanel);
        }
        // Swaps back to GisPoint's latitude-first constructor.
        return new GisPoint(resultPoint.getLat(), resultPoint.getLon());
    }

    /**
     * Finds the trace point nearest to the click and stores it on the trace object, which is how
     * translateSelection hands that choice back to the caller.
     */
    private static void setSelectedPointForHonestyTrace(HonestyTraceGisModelObject honestyTrace, GisMouseEvent e) {
        TLcdLonLatPoint eventPoint = new TLcdLonLatPoint(e.getLon(), e.getLat());
        HonestyTracePoint nearestPoint = getNearestHonestyTracePoint(honestyTrace, eventPoint);
        honestyTrace.setSelectedPoint(nearestPoint);
    }

    private static HonestyTracePoint getNearestHonestyTracePoint(HonestyTraceGisModelObject object, TLcdLonLatPoint eventPoint) {
        // The GisPoint list is built in the same order as getPoints, so the index found below
        // addresses the matching HonestyTracePoint directly.
        List<GisPoint> gisPoints = object.getPoints().stream()
                .map(honestyTracePoint -> new GisPoint(honestyTracePoint.getLatitude(), honestyTracePoint.getLongitude()))
                .collect(Collectors.toList());
        int pointIndex = MathUtil.calculateNearestPoint(ConversionUtil.convertGisPointsToLuciadPoints(gisPoints),
                eventPoint);
        return object.getPoints().get(pointIndex);
    }

    private static TLcdLonLatPoint getNearestPointForHonestyTraceSymbol(HonestyTraceGisModelObject object, TLcdLonLatPoint eventPoint) {
        HonestyTracePoint point = getNearestHonestyTracePoint(object, eventPoint);
        return new TLcdLonLatPoint(point.getLongitude(), point.getLatitude());
    }

    private static TLcdLonLatPoint getNearestPointForRouteSymbol(RouteSymbol object, TLcdLonLatPoint eventPoint) {
        TLcdLonLatPoint resultPoint = new TLcdLonLatPoint();
        // Projects the click onto the route drawn as a polyline through its waypoints, so the
        // result can lie between two waypoints; the helper writes the result into resultPoint,
        // which is then returned.
        List<TLcdLonLatPoint> points = object.getPoints().stream().map(point -> new TLcdLonLatPoint(point.getGisPoint().longitude, point.getGisPoint().latitude)).collect(Collectors.toList());
        MathUtil.calculateNearestPointOnPolyline(points, eventPoint, resultPoint);
        return resultPoint;
    }

    /**
     * A freehand object holds several strokes. The click is first projected onto each stroke, and
     * the candidate closest to the click wins. For example, candidates lying 3 and 1 units away
     * from the click select the second stroke's point.
     */
    private static TLcdLonLatPoint getNearestPointForFreehandObject(FreehandModelObject object, TLcdLonLatPoint eventPoint) {
        List<TLcdLonLatPoint> points = new ArrayList<>();

        for (List<GisPoint> list : object.getPoints()) {
            List<TLcdLonLatPoint> innerList = new ArrayList<>();
            // A fresh point per stroke is needed because each one is filled separately and kept in
            // the candidate list.
            TLcdLonLatPoint innerPoint = new TLcdLonLatPoint();

            innerList.addAll(list.stream().map(point -> new TLcdLonLatPoint(point.longitude, point.latitude)).collect(Collectors.toList()));

            MathUtil.calculateNearestPointOnPolyline(innerList, eventPoint, innerPoint);

            points.add(innerPoint);
        }

        int index = MathUtil.calculateNearestPoint(points, eventPoint);

        return points.get(index);
    }

    /**
     * Symbol-code checks come before the geometry-type checks, so a generic shape area is handled
     * as a closed line even when its type is linear. Several cases simply return the click
     * position unchanged.
     */
    private static TLcdLonLatPoint getNearestPointForSymbolObject(SymbolModelObject object, TLcdLonLatPoint eventPoint, TLcdMapJPanel mapPanel) {
        // Without a symbol code, none of the code-based rules can be applied, so the click itself
        // is used.
        if (object.getSymbolCode() == null) {
            return eventPoint;
        }

        String symbolCode = object.getSymbolCode().getSymbolCode();
        TLcdLonLatPoint resultPoint;

        // Text Boxes and areas
        if (GisSymbolsUtil.isTextArea(symbolCode)) {
            resultPoint = eventPoint;
        } else if (GisSymbolsUtil.isGenericShapeArea(symbolCode)) {
            // Hack for enabling edit vertices
            resultPoint = getNearestPointForClosedLine(object, eventPoint);
        } else if (GisSymbolsUtil.isFireSupportGunTargetLine(symbolCode + object.getSymbolCode().getSubtypeSymbolCode())) {
            resultPoint = eventPoint;
        } else // Normal lines and areas
            if (object.getType().isLinearType()) {
                resultPoint = getNearestPointForLine(object, eventPoint);
            } // Points (2d symbols)
            else if (object.getType().isPointType()) {
                resultPoint = getNearestPointForPoints(object, eventPoint);
            } else // Circles
                if (SymbolModelObjectType.CIRCLE == object.getType()) {
                    // Tactical graphics task circles are snapped in screen pixels; all other
                    // circles are snapped on the WGS84 ellipsoid.
                    if (isTacticalGraphicsTask(object)) {
                        resultPoint = getNearestPointForAwtCircle(object, eventPoint, mapPanel);
                    } else {
                        resultPoint = getNearestPointForGeoCircle(object, eventPoint);
                    }
                } else // All not handled above
                {
                    resultPoint = eventPoint;
                }

        return resultPoint;
    }

    /**
     * Point-type symbols snap to their nearest vertex rather than to any segment between vertices.
     */
    private static TLcdLonLatPoint getNearestPointForPoints(SymbolModelObject object, TLcdLonLatPoint eventPoint) {
        List<TLcdLonLatPoint> points = getLonLatPointsFromObject(object);

        return getNearestPointForPoints(points, eventPoint);
    }

    private static TLcdLonLatPoint getNearestPointForPoints(List<TLcdLonLatPoint> points, TLcdLonLatPoint eventPoint) {
        int index = MathUtil.calculateNearestPoint(points, eventPoint);

        return points.get(index);
    }

    private static TLcdLonLatPoint getNearestPointForClosedLine(SymbolModelObject object, TLcdLonLatPoint eventPoint) {
        List<TLcdLonLatPoint> points = getLonLatPointsFromObject(object);
        // Appending the first vertex adds the closing segment; for a square A, B, C, D the list
        // becomes A, B, C, D, A, so edge D–A can be hit too. The list is a new copy, so the object
        // is not changed, and an empty list throws IndexOutOfBoundsException here.
        points.add(points.get(0)); //Close the line
        TLcdLonLatPoint resultPoint = new TLcdLonLatPoint();
        MathUtil.calculateNearestPointOnPolyline(points, eventPoint, resultPoint);
        return resultPoint;
    }

    private static TLcdLonLatPoint getNearestPointForLine(SymbolModelObject object, TLcdLonLatPoint eventPoint) {
        List<TLcdLonLatPoint> points = getLonLatPointsFromObject(object);

        return getNearestPointForLine(points, eventPoint);
    }

    private static TLcdLonLatPoint getNearestPointForLine(List<TLcdLonLatPoint> points, TLcdLonLatPoint eventPoint) {
        TLcdLonLatPoint resultPoint = new TLcdLonLatPoint();

        MathUtil.calculateNearestPointOnPolyline(points, eventPoint, resultPoint);

        return resultPoint;
    }

    private static List<TLcdLonLatPoint> getLonLatPointsFromObject(SymbolModelObject object) {
        List<TLcdLonLatPoint> points = new ArrayList<>();
        for (GisPoint point : object.getPoints()) {
            points.add(new TLcdLonLatPoint(point.longitude, point.latitude));
        }
        return points;
    }

       /**
        * The same longitude-first conversion, overloaded for terrain analysis objects.
        */
       private static List<TLcdLonLatPoint> getLonLatPointsFromObject(TerrainAnalysisGisModelObject object) {
        List<TLcdLonLatPoint> points = new ArrayList<>();
        for (GisPoint point : object.getPoints()) {
            points.add(new TLcdLonLatPoint(point.longitude, point.latitude));
        }
        return points;
    }

    /**
     * Point 0 is the center and point 1 any point on the rim. The click is projected onto the
     * circle in pixel space. Example: center (100,100), rim point (130,140) gives a radius of 50;
     * a click at (100,200) gives radiusOfEvent 100, sinA 0 and cosA 1, so the result is (100,150).
     */
    private static TLcdLonLatPoint getNearestPointForAwtCircle(SymbolModelObject object, TLcdLonLatPoint eventPoint, TLcdMapJPanel mapPanel) {
        Point eventPointAwt = convertLonLatToAwt(eventPoint, mapPanel);

        List<TLcdLonLatPoint> points = getLonLatPointsFromObject(object);
        Point centerPointAwt = convertLonLatToAwt(points.get(0), mapPanel);
        Point radiusPointAwt = convertLonLatToAwt(points.get(1), mapPanel);

        double xc = centerPointAwt.getX();
        double yc = centerPointAwt.getY();
        double xr = radiusPointAwt.getX();
        double yr = radiusPointAwt.getY();
        double xe = eventPointAwt.getX();
        double ye = eventPointAwt.getY();

        double radiusOfCircle = Math.sqrt((xc - xr) * (xc - xr) + (yc - yr) * (yc - yr));
        double radiusOfEvent = Math.sqrt((xe - xc) * (xe - xc) + (ye - yc) * (ye - yc));
        double sinA = (xe - xc) / radiusOfEvent;
        double cosA = (ye - yc) / radiusOfEvent;

        // x, y is the point on the circle in the direction of the event point
        double x = radiusOfCircle * sinA + xc;
        double y = radiusOfCircle * cosA + yc;
        // The pixel coordinates are truncated to int before being converted back, so the result
        // can be off by up to one pixel.
        return convertAwtToLonLat(mapPanel, new Point((int) x, (int) y));
    }

    private static TLcdLonLatPoint convertAwtToLonLat(TLcdMapJPanel mapPanel, Point point) {
        GisPoint gisPoint = ConversionUtil.convertViewPointToGisPoint(point, mapPanel);
        return new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
    }

    /**
     * Goes from lon/lat to world coordinates and then to view pixels, using the panel's current
     * projection and zoom.
     */
    private static Point convertLonLatToAwt(TLcdLonLatPoint point, TLcdMapJPanel mapPanel) {
        return ConversionUtil.convertWorldPointToViewPoint(ConversionUtil.convertGisPointToWorldPoint(point, mapPanel), mapPanel);
    }

    private static TLcdLonLatPoint getNearestPointForGeoCircle(SymbolModelObject object, TLcdLonLatPoint eventPoint) {
        List<TLcdLonLatPoint> points = getLonLatPointsFromObject(object);
        return getNearestPointForGeoCircle(points, eventPoint);
    }

    /**
     * Point 0 is the center and point 1 sets the radius as a geodesic distance. The result lies at
     * that distance from the center along the azimuth toward the click, so it sits on the circle
     * in the click's direction.
     */
    private static TLcdLonLatPoint getNearestPointForGeoCircle(List<TLcdLonLatPoint> points, TLcdLonLatPoint eventPoint) {
        TLcdLonLatPoint centerPoint = points.get(0);
        TLcdLonLatPoint radiusPoint = points.get(1);

        TLcdGeodeticReference reference = ConversionUtil.WGS84_REFERENCE;
        ILcdEllipsoid ellipsoid = reference.getGeodeticDatum().getEllipsoid();

        // The azimuth is converted to degrees before being passed to geodesicPointSFCT below.
        double azimuth = Math.toDegrees(ellipsoid.forwardAzimuth2D(centerPoint.getLon(), centerPoint.getLat(), eventPoint.getLon(), eventPoint.getLat()));
        double distance = ellipsoid.geodesicDistance(centerPoint, radiusPoint);

        TLcdLonLatPoint touchedPoint = new TLcdLonLatPoint();
        // The SFCT call writes its result into touchedPoint instead of returning a new point.
        ellipsoid.geodesicPointSFCT(centerPoint, distance, azimuth, touchedPoint);
        return touchedPoint;
    }

    /**
     * Get the selection-point of the given model object. For declutterable objects this is the label location,
     * otherwise the position or first point of the object. {@code null} is returned if the object type is not handled.
     *
     * @param object the model object
     * @param layer the layer the object belongs to
     * @param mapPanel the map panel in which the object is located
     *
     * @return the selection-point of the object
     */
    public static GisPoint getSelectionPoint(GisModelObject object, GisLayer<?> layer, TLcdMapJPanel mapPanel) {
        return getGisPoint(object, layer, mapPanel);
    }

    /**
     * Returns the index of the first waypoint in list order whose projected icon area, together
     * with the constant 20, contains toPoint, not necessarily the closest one. Simple points are
     * skipped, and -1 is returned when nothing is hit or the list is empty.
     */
    public static int calculateNearestPointWithinDistance(List<GisWayPoint> points, Point toPoint, int height,
            int width, ILcdGXYContext context) {
        for (int i = 0; i < points.size(); i++) {
            if (isWayPoint(points.get(i))) {
                ILcdPoint point = new TLcdLonLatPoint(points.get(i).getGisPoint().longitude, points.get(i).getGisPoint().latitude);
                Point fromPoint = ConversionUtil.convertModelPointToViewPoint(point, context);
                if (MathUtil.isPointWithinRange(toPoint, fromPoint, height, width, 20)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * A missing simple-point property counts as a real waypoint; only an explicit true excludes
     * it. The property value is cast to Boolean and unboxed.
     */
    private static boolean isWayPoint(GisWayPoint gisWayPoint) {
        return gisWayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT) == null ||
                !(Boolean) gisWayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT);
    }

    /**
     * Only shape objects that have a symbol code classified as a route are treated as routes.
     */
    private static boolean isRouteSymbol(GisModelObject object) {
        if (!(object instanceof ShapeModelObject)) {
            return false;
        }
        ShapeModelObject shapeModelObject = (ShapeModelObject) object;
        return shapeModelObject.getSymbolCode() != null &&
                GisSymbolsUtil.isRoute(shapeModelObject.getSymbolCode().getSymbolCode());
    }

    private static boolean isTacticalGraphicsTask(SymbolModelObject object) {
        return object != null &&
                object.getSymbolCode() != null &&
                GisSymbolsUtil.isTacticalGraphicsTask(object.getSymbolCode().getSymbolCode());
    }

    /**
     * Checked in order, with the declutter label first. Distance and terrain analysis objects use
     * their first point, and a type matching no branch leaves the result null.
     */
    private static GisPoint getGisPoint(GisModelObject selectedObject, GisLayer<?> layer, TLcdMapJPanel mapPanel) {
        GisPoint point = null;
        if (isObjectDeclutterable.test(selectedObject)) {
            Point labelLocation = ObjectLabelUtil.getLabelLocation(selectedObject, layer, mapPanel);
            TLcdLonLatPoint lonLatLabelLocation = convertAwtToLonLat(mapPanel, labelLocation);
            point = new GisPoint(lonLatLabelLocation.getLat(), lonLatLabelLocation.getLon());
        } else if (selectedObject instanceof ShapeModelObject) {
            ShapeModelObject shape = (ShapeModelObject) selectedObject;
            point = new GisPoint(shape.getPosition().latitude, shape.getPosition().longitude);
        } else if (selectedObject instanceof RealtimeGisObject) {
            RealtimeGisObject track = (RealtimeGisObject) selectedObject;
            point = new GisPoint(track.getPosition().latitude, track.getPosition().longitude);
        } else if (selectedObject instanceof GisWayPoint) {
            GisWayPoint gwp = (GisWayPoint) selectedObject;
            point = new GisPoint(gwp.getGisPoint().latitude, gwp.getGisPoint().longitude);
        } else if (selectedObject instanceof DistanceGisModelObject) {
            DistanceGisModelObject distanceObject = (DistanceGisModelObject) selectedObject;
            point = distanceObject.getPoints().get(0);
        }else if (selectedObject instanceof TerrainAnalysisGisModelObject) {
            TerrainAnalysisGisModelObject tea = (TerrainAnalysisGisModelObject) selectedObject;
            point = tea.getPoints().get(0);
        }
        else if (selectedObject instanceof RangeRingsGisModelObject) {
            RangeRingsGisModelObject rangeRing = (RangeRingsGisModelObject) selectedObject;
            point = rangeRing.getGisPoint();
        }
        return point;
    }



    /**
     * Highest-point and area-of-sight analyses keep the click position, line-of-sight snaps it
     * onto its polyline, and any other type returns null.
     */
    private static TLcdLonLatPoint getNearestPointForTerrainAnalysisSymbol(TerrainAnalysisGisModelObject teaGisObject,
            TLcdLonLatPoint eventPoint) {
        TLcdLonLatPoint resultPoint = null;

        List<TLcdLonLatPoint> points = getLonLatPointsFromObject(teaGisObject);
        
        switch (teaGisObject.getType()) {
            case HIGHEST_POINTS:
            case AREA_OF_SIGHT:
                resultPoint = eventPoint;
                break;
            case LINE_OF_SIGHT:
                resultPoint = getNearestPointForLine(points, eventPoint);
                break;

        }
        
        return resultPoint;
    }

}
