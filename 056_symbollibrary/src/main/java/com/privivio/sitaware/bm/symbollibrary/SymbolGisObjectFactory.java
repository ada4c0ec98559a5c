package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.bm.symbollibrary.internal.LocationConverter;
import com.privivio.sitaware.bm.symbollibrary.internal.SymbolPointsFactory;
import com.privivio.sitaware.bm.symbollibrary.internal.SymbolTypeFactory;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeCache;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeTypeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * GIS objects are intermediate objects between symbol DOM objects and UI, not to be confused
 * with GIS classes from Common Lib.
 * This factory will create a gis object with an underlying DOM object from a Symbol.
 * Multiple getters and properties are obtained here as well as the shape, one importance is
 * the converting of Model points to GisPoints which will occur here amongst other things.
 */
public class SymbolGisObjectFactory {

    /**
     * Creates a polygon from symbol and id
     * @param symbolCode
     * @param subtypeSymbolCode
     * @param id
     * @param points
     * @param symbol
     * @return The polygon converted from symbol.
     */
    public static SymbolGisObject createPolygon(String symbolCode, String subtypeSymbolCode,
            Id id, List<GisPoint> points, Symbol symbol) {
        // The symbol code and subtype are wrapped in a GisSymbolCode, and the object is always
        // typed AREA, whatever the symbol's own location type.
        SymbolGisObject gisObject = new SymbolGisObject(id, points,
                new GisSymbolCode(symbolCode, subtypeSymbolCode), symbol);
       gisObject.setType(SymbolModelObjectType.AREA);
       return gisObject;
    }

    /**
     * Creates a circle from symbol and id.
     * @param symbolCode
     * @param subtypeSymbolCode
     * @param id
     * @param center
     * @param perimeter
     * @param symbol
     * @return The circle converted from symbol.
     */
    public static SymbolGisObject createCircle(String symbolCode, String subtypeSymbolCode,
            Id id, GisPoint center, GisPoint perimeter, Symbol symbol) {
        // Order matters: the center goes at index 0 and the perimeter point at index 1.
        List<GisPoint> points = new ArrayList<>();
        points.add(center);
        points.add(perimeter);

        SymbolGisObject symbolGisObject = new SymbolGisObject(id, points,
            new GisSymbolCode(symbolCode, subtypeSymbolCode), symbol);

        symbolGisObject.setType(SymbolModelObjectType.CIRCLE);

        return symbolGisObject;
    }

    /**
     * Creates a polyline from symbol and id.
     * @param symbolCode
     * @param subtypeSymbolCode
     * @param id
     * @param points
     * @param symbol
     * @return The polyline converted from symbol.
     */
    public static SymbolGisObject createPolyLine(String symbolCode, String subtypeSymbolCode,
            Id id, List<GisPoint> points, Symbol symbol) {
        SymbolGisObject gisObject = new SymbolGisObject(id, points,
                new GisSymbolCode(symbolCode, subtypeSymbolCode), symbol);
       
        SymbolModelObjectType type;

       // This one code is compared without regard to case and is always typed LINE. Every other
       // code takes its type from the location type held in SymbolCodeCache.
       if ("X---K----------".equalsIgnoreCase(symbolCode)) {
            type = SymbolModelObjectType.LINE;
        } else {
            type = LocationConverter.convertModelLocation(SymbolCodeCache.instance().getLocationType(symbolCode));
        }
       
       gisObject.setType(type);

       return gisObject;
    }

    /**
     * Creates a rectangle from symbol and id.
     * @param symbolCode
     * @param subtypeSymbolCode
     * @param id
     * @param start The start point.
     * @param end The end point.
     * @param symbol
     * @return The rectangle converted from symbol.
     */
    public static SymbolGisObject createRectangle(String symbolCode, String subtypeSymbolCode, Id id, GisPoint start,
        GisPoint end, Symbol symbol) {
        // Order matters: the start corner goes at index 0 and the end corner at index 1.
        List<GisPoint> points = new ArrayList<>();
        points.add(start);
        points.add(end);

        SymbolGisObject gisObject = new SymbolGisObject(id, points,
            new GisSymbolCode(symbolCode, subtypeSymbolCode), symbol);

        gisObject.setType(SymbolModelObjectType.RECTANGLE);

        return gisObject;
    }

    /**
     * Converts the DOM-Symbol to a GisObject carrying the symbol's properties.
     * @param symbol
     * @return ShapeModelObject
     */
    public static ShapeModelObject createShapeModelObject(Symbol symbol) {
        // This overload always passes true. The flag is only applied when the symbol's report
        // names a reporting organisation.
        return createShapeModelObject(symbol, true);
    }

