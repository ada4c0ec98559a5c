package com.privivio.sitaware.commons.uilibrary.balloon;

import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfo;
import com.privivio.sitaware.commons.gis.util.ui.ObjectInfoPanelRenderer;
import com.privivio.sitaware.commons.uilibrary.R;

import javax.swing.JComponent;

/**
 * Provides balloons for waypoints in route symbols.
 *
 */
public class WayPointInfoBalloonProvider {
    private static final String OBJECT_INFO_WAYPOINT_HEADER_LABEL = R.R.getString("Waypoint.Header");
    private static final String OBJECT_INFO_WAYPOINT_NAME_LABEL = R.R.getString("ObjectInfo.WayPoint.Name.Label");
    private static final String OBJECT_INFO_WAYPOINT_ETA_LABEL  = R.R.getString("ObjectInfo.WayPoint.ETA.Label");
    private static final String OBJECT_INFO_WAYPOINT_TYPE_LABEL = R.R.getString("ObjectInfo.WayPoint.Type.Label");
    private static final String OBJECT_INFO_COMMENT_LABEL = R.R.getString("ObjectInfo.Comment.Label");
    private static final String OBJECT_INFO_WAYPOINT_STARTPOINT_LABEL = R.R.getString("ObjectInfo.WayPoint.StartPoint.Label");
    private static final String OBJECT_INFO_WAYPOINT_ENDPOINT_LABEL = R.R.getString("ObjectInfo.WayPoint.EndPoint.Label");  
    private static final String OBJECT_INFO_WAYPOINT_WAYPOINT_LABEL = R.R.getString("ObjectInfo.WayPoint.WayPoint.Label");
    private static final String OBJECT_INFO_MINUTES_LABEL = R.R.getString("ObjectInfo.Minutes.Label");
    private static final String OBJECT_INFO_WAYPOINT_TYPE_FOLLOW_ROAD = R.R.getString("ObjectInfo.WayPoint.Type.FollowRoad");
    private static final String OBJECT_INFO_WAYPOINT_TYPE_FIND_WAY = R.R.getString("ObjectInfo.WayPoint.Type.FindWay");
        
    /**
     * Creates a stylable info balloon panel for the given way point. The supplied route symbol is used
     * to find out if a way point is start or end point.
     *
     * @param route the route that owns the way point.
     * @param wayPoint the way point to create balloon for.
     * @param gisComponent the GisComponent used in the balloon
     * 
     * @return a stylable info balloon panel for the given way point.
     */
    public static JComponent createWayPointInfoBalloon(RouteSymbol route, GisWayPoint wayPoint, 
            GisComponent gisComponent) {
        // When the point is not in the route the index equals the point count, so it is treated as
        // a middle way point; an empty route gives 0 and counts as the start point.
        int wayPointIndex = findWayPointIndex(route, wayPoint);
        
        ObjectInfo oi = constructWayPointBalloonInfo(route, wayPointIndex, wayPoint, gisComponent);
        ObjectInfoPanelRenderer renderer = new ObjectInfoPanelRenderer(oi) {
            @Override
            public void setupObjectInfo() {
                addHeader(oi.get(OBJECT_INFO_WAYPOINT_HEADER_LABEL));
                
                // Line positions are 1-based and fixed in this order: name 1, ETA 2, type 3,
                // comment 4.
                int i = 0;
                addInfoLine(OBJECT_INFO_WAYPOINT_NAME_LABEL, ++i);
                addInfoLine(OBJECT_INFO_WAYPOINT_ETA_LABEL, ++i);
                addInfoLine(OBJECT_INFO_WAYPOINT_TYPE_LABEL, ++i);
                addInfoMultiLine(OBJECT_INFO_COMMENT_LABEL, ++i);        
            }            
        };
        
        return renderer.getComponent();
    }
    
    /**
     * Finds the index of the given way point in the given route symbol.
     * 
     * @param route the route symbol to find way point index in.
     * @param wayPoint the way point to find.
     * 
     * @return the index of the way point in the route. Returns the number of points in the route if
     *         the way point cannot be found.
     */
    private static int findWayPointIndex(RouteSymbol route, GisWayPoint wayPoint) {
        int index = 0;
        for (GisWayPoint gwp : route.getPoints()) {
            // Matching uses equals, so if several points are equal the first one's index is used.
            if (gwp.equals(wayPoint)) {
                break;
            }
            
            index++;
        }
        
        return index;
    }
    
    private static ObjectInfo constructWayPointBalloonInfo(final RouteSymbol route, int index, final GisWayPoint gisObject, final GisComponent gisComponent) {
        ObjectInfo oi = new ObjectInfo();

        oi.add(OBJECT_INFO_WAYPOINT_NAME_LABEL, gisObject.getName());
        oi.add(OBJECT_INFO_COMMENT_LABEL, gisObject.getComment());

        // The start check comes first, so in a single-point route (0 is also size - 1) the point
        // is shown as a start point. Start points get no ETA or type entries.
        if (index == 0) {
            oi.add(OBJECT_INFO_WAYPOINT_HEADER_LABEL, OBJECT_INFO_WAYPOINT_STARTPOINT_LABEL);
            
        } else if (index == route.getPoints().size() - 1) {
            oi.add(OBJECT_INFO_WAYPOINT_HEADER_LABEL, OBJECT_INFO_WAYPOINT_ENDPOINT_LABEL);
            oi.add(OBJECT_INFO_WAYPOINT_ETA_LABEL, getETAString(gisObject));
            oi.add(OBJECT_INFO_WAYPOINT_TYPE_LABEL, getWayPointType(gisObject));
            
        } else {
            oi.add(OBJECT_INFO_WAYPOINT_HEADER_LABEL, OBJECT_INFO_WAYPOINT_WAYPOINT_LABEL);
            oi.add(OBJECT_INFO_WAYPOINT_ETA_LABEL, getETAString(gisObject));
            oi.add(OBJECT_INFO_WAYPOINT_TYPE_LABEL, getWayPointType(gisObject));
        }
        
        // Details selects the way point itself in the layer control, not the owning route.
        oi.setDetailsHandler(event -> {
            gisComponent.getLayerControl().selectObject(gisObject);
        });
        
        return oi;
    }
    
    private static String getETAString(GisWayPoint gisObject) {
        // A missing ETA gives an empty string rather than "+null".
        if (gisObject.getEstimatedArrivalTime() == null) {
            return "";
        }
        
        // The ETA is shown as an offset, e.g. 15 gives "+15 " followed by the minutes label.
        return new StringBuilder("+").append(gisObject.getEstimatedArrivalTime()).append(" ").
                append(OBJECT_INFO_MINUTES_LABEL).toString();
    }
    
    private static String getWayPointType(GisWayPoint gisObject) {
        // If follow-route is set, the follow-road label is shown; otherwise the find-way label is
        // shown.
        if (gisObject.isFollowRoute()) {
            return OBJECT_INFO_WAYPOINT_TYPE_FOLLOW_ROAD;
        } else {
            return OBJECT_INFO_WAYPOINT_TYPE_FIND_WAY;
        }
    }
}
