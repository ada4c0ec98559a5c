package com.privivio.sitaware.commons.gis.layer.symbol;

/**
 * Properties for WayPoint symbol object
 */
public enum WayPointProperty {
   /**
    * These are keys for GisWayPoint get/setWayPointProperty. Values are typed as Object, so
    * readers must cast.
    */
   WAYPOINT_ETA,
   WAYPOINT_NAME,
   WAYPOINT_FOLLOW_ROUTE,
   WAYPOINT_SIMPLE_POINT,
   WAYPOINT_ACTIVE_EXECUTION;
}