    /**
     * Creates a shape model object from symbol and update local edited flag.
     * @param symbol
     * @param locallyEdited Flag that says if the user of the tool has edited the
     * symbol.
     * @return Shape model object.
     */
    private static ShapeModelObject createShapeModelObject(Symbol symbol, boolean locallyEdited) {
        // The type is resolved once. It picks the factory branch and is then set on whichever
        // subclass was built.
        SymbolModelObjectType symbolType = SymbolTypeFactory.getType(symbol);
        ShapeModelObject shapeModelObject = createShapeModelObjectForType(symbol, symbolType);

        // The type from SymbolTypeFactory is applied to every object, so it overrides any type the
        // chosen constructor set.
        shapeModelObject.setType(symbolType);

        // Properties are copied in the order PropertyFactory returns them. If a property appears
        // twice, the later value wins.
        List<PropertyValue<SymbolProperty>> properties = PropertyFactory.getProperties(symbol);
        for (PropertyValue<SymbolProperty> property : properties) {
            shapeModelObject.setSymbolProperty(property.getProperty(), property.getValue());
        }

        // The locally edited flag is left untouched when there is no report or no reporting
        // organisation.
        if (symbol.getReport() != null && symbol.getReport().getReportingOrganisation() != null) {
            shapeModelObject.setLocallyEdited(locallyEdited);
        }

        return shapeModelObject;
    }

    /**
     * Creates a gis object from symbol and type.
     * @param symbol
     * @param symbolType
     * @return Gis object.
     */
    private static ShapeModelObject createShapeModelObjectForType(Symbol symbol, SymbolModelObjectType symbolType) {
        switch (symbolType) {
            case FREEHAND_DRAWING:
                return createFreehandModelObject(symbol);
            case ROUTE_LINE:
                // The cast assumes any symbol typed ROUTE_LINE is a Route. Any other class throws
                // ClassCastException here.
                return createRouteLineModelObject((Route) symbol);
            default:
                return createSymbolModelObject(symbol);
        }
    }

    /**
     * Creates the correct shape model object depending on symbol type.
     */
    private static ShapeModelObject createSymbolModelObject(Symbol symbol) {
        ShapeModelObject shapeModelObject;
        // The checks run in order and the first match wins, so a symbol that is both CAS and a
        // target becomes a CasGisObject. Only the first two checks guard against a null symbol
        // code.
        if(symbol.getSymbolCode() != null && SymbolCodeTypeHelper.isCAS(symbol.getSymbolCode().getSubtypeSymbolCodeString())) {
            shapeModelObject = createCasSymbolModelObject(symbol, SymbolPointsFactory.getPoints(symbol));
        }else if(symbol.getSymbolCode() != null && SymbolCodeTypeHelper.isFacTarget(symbol.getSymbolCode().getSymbolCodeString(),symbol.getSymbolCode().getSubtypeSymbolCodeString())) {
        	shapeModelObject = createTargetSymbolModelObject(symbol, SymbolPointsFactory.getPoints(symbol));
        } else if (SymbolCodeHelper.isInfiltrationLane(symbol.getSymbolCode().getSymbolCodeString())) {
            shapeModelObject = createGisObjectForInfiltrationLane(symbol, SymbolPointsFactory.getPoints(symbol));
        } else {
            shapeModelObject = createSymbolModelObject(symbol, SymbolPointsFactory.getPoints(symbol));
        }
        return shapeModelObject;
    }

    /**
     * Creates a gis object from an infiltration lane symbol and its points.
     * @param symbol
     * @param points List of points for the model.
     * @return Symbol gis object.
     */
    private static ShapeModelObject createGisObjectForInfiltrationLane(Symbol symbol, List<Point> points) {
        List<GisPoint> convertedPoints = convertModelPointsToGisPoints(points);
        GisSymbolCode gisSymbolCode = new GisSymbolCode(symbol.getSymbolCode().getSymbolCodeString(),
                symbol.getSymbolCode().getSubtypeSymbolCodeString());

        return new SymbolGisObject(symbol.getId(), convertedPoints, gisSymbolCode, symbol);
    }

    /**
     * Creates a symbol model object for target from symbol and points.
     * @param symbol
     * @param points List of points for the model.
     * @return Target object.
     */
    private static ShapeModelObject createTargetSymbolModelObject(Symbol symbol, List<Point> points) {
		List<GisPoint> convertedPoints = convertModelPointsToGisPoints(points);

		return new TargetGisObject(symbol.getId(), convertedPoints,
				new GisSymbolCode(symbol.getSymbolCode().getSymbolCodeString(),
						symbol.getSymbolCode().getSubtypeSymbolCodeString()), symbol);
	}

