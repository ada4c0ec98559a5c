package com.privivio.sitaware.bm.symbollibrary.route;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.RoutePoint;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.WayPoint;

import java.util.ArrayList;
import java.util.List;

/**
 *  A utility class for calculating ETA for route points.
 *
 */
public class RouteCalculator {

    /**
     * Reset on every calculateETA call and shared by all callers.
     */
    private static GeoTools geoTools;

    /**
     * Calculate ETA for a set of route points.
     *
     * @param marchSpeed Current march speed or null if not available
     * @param origPoints List of route points where ETA should be updated
     * @param context    context
     *
     * @return list of waypoints with current ETA calculation
     */
    public static List<WayPoint> calculateETA(Integer marchSpeed, List<RoutePoint> origPoints, Context context) {
        if (origPoints == null) {
            throw new IllegalArgumentException("points cannot be null");
        }
        geoTools = context.getGisComponent().getGeoTools();
        List<WayPoint> newPoints = new ArrayList<>(origPoints.size());
        // we need to add a waypoint in the beginning of the list which corresponds to the start "waypoint"
        // this is visualized in the map with no icon
        newPoints.add(new WayPoint());
        // Stays null when there is no positive march speed, and the waypoints then carry no ETA.
        Double totalETA = null;

        // Starts at 1 because index 0 is the start placeholder. A point that does not convert adds
        // no entry, so the result can be shorter than the input.
        for (int i = 1; i < origPoints.size(); i++) {
            WayPoint wp = RouteUtils.convertRoutePointToWayPoint(origPoints.get(i));

            if (marchSpeed != null && marchSpeed > 0) {
                double eta = getETABetweenPoints(origPoints.get(i), origPoints.get(i - 1), marchSpeed);
                totalETA = (totalETA != null) ? totalETA + eta : eta;
            }

            if (wp != null) {
                WayPoint newWP = new WayPoint();
                if (totalETA != null) {
                    // The running total is truncated to whole minutes.
                    newWP.setEstimatedArrivalTime(totalETA.intValue());
                }
                newPoints.add(newWP);
            }
        }
        return newPoints;
    }

    /**
     * True when the ETAs never decrease. Null ETAs are skipped, and an empty list is valid.
     */
    public static boolean isETAsValid(List<WayPoint> wayPoints) {
        Integer lastETA = null;
        boolean isValid = true;

        for (WayPoint wp : wayPoints) {
            if (wp.getEstimatedArrivalTime() != null && lastETA != null &&
                    wp.getEstimatedArrivalTime().intValue() < lastETA.intValue()) {
                isValid = false;
                break;
            }
            if (wp.getEstimatedArrivalTime() != null) {
                lastETA = wp.getEstimatedArrivalTime();
            }
        }

        return isValid;
    }

    private static double getETABetweenPoints(RoutePoint p1, RoutePoint p2, double marchSpeed) {
        GisPoint start = new GisPoint(p1.getLatitude(), p1.getLongitude());
        GisPoint end = new GisPoint(p2.getLatitude(), p2.getLongitude());

        double d = geoTools.getGeodesicDistance(start, end);

        // With metres in and speed per hour, this gives minutes. For example, 5000 m at 10 gives 5
        // / 10 * 60 = 30.
        return ((d/1000) / marchSpeed * 60);
    }
}
