/*
 * Keeps a route's editable list of way points together with the Route it was built from, plus a
 * map of symbol properties. The constructor copies the route's name and march speed into fields
 * and into the map, then lets SymbolFactory add further entries. Each editing method changes the
 * in-memory list first and then calls updatePointsOnSymbol, which hands the whole list to
 * SymbolFactory.updateRoute so the Route follows the edit. The list given to the constructor or
 * setPoints is held by reference, not copied.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Route;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPointType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Container for a route, holding its way points and the {@link Route}
 * from which it was created.
 * 
 * @see SymbolHolder
 * @see RouteSymbol
 */
public class RouteGisObject implements RouteSymbol, SymbolHolder
{
    private final Object id;
    private final String[] labelFeatures;
    private final Route route;
    /**
     * Not final because setPoints swaps it, and append, insert and remove change it in place, so
     * it must be a modifiable list.
     */
    private List<GisWayPoint> gisWayPoints;
    private GisSymbolCode symbolCode;
    private SymbolModelObjectType symbolType;
    private Map<SymbolProperty, Object> map = new HashMap<>();
    private boolean locallyEdited;
    
    private String routeName;
    private Integer marchSpeed;
    
    public RouteGisObject(Object id, List<GisWayPoint> gisWayPoints, GisSymbolCode symbolCode, Route route)
    {
        this.id = id;
        this.gisWayPoints = gisWayPoints;
        this.symbolCode = symbolCode;
        this.route = route;
        // Must run before the setSymbolProperty calls below, which read routeName and marchSpeed;
        // a null route leaves both null.
        initRouteSpecificFields(route);
        
        labelFeatures = new String[]{"Route " + id};
        setSymbolProperty(SymbolProperty.PREVIEW, false);
        setSymbolProperty(SymbolProperty.ROUTE_NAME, routeName);
        setSymbolProperty(SymbolProperty.ROUTE_MARCH_SPEED, marchSpeed);
        // Runs after the puts above, so any key it writes replaces the value just stored.
        SymbolFactory.setSpecialProperties(route, map);
    }

    public Integer getMarchSpeed() {
		return marchSpeed;
	}
    
    /* ============================================================= */
    /* ======================= MODIFYING THE ROUTE ================= */
    
    public void setPoints(List<GisWayPoint> wayPoints) {
    	this.gisWayPoints = wayPoints;   
    	updatePointsOnSymbol();
    }

    /**
     * Only moves existing way points and keeps their properties; the sizes must match, so 3 way
     * points with 2 points throw before anything changes.
     */
    public void updatePoints(List<GisPoint> gisPoints) {
        if(gisWayPoints.size() != gisPoints.size()) {
            throw new IllegalArgumentException("Updated points list doesn't match in size with existing points.");
        }
        
        for(int i = 0; i < gisPoints.size(); i++) {
            gisWayPoints.get(i).setGisPoint(gisPoints.get(i));
        }
        
        updatePointsOnSymbol();
    }
    
    /**
     * The new last point is marked not simple, and once there are more than two the former last
     * becomes simple; appending C to A,B gives A,B,C with B simple while A keeps its flag.
     */
    public void appendPoint(GisPoint gisPoint) {
    	GisWayPoint wayPoint = SymbolGisObjectFactory.createGisWayPoint(gisPoint, null, true, null, null, this);
        wayPoint.setWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT, false);
        gisWayPoints.add(wayPoint);
        
    	if(gisWayPoints.size() > 2) {
    		gisWayPoints.get(gisWayPoints.size() - 2).setWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT, true);
    	}
    	
    	updatePointsOnSymbol();
    }
    
    /**
     * Unlike appendPoint, neighbours keep their flags; an index outside 0..size throws
     * IndexOutOfBoundsException from List.add.
     */
    public void insertPoint(int index, GisPoint gisPoint) {
    	GisWayPoint wayPoint = SymbolGisObjectFactory.createGisWayPoint(gisPoint, null, true, null, null, this);
    	wayPoint.setWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT, false);
        gisWayPoints.add(index, wayPoint);
        
        updatePointsOnSymbol();
    }
    
    public void removePoint(int index) {
    	// Mirrors appendPoint: removing the last of three or more points marks the one before it,
    	// which becomes last, as not simple.
    	if(gisWayPoints.size() > 2 && index == gisWayPoints.size() - 1) {
    		gisWayPoints.get(gisWayPoints.size() - 2).setWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT, false);
    	}
    	
    	gisWayPoints.remove(index);
    	
    	updatePointsOnSymbol();
    }
    
    public void modifyPoint(int index) {
    	GisWayPoint wayPoint = gisWayPoints.get(index);
    	Object currentProperty = wayPoint.getWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT);
    	
    	// Only a Boolean flag is toggled, and the point is then set to follow the route; any other
    	// or missing value leaves the point and the Route untouched.
    	if(currentProperty instanceof Boolean) {
    		wayPoint.setWayPointProperty(WayPointProperty.WAYPOINT_SIMPLE_POINT, !((boolean) currentProperty));
    		wayPoint.setWayPointProperty(WayPointProperty.WAYPOINT_FOLLOW_ROUTE, WayPointType.FOLLOW_ROUTE);
    		updatePointsOnSymbol();
    	}
    }
    
    /* ============================================================= */
    /* ========================= GETTERS =========================== */
    @Override
    public List<GisWayPoint> getPoints() {
        return gisWayPoints;
    }
    
    @Override
    public String getRouteName() {
		return routeName;
	}
    
    public boolean isLocallyEdited() {
		return locallyEdited;
	}
    
    @Override
    public void setLocallyEdited(boolean locallyEdited) {
    	this.locallyEdited = locallyEdited;
    }

    @Override
    public SymbolModelObjectType getType() {
        return symbolType;
    }

    @Override
    public void setType(SymbolModelObjectType symbolType) {
        this.symbolType = symbolType;
    }

    @Override
    public Object getSymbolProperty(SymbolProperty property) {
        return map.get(property);
    }

    @Override
    public void setSymbolProperty(SymbolProperty property, Object obj) {
        map.put(property, obj);
    }

    @Override
    public GisPoint getPosition() {
        // The first way point gives the position; a null list gives null, but an empty list makes
        // get(0) throw.
        return gisWayPoints != null ? gisWayPoints.get(0).getGisPoint() : null;
    }

    public String[] getLabelFeatures() {
        return labelFeatures;
    }

    @Override
    public GisSymbolCode getSymbolCode() {
        return symbolCode;
    }

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public Route getSymbol() {
        return route;
    }
    
    private void updatePointsOnSymbol() {
    	SymbolFactory.updateRoute(getSymbol(), getPoints());
    }
    
    private void initRouteSpecificFields(Route route) {
		if(route != null) {
			routeName = route.getName();
			marchSpeed = route.getMarchSpeed();
		}
	}
}