    /**
     * Creates a shape model object from symbol and callSign.
     * @param symbol
     * @param callSign
     * @return SymbolGisObject
     */
    public static ShapeModelObject createShapeModelObject(Symbol symbol, String callSign) {
        // True only when the report's reporting organisation equals the given call sign. This
        // marks symbols reported under this call sign as locally edited.
        boolean locallyEdited = symbol.getReport() != null && symbol.getReport().getReportingOrganisation() != null &&
            symbol.getReport().getReportingOrganisation().equals(callSign);
        return createShapeModelObject(symbol, locallyEdited);
    }
    
    /**
     * Creates a gis waypoint.
     * @param gisPoint
     * @param estimatedArrivalTime
     * @param followRoad
     * @param name
     * @param comment
     * @param route
     * @return Gis Waypoint.
     */
    public static GisWayPoint createGisWayPoint(
    		GisPoint gisPoint,
    		Integer estimatedArrivalTime,
            Boolean followRoad,
            String name,
            String comment,
            RouteGisObject route) {
           
        return new GisWayPointImpl(gisPoint,estimatedArrivalTime,followRoad,name,comment,route);
    }
    
    /**
     * Creates a freehand model object
     * @param symbol
     * @return Freehand object.
     */
    private static ShapeModelObject createFreehandModelObject(Symbol symbol) {
        // Each stroke is converted on its own, so the stroke boundaries survive. Null points
        // inside a stroke are dropped.
        List<List<GisPoint>> convertedStrokes = new ArrayList<>();
        List<List<Point>> strokes = SymbolPointsFactory.getStrokes(symbol);

        for (List<Point> stroke : strokes) {
            convertedStrokes.add(convertModelPointsToGisPoints(stroke));
        }

        return new FreehandGisObject(symbol.getId(), convertedStrokes,
                new GisSymbolCode(symbol.getSymbolCode().getSymbolCodeString(),
                        symbol.getSymbolCode().getSubtypeSymbolCodeString()),
                symbol);
    }
    
    /**
     * Creates a Route line model
     * @param symbol
     * @return RouteGisObject.
     */
    private static ShapeModelObject createRouteLineModelObject(Route symbol) {
    	
        // The waypoints are built with a null route because the RouteGisObject does not exist yet.
        List<RoutePoint> routePoints = SymbolPointsFactory.getRoutePoints(symbol);
        List<GisWayPoint> wayPoints = convertModelRoutePointsToGisWayPoints(routePoints);
        RouteGisObject routeGisObject = new RouteGisObject(symbol.getId(), wayPoints,
                        new GisSymbolCode(symbol.getSymbolCode().getSymbolCodeString(),
                        symbol.getSymbolCode().getSubtypeSymbolCodeString()), symbol);
        
        // This links each waypoint back to its owning route once the route has been constructed.
        for(GisWayPoint gwp : routeGisObject.getPoints()) {
        	gwp.setRoute(routeGisObject);
        }
        
        return routeGisObject;
        
    }

    /**
     * Creates a symbol gis object, flagging geosymbols and cancelled ones.
     */
    private static ShapeModelObject createSymbolModelObject(Symbol symbol, List<Point> points) {
        List<GisPoint> convertedPoints = convertModelPointsToGisPoints(points);
        GisSymbolCode gisSymbolCode = new GisSymbolCode(symbol.getSymbolCode().getSymbolCodeString(),
                symbol.getSymbolCode().getSubtypeSymbolCodeString());
        // The cancelled check runs only for geosymbols. Because isCancelled also strips the mark
        // from the DOM symbol, the mark on other symbols is never read or removed here.
        return isGeosymbol(symbol) ? 
        		(isCancelled(symbol) ?
        				new SymbolGisObject(symbol.getId(), convertedPoints, gisSymbolCode, symbol, true, true) : 
        				new SymbolGisObject(symbol.getId(), convertedPoints, gisSymbolCode, symbol, true)) :
        		new SymbolGisObject(symbol.getId(), convertedPoints, gisSymbolCode, symbol);
    }
    
