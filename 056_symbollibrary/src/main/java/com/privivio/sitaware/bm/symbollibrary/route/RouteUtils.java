/*
 * Static helpers that move route data between three forms: GPX DOM routes (RteType/WptType), GIS
 * route symbols (RouteSymbol/GisWayPoint) and model-layer domain objects (Route, RoutePoint,
 * WayPoint). simplify thins a GPX route through GeoTools and then moves the names and descriptions
 * of dropped named points onto the nearest kept point. The two GPX conversions carry a
 * WAYPOINT_SIMPLE_POINT flag, so unnamed intermediate points stay unnamed in both directions.
 * saveWayPoints pulls edits from the waypoint UI boxes into the model points. It then rebuilds the
 * selected GIS object's point list, reusing existing GIS points whose coordinates match in order.
 */
package com.privivio.sitaware.bm.symbollibrary.route;

import com.privivio.sitaware.bm.symbollibrary.ExportToGPXUtils;
import com.privivio.sitaware.bm.symbollibrary.GisWayPointImpl;
import com.privivio.sitaware.bm.symbollibrary.RouteGisObject;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.GpxType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.RteType;
import com.privivio.sitaware.bm.symbollibrary.gpx.dom.WptType;
import com.privivio.sitaware.bm.symbollibrary.route.view.WayPointVBox;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.commons.uilibrary.dialog.UIAlerts;
import com.privivio.sitaware.framework.persistencestorage.DataType;
import com.privivio.sitaware.framework.persistencestorage.PersistenceStorage;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.DomainObjectFactory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RouteLine;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointType;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class RouteUtils {

    /**
     * Written as the creator of every GpxType built by convertFromGisObjectToDOM.
     */
    public static final String GPX_CREATOR = "Sitaware Frontline";

    /**
     * Needs at least one route point, because get(0) on an empty list throws. The first and last
     * original WptType objects are always kept as they are, so their name and desc survive. With a
     * one-point route that single object is added twice.
     */
    public static RteType simplify(RteType route, GeoTools geoTools, int distanceTolerance) {
        List<GisPoint> original = new ArrayList();

        for(WptType gwp : route.getRtept()) {
            original.add(new GisPoint(gwp.getLat().doubleValue(), gwp.getLon().doubleValue()));
        }

        List<GisPoint> simplified = geoTools.simplifyPolyLine(original, distanceTolerance);

        RteType simplifiedRoute = new RteType();
        simplifiedRoute.setName(route.getName());

        simplifiedRoute.getRtept().add(route.getRtept().get(0));
        List<WptType> foundWayPoints = new ArrayList();
        foundWayPoints.add(route.getRtept().get(0));

        // The first and last simplified points are skipped because the endpoints come straight
        // from the original route. If simplified has 5 points, only indexes 1 to 3 are mapped;
        // with fewer than 3, only the endpoints remain.
        for(int index = 1; index < simplified.size() - 1; index++) {
            GisPoint gisPoint = simplified.get(index);
            // Maps each interior simplified point back to the original WptType with equal
            // coordinates. Matched originals are recorded in foundWayPoints, so they are not
            // reported as lost.
            simplifiedRoute.getRtept().add(getWayPointByGisPointFromRoute(gisPoint, route, foundWayPoints));
        }

        simplifiedRoute.getRtept().add(route.getRtept().get(route.getRtept().size() - 1));
        foundWayPoints.add(route.getRtept().get(route.getRtept().size() - 1));

        // Lost points are the named or described originals that are absent from foundWayPoints.
        List<WptType> lostWayPoints = getLostWayPoints(foundWayPoints, route.getRtept());

        // Each lost point's name and desc overwrite those of its nearest kept point. If two lost
        // points share the same nearest point, the later one in route order wins.
        injectLostPointsIntoRoute(lostWayPoints, simplifiedRoute, geoTools);
        
        return simplifiedRoute;
    }

    /**
     * The kept endpoints and matched points are the same objects as in the input route, so setting
     * their name and desc also changes the caller's original route.
     */
    private static void injectLostPointsIntoRoute(final List<WptType> lostWayPoints, final RteType simplifiedRoute, GeoTools geoTools) {
        for(WptType lostPoint : lostWayPoints) {
            WptType matchedPoint =  getClosestRoutePoint(lostPoint, simplifiedRoute.getRtept(), geoTools);

            if(matchedPoint != null) {
                matchedPoint.setName(lostPoint.getName());
                matchedPoint.setDesc(lostPoint.getDesc());
            }
        }
    }

    /**
     * Linear scan with strict less-than, so on equal distances the earliest point in the list
     * wins. Returns null when totalPoints is empty.
     */
    private static WptType getClosestRoutePoint(final WptType lostPoint, final List<WptType> totalPoints, final GeoTools geoTools) {
        WptType matched = null;

        GisPoint lostGisPoint = new GisPoint(lostPoint.getLat().doubleValue(), lostPoint.getLon().doubleValue());

        double minDistance = Double.MAX_VALUE;

        for(WptType point : totalPoints) {
            double currentDistance = geoTools.getGeodesicDistance(lostGisPoint, new GisPoint(point.getLat().doubleValue(), point.getLon().doubleValue()));

            if (currentDistance < minDistance) {
                minDistance = currentDistance;
                matched = point;
            }
        }

        return matched;
    }

    /**
     * Keeps the order of totalPoints, which decides which lost point is applied last in
     * injectLostPointsIntoRoute.
     */
    private static List<WptType> getLostWayPoints(final List<WptType> foundPoints, final List<WptType> totalPoints) {
        List<WptType> lostPoints = new ArrayList();
        for(WptType point : totalPoints) {
            if(!foundPoints.contains(point)) {
                if(isWayPoint(point)) {
                    lostPoints.add(point);
                }
            }
        }
        return lostPoints;
    }
    
    /**
     * Equality is whatever GisPoint.equals decides for the two coordinate pairs. If no original
     * point matches, the result is a fresh WptType with only lat and lon set, and it is not added
     * to foundWayPoints.
     */
    private static WptType getWayPointByGisPointFromRoute(GisPoint gisPoint, RteType route, final List<WptType> foundWayPoints) {
        WptType foundPoint = new WptType();
        
        foundPoint.setLat(BigDecimal.valueOf(gisPoint.latitude));
        foundPoint.setLon(BigDecimal.valueOf(gisPoint.longitude));
        
        for(WptType searchedPoint : route.getRtept()) {
            GisPoint foundGisPoint = new GisPoint(searchedPoint.getLat().doubleValue(), searchedPoint.getLon().doubleValue());
            if(foundGisPoint.equals(gisPoint)) {
                foundWayPoints.add(searchedPoint);
                return searchedPoint;
            }
        }
        
        return foundPoint;
    }

    
    /**
     * Marks a point as simple only when it is neither first nor last and has no name or desc.
     * Example for four points where only the third is named: index 0 not simple, 1 simple, 2 not
     * simple, 3 not simple.
     */
    public static RouteSymbol convertFromDOMToGisObject(RteType route, GisSymbolCode gisSymbolCode) {
        List<GisWayPoint> wayPoints = new ArrayList(route.getRtept().size());

        RouteSymbol routeSymbol = new RouteGisObject(null, wayPoints, gisSymbolCode, null);

        routeSymbol.setSymbolProperty(SymbolProperty.ROUTE_NAME, route.getName());

        int index = 0;
        for(WptType wayPointType : route.getRtept()) {

            GisPoint gisPoint = new GisPoint(wayPointType.getLat().doubleValue(), wayPointType.getLon().doubleValue());
            GisWayPoint gisWayPoint = new GisWayPointImpl(gisPoint, null, null, wayPointType.getName(), wayPointType.getDesc(), null);
            boolean simple = index != 0 && index != route.getRtept().size() - 1 && !isWayPoint(wayPointType);
            gisWayPoint.setWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT, simple);

            wayPoints.add(gisWayPoint);
            index++;
        }
        return routeSymbol;
    }

    /**
     * Tests only for null, so an empty string still counts as a way point.
     * convertFromGisObjectToDOM relies on this when it writes "" for unnamed non-simple points.
     */
    private static boolean isWayPoint(WptType wayPoint) {
        return wayPoint.getDesc() != null || wayPoint.getName() != null;
    }

    /**
     * The storage callback is given to createOutputStream before writing, so write errors reach
     * it. The result is true only if saveGPX succeeds and the callback recorded no error.
     */
    public static boolean exportToGPX(RouteSymbol route, PersistenceStorage storage, String dirName, String fileName) {
        ExportToGPXUtils.StorageCallback callback = new ExportToGPXUtils.StorageCallback();

        OutputStream outputStream = storage.createOutputStream(DataType.USER_DATA, dirName, fileName, callback);
        GPXExporter exporter = new GPXExporter(outputStream);

        return exporter.saveGPX(convertFromGisObjectToDOM(route)) && !callback.hasError();
    }

    public static GpxType convertFromGisObjectToDOM(RouteSymbol route) {
        RteType converted = new RteType();

        for(GisWayPoint gwp : route.getPoints()) {
            WptType wayPoint = new WptType();
            wayPoint.setLat(BigDecimal.valueOf(gwp.getGisPoint().latitude));
            wayPoint.setLon(BigDecimal.valueOf(gwp.getGisPoint().longitude));
            // Simple points pass their comment through, so a null leaves desc unset. Non-simple
            // points with a null comment get "" instead, so isWayPoint still sees them as way
            // points when the file is read back.
            wayPoint.setDesc((isSimplePoint(gwp) || gwp.getComment() != null) ? gwp.getComment() : "");
            // The same rule as for desc is applied to the name.
            wayPoint.setName((isSimplePoint(gwp) || gwp.getName() != null) ? gwp.getName() : "");
            converted.getRtept().add(wayPoint);
        }

        converted.setName(route.getRouteName());

        GpxType gpx = new GpxType();
        gpx.getRte().add(converted);
        gpx.setVersion(gpx.getVersion());
        gpx.setCreator(GPX_CREATOR);

        return gpx;
    }

    /**
     * A missing or non-Boolean property counts as not simple.
     */
    private static boolean isSimplePoint(GisWayPoint point) {
        Object isSimplePoint = point.getWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT);
        return (isSimplePoint instanceof Boolean && (Boolean)isSimplePoint == true);
    }
    
    /**
     * Method for updating a way point that is part of model layer (a domain object),
     *  with all extra data from another way point (a domain object). 
     * @param from the way point to take data from
     * @param to the way point to fill with data
     */
    public static void updateWayPoint(WayPoint from, WayPoint to) {
        // Copies only the comment, name, ETA and type; coordinates are left unchanged.
        to.setComment(from.getComment());
        to.setWayPointName(from.getWayPointName());
        to.setEstimatedArrivalTime(from.getEstimatedArrivalTime());
        to.setWayPointType(from.getWayPointType());
    }
    
    /**
     * March speed is the only Route field transferred.
     */
    public static void updateRoute(Route from, Route to) {
        to.setMarchSpeed(from.getMarchSpeed());
    }

    /**
     * Builds a new Route from the getter values of the given one; march speed is also set again
     * after construction.
     */
    public static Route createRoute(Route route) {
        Route copy = new Route(
                route.getCustomAttributes(),
                route.getGeopoliticalAffiliation(),
                route.getLocation(),
                route.getPriority(),
                route.getName(),
                route.getReport(),
                route.getSymbolCode(),
                route.getAddresses(),
                route.getAliases(),
                route.getStaffComments(),
                route.getId(),
                route.getTimestamp(),
                route.getExtension(),
                route.getExtraData(),
                route.getStroke(),
                route.getStrokeOpacity(),
                route.getStrokeWidth(),
                route.getStrokeLineCap(),
                route.getStrokeLineJoin(),
                route.getStrokeMiterLimit(),
                route.getStrokeDashArray(),
                route.getStrokeDashOffset(),
                route.getFill(),
                route.getFillOpacity(),
                route.getFontColor(),
                route.getFontOpacity(),
                route.getFontFamily(),
                route.getFontStyle(),
                route.getFontWeight(),
                route.getFill(),
                route.getMarchSpeed());
        copy.setMarchSpeed(route.getMarchSpeed());
        return copy;
    }
    
    public static Symbol createSymbol(Symbol symbol) {
        // The cast on the null argument picks the Symbol constructor overload that takes a
        // SymbolExtensionPoint. Only the name is kept and every other argument is null.
        return new Symbol(null, null, null, null, symbol.getName(), null,
                null, null, null, null, null, null, (SymbolExtensionPoint) null, null);
    }
    
    /**
     * Keeps the list order, and each element is copied by createCopy according to its runtime
     * type.
     */
    public static List<RoutePoint> createPoints(List<RoutePoint> originalPoints) {
        List<RoutePoint> points = new ArrayList<>(originalPoints.size());
        for (RoutePoint p: originalPoints) {
            points.add(createCopy(p));
        }
        return points;
    }
    
    /**
     * Creates a copy of a RoutePoint or WayPoint (depending on the dynamic type
     * of the original parameter).
     * 
     * @param original a RoutePoint (or WayPoint) to be copied.
     * @return a copy of the input argument original.
     */
    public static RoutePoint createCopy(RoutePoint original) {
        RoutePoint o;
        // A WayPoint copy keeps its name, type, ETA and comment; any other RoutePoint copy keeps
        // only latitude and longitude.
        if (original instanceof WayPoint) {
            WayPoint originalWayPoint = (WayPoint)original;
            o = DomainObjectFactory.createWayPoint(originalWayPoint.getLatitude(), originalWayPoint.getLongitude(),
                    originalWayPoint.getWayPointName(), originalWayPoint.getWayPointType(),
                    originalWayPoint.getEstimatedArrivalTime(), originalWayPoint.getComment());
        } else {
            o = DomainObjectFactory.createRoutePoint(original.getLatitude(), original.getLongitude());
        }
        return o;
    }
    
    /**
     * Method to cast RoutePoint to WayPoint.
     * 
     * @param  routePoint (Can be RoutePoint or WayPoint) 
     * @return WayPoint, or null if the given point is not a WayPoint
     */
    static public WayPoint convertRoutePointToWayPoint(RoutePoint routePoint) {
        // Callers use the null result for plain route points as the sign that a point has no
        // waypoint data.
        WayPoint result = null;
        if (routePoint instanceof WayPoint) {
            result = (WayPoint)routePoint;
        }
        return result;
    }
    
    /**
     * Tests by runtime type, unlike the WptType overload, which tests for a name or desc.
     */
    public static boolean isWayPoint(RoutePoint routePoint) {
        return routePoint instanceof WayPoint;
    }
    
    public static void showError(String header, String errorMessage) {
        // Posts the alert to the Swing event thread with invokeLater, so this may be called from
        // any thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                UIAlerts.showAlert(errorMessage, UIAlerts.ALERT_TYPE.ERROR);
            }
        });
    }

    public enum WaypointOrder { ORDER_START, ORDER_INTERM, ORDER_END }
    
    /**
     * Treats index as 1-based: index 1 is the start and index equal to size is the end. For three
     * points, 1 gives start, 2 intermediate and 3 end. With a single point, the start check wins,
     * and index 0 gives intermediate.
     */
    public static WaypointOrder getWayPointOrder(List<RoutePoint> wayPoints, int index) {
        WaypointOrder order;
        if (index == 1) {
            order = WaypointOrder.ORDER_START;
        } else if (index == wayPoints.size()) {
            order = WaypointOrder.ORDER_END;
        } else {
            order = WaypointOrder.ORDER_INTERM; 
        }
        return order;
    }
    
    /**
     * Saves all changes for all waypoints to the model.
     * The model of the selected object is updated on the gisLayer and the model of the model layer is updated for the selected object.
     * 
     * @param symbol the model symbol of the selected route
     * @param name the name of the waypoint
     * @param comment the comment for the waypoint
     * @param point2VBox a map with mapping of the model point to the wayPointVBox to process changes from
     * @param selectedObject object from the gis layer for the selected route
     */
    public static void saveWayPoints(Symbol symbol, String name, 
            String comment, Map<RoutePoint, WayPointVBox> point2VBox, 
            RouteGisObject selectedObject) {

        List<RoutePoint> modelPoints = getModelPoints(symbol);

        // The given name and comment go only onto the first model point, and only if it is a
        // WayPoint. An empty point list throws here.
        RoutePoint startPoint = modelPoints.get(0);
        setWayPointAttributes(startPoint, name, comment);

        // Cursor into selectedObjectPoints that advances only on a coordinate match, so inserted
        // model points do not shift the alignment. Example: GIS points A,B and model points A,X,B.
        // A matches at cursor 0, X fails against B and gets a new point, then B matches at cursor
        // 1.
        int pointIndex = 0;

        // Taken from the most recently matched GIS point. It stays null until the first match, so
        // new points created before any match get a null route.
        RouteSymbol routeSymbol = null;
        List<GisWayPoint> gisPointsNew = new ArrayList();
        
        List<GisWayPoint> selectedObjectPoints = selectedObject.getPoints();

        for(RoutePoint p : modelPoints) {

            // Moves any UI edits into the model waypoint first, so the GIS point built below
            // reflects them.
            WayPoint wp = getAndUpdateWayPoint(point2VBox, p);

            GisPoint gisPoint = new GisPoint(p.getLatitude(), p.getLongitude());

            GisWayPoint gisWayPoint = getGisWayPointFromSelectedObjects(selectedObjectPoints, pointIndex, gisPoint);
            if(gisWayPoint != null) {
                routeSymbol = gisWayPoint.getRoute();
                pointIndex++;
            } else {
                gisWayPoint = new GisWayPointImpl(gisPoint, null, wp != null, null, null, routeSymbol);
            }

            // For a waypoint, the matched or newly created object is replaced by a fresh one built
            // from the updated waypoint; only its route reference carries over. Plain route points
            // keep the matched or new object and are flagged simple.
            if(wp!= null) {
                gisWayPoint = createNewWayPointFromPrevious(gisPoint, wp, routeSymbol);
            } else {
                gisWayPoint.setWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT, true);
            }

            gisPointsNew.add(gisWayPoint);
        }

        // Replaces the selected object's whole point list, in model-point order.
        selectedObject.setPoints(gisPointsNew);
    }

    private static void setWayPointAttributes(RoutePoint startPoint, String name, String comment) {
        WayPoint wayPoint = convertRoutePointToWayPoint(startPoint);
        if(wayPoint != null) {
            wayPoint.setWayPointName(name);
            wayPoint.setComment(comment);
        }
    }

    private static GisWayPoint createNewWayPointFromPrevious(GisPoint gisPoint,
            WayPoint previous, RouteSymbol routeSymbol) {
        GisWayPointImpl gisWayPointImplNew = new GisWayPointImpl(gisPoint,
                previous.getEstimatedArrivalTime(),
                previous.getWayPointType() == WayPointType.FOLLOW_ROUTE,
                previous.getWayPointName(),
                previous.getComment(), routeSymbol);
        // The properties repeat the constructor data as entries. WAYPOINT_FOLLOW_ROUTE holds the
        // WayPointType value itself, while the constructor receives only the boolean comparison
        // with FOLLOW_ROUTE.
        gisWayPointImplNew.setWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT, false);
        gisWayPointImplNew.setWayPointProperty(WayPointProperty.WAYPOINT_ETA, previous.getEstimatedArrivalTime());
        gisWayPointImplNew.setWayPointProperty(WayPointProperty.WAYPOINT_FOLLOW_ROUTE, previous.getWayPointType());
        gisWayPointImplNew.setWayPointProperty(WayPointProperty.WAYPOINT_NAME, previous.getWayPointName());
        return gisWayPointImplNew;
    }

    private static GisWayPoint getGisWayPointFromSelectedObjects(List<GisWayPoint> selectedObjectPoints, int pointIndex, GisPoint gisPoint) {
        GisWayPoint gisWayPoint = null;
        // Compares only the element at the cursor, without searching further. A cursor past the
        // end returns null instead of throwing.
        if(selectedObjectPoints.size() > pointIndex) {
            GisWayPoint selectedGisWayPoint = selectedObjectPoints.get(pointIndex);
            if(gisPoint.equals(selectedGisWayPoint.getGisPoint())) {
                gisWayPoint = selectedGisWayPoint;
            }
        }
        return gisWayPoint;
    }

    private static WayPoint getAndUpdateWayPoint(Map<RoutePoint, WayPointVBox> point2VBox, RoutePoint p) {
        // Get WayPoint if exists.
        WayPoint wp = convertRoutePointToWayPoint(p);
        // Only waypoints that have a UI box are updated, and a box whose model is null leaves the
        // waypoint unchanged.
        if(wp != null && point2VBox.containsKey(p)) {
            // Get the model object associated with the user interface.
            WayPoint wpp = point2VBox.get(p).getModel();
            // Update the system model with new data from the model associated with the user interface.
            if(wpp != null) {
                RouteUtils.updateWayPoint(wpp, wp);
            }
        }
        return wp;
    }
    
    /**
     * Check if current waypoint time passage value is invalid by comparing it with the next waypoint value. 
     * 
     * @param current waypoint time passage
     * @param next waypoint time passage
     * @return boolean true if both values are set and current is not less than next, and false otherwise.
     */
    public static boolean isWayPointPassageTimeValueInvalid(Long current, Long next) {

        // Example: 100 and 100 is invalid, 90 and 100 is valid, and if either value is null the
        // result is valid.
        if(current != null && next != null) {
            return current >= next; 
        }

        return false;
    }
    
    /**
     * Gets the route line of the symbol and returns its points;
     *  
     * @param symbol the route symbol
     * @return the points of the route symbol
     */
    public static List<RoutePoint> getModelPoints(Symbol symbol) {
        // Throws ClassCastException if the symbol's location is not a RouteLine.
        return ((RouteLine)symbol.getLocation()).getPoints().getPoint();
    }
}