    /**
     * Checks if a symbol has a GTL_TYPE custom attribute.
     * @param symbol
     * @return true if symbol is a geosymbol; else false.
     */
    private static boolean isGeosymbol(Symbol symbol) {
        ArrayOfCustomAttributes customAttributes = symbol.getCustomAttributes();
        if (customAttributes == null) {
            return false;
        }
        // A GTL_TYPE key with any value counts; only the key's presence is checked.
        for (CustomAttributeEntry entry: customAttributes.getCustomAttributeEntry()) {
            if ("GTL_TYPE".equals(entry.getKey())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Checks if a symbol is marked as loading cancelled.
     * It removes the cancelled mark from the symbol.
     * @param symbol
     * @return true if symbol cancelled; else false.
     */
    private static boolean isCancelled(Symbol symbol){
    	// This relies on being called only after isGeosymbol returned true, which guarantees
    	// getCustomAttributes() is non-null.
    	for (CustomAttributeEntry entry : symbol.getCustomAttributes().getCustomAttributeEntry()) {
            if(entry.getKey().equals("LOADING_CANCELLED"))
            {
            	// This has a side effect on the DOM symbol. A second call on the same symbol
            	// returns false.
            	removeCancelledStatus(symbol);
            	return true;
            }
        }
    		// Reached when no LOADING_CANCELLED entry exists, and nothing is changed.
    		return false;
    }
    
    /***
     * Update custom attributes to remove Cancelled flag.
     * @param symbol
     */
    private static void removeCancelledStatus(Symbol symbol){
    	// Instead of removing entries while iterating, a new list is built and the container
    	// replaced. The caller returns right after, so its loop over the old list does not
    	// continue.
    	List<CustomAttributeEntry> customAttributeEntries = new ArrayList<>();
    	
    	for (CustomAttributeEntry customAttributeEntry : symbol.getCustomAttributes().getCustomAttributeEntry()) {
             // Every LOADING_CANCELLED entry is dropped, not just the first. All other entries
             // keep their order.
             if (customAttributeEntry.getKey().equals("LOADING_CANCELLED")) {
                continue;
             }
             customAttributeEntries.add(customAttributeEntry);
         }
          
         symbol.setCustomAttributes(new ArrayOfCustomAttributes(customAttributeEntries));
    }

    /**
     * Creates a GisCas and sets its selection priority.
     * @param symbol
     * @param points List of points for the model.
     * @return CasGisObject
     */
    private static ShapeModelObject createCasSymbolModelObject(Symbol symbol, List<Point> points) {
        List<GisPoint> convertedPoints = convertModelPointsToGisPoints(points);
        CasGisObject casGisObject = new CasGisObject(
                symbol.getId(), convertedPoints, new GisSymbolCode(symbol.getSymbolCode().getSymbolCodeString(),
                symbol.getSymbolCode().getSubtypeSymbolCodeString()), symbol);

        // CAS objects get a fixed selection priority of -10. The property is stored as a byte,
        // hence the cast.
        casGisObject.setSymbolProperty(SymbolProperty.SELECTION_PRIORITY, (byte)-10);

        return casGisObject;
    }

    /**
     * Convert the list of model points to a list of gis points.
     *
     * @param modelPoints
     * @return The converted list of gis points.
     */
    public static List<GisPoint> convertModelPointsToGisPoints(List<Point> modelPoints) {
        List<GisPoint> gisPoints = new ArrayList<>();
        // Null model points are skipped, so the result can be shorter than the input. An empty
        // input gives an empty list.
        for (Point modelPoint : modelPoints) {
            if (modelPoint != null) {
                gisPoints.add(new GisPoint(modelPoint.getLatitude(), modelPoint.getLongitude()));
            }
        }
        return gisPoints;
    }
    
    /**
     * Convert the list of RoutePoint( model points) to a list of gis points.
     *
     * @param modelRoutePoints
     * @return The converted list of gis points.
     */
    private static List<GisWayPoint> convertModelRoutePointsToGisWayPoints(List<RoutePoint> modelRoutePoints) {
    	List<GisWayPoint> wayPoints = new ArrayList<>();
    	for(RoutePoint routePoint : modelRoutePoints){
    		// A RoutePoint that is not a WayPoint keeps these defaults: no route following and a
    		// null ETA, name and comment.
    		boolean followRoute = false;
    		Integer eta = null;
    		String name = null;
    		String comment = null;
    		
    		if(routePoint instanceof WayPoint){
    			WayPoint modelWayPoint = (WayPoint)routePoint;
    			// Only FOLLOW_ROUTE counts as following; any other way point type, including null,
    			// gives false.
    			followRoute = WayPointType.FOLLOW_ROUTE.equals(modelWayPoint.getWayPointType());
    			eta = modelWayPoint.getEstimatedArrivalTime();
    			name = modelWayPoint.getWayPointName();
    			comment = modelWayPoint.getComment();
    		}
    		
    		// The route is null here; createRouteLineModelObject sets it after the RouteGisObject
    		// exists.
    		GisWayPoint gwp = createGisWayPoint(
    				new GisPoint(routePoint.getLatitude(), routePoint.getLongitude()),
    				eta,followRoute, name, comment, null);
            List<PropertyValue<WayPointProperty>> properties = PropertyFactory.getRoutePointProperties(routePoint);
            for (PropertyValue<WayPointProperty> property : properties) {
                gwp.setWayPointProperty(property.getProperty(), property.getValue());
            }
            wayPoints.add(gwp);
    	}
        return wayPoints;
    }
}
