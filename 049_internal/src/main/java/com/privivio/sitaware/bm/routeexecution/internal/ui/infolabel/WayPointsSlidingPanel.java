/*
 * Builds one info panel per route waypoint and hands the panels to a sliding panel whose buttons
 * are driven by the given runner. The route's first waypoint becomes a start-point panel, and the
 * middle ones become waypoint panels named either by their own name or by a numbered default. The
 * last waypoint becomes an exit panel, whose extra box is passed to the sliding panel as a special
 * end element. Later updates address panels by their position in that list and are queued onto the
 * Swing event thread.
 */
package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

import com.privivio.sitaware.bm.routeexecution.internal.manager.api.RouteWaypointsRunner;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.WayPointType;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

public class WayPointsSlidingPanel extends SlidingPanelWithButtons {
    private static final ResourceManager RM = new ResourceManager(WayPointsSlidingPanel.class);
    private static final String WAY_POINT_NAME_LABEL = "RouteExecution.InfoLabel.WayPoint.Name.Label";

    /**
     * Each instance keeps the list it was built with; its setters index into that list.
     */
    private final List<WayPointInfoPanel> list;


    public WayPointsSlidingPanel(Route route, RouteWaypointsRunner waypointsRunner) {
        // The list is built before the super call, and the private constructor then passes that
        // same list to both the sliding panel and the field.
        this(translateWayPointListOfRoute(route), waypointsRunner);
    }

    private WayPointsSlidingPanel(List<WayPointInfoPanel> list, RouteWaypointsRunner waypointsRunner) {
        super(getSlidingPanel(list), waypointsRunner);
        this.list = list;
    }

    private static SlidingPanel getSlidingPanel(List<WayPointInfoPanel> list) {
        // Obtain exit point infoPanel
        ExitPointInfoPanel exitPointInfoPanel = (ExitPointInfoPanel) list.get(list.size() - 1);
        return new SpecialEndElementSlidingPanel(list, exitPointInfoPanel.getExitPointExtraBox());
    }

    private static List<WayPointInfoPanel> translateWayPointListOfRoute(Route route) {
        // Converted once here and shared by every panel to compute its ordered time.
        Date executionStartTime = route.getStartTime().toGregorianCalendar().getTime();

        Iterator<Waypoint> iterator = route.getWaypoints().iterator();

        List<WayPointInfoPanel> list = new ArrayList<>();

        // Add entry point (first waypoint in the list)
        if (iterator.hasNext()) {
            // The entry waypoint's data is discarded. Its panel gets a null waypoint, so its
            // ordered time is the start time itself.
            iterator.next();
            // Execution start time is set as an ordered time for current waypoint (first one)
            list.add(new WayPointInfoPanel("start-point", executionStartTime, null));
        }

        // Add waypoints (both follow route and find a way)
        int wpCounter = 0;
        while (iterator.hasNext()) {
            // Counts from 1 for the first waypoint after the entry. For example, waypoints entry,
            // A, B, exit give A and B the default numbers 1 and 2; the exit also increments the
            // counter but uses no name.
            ++wpCounter;

            Waypoint point = iterator.next();
            // Last waypoint is the exit point
            if (iterator.hasNext()) {
                String labelImage;

                // Any type other than FOLLOW_ROUTE, null included, gets the find-a-way icon.
                if (WayPointType.FOLLOW_ROUTE.equals(point.getType())) {
                    labelImage = "waypoint-follow-the-road";
                } else {
                    labelImage = "waypoint-find-a-way";
                }

                WayPointInfoPanel wayPointInfoLabel = new WayPointInfoPanel(labelImage, executionStartTime, point);

                String wpName = point.getName();
                // Null or empty names get a default, but names made only of spaces are kept as
                // they are.
                if (wpName == null || wpName.equals("")) { // Create default one only if there is no name
                    wpName = MessageFormat.format(RM.getString(WAY_POINT_NAME_LABEL), wpCounter);
                }

                wayPointInfoLabel.setWayPointName(wpName);
                list.add(wayPointInfoLabel);
            } else {
                String labelImage;

                if (WayPointType.FOLLOW_ROUTE.equals(point.getType())) {
                    labelImage = "end-point-follow-the-road";
                } else {
                    labelImage = "end-point-find-a-way";
                }

                list.add(new ExitPointInfoPanel(labelImage, executionStartTime, point));
            }
        }

        return list;
    }

    public void setETATime(int index, String etaTimeValue) {
        // invokeLater lets callers use any thread, and updates run in call order. The index is
        // looked up only when the task runs, so a bad index fails on the event thread rather than
        // at the caller. Index 0 is the start panel.
        SwingUtilities.invokeLater(() -> list.get(index).setEtaTime(etaTimeValue));
    }

    public void setOrderedTime(int index, Date orderedEtaTime) {
        SwingUtilities.invokeLater(() -> list.get(index).setOrderedTime(orderedEtaTime));
    }

    public void setETATimeStatus(int index, EtaTimeStatus status) {
        SwingUtilities.invokeLater(() -> list.get(index).setEtaTimeStatus(status));
    }

    public void setDistanceToWayPoint(int wayPointIndex, Integer distanceInMeters) {
        SwingUtilities.invokeLater(() -> list.get(wayPointIndex).setDistance(distanceInMeters));
    }

    public void setBearingToWayPoint(int wayPointIndex, Integer bearingInDegrees) {
        SwingUtilities.invokeLater(() -> list.get(wayPointIndex).setBearing(bearingInDegrees));
    }

    public void setAverageSpeed(int averageSpeedInKmPerHour) {
        // Always targets the last panel in the list, which is the exit panel.
        SwingUtilities.invokeLater(() -> list.get(list.size() - 1).setAverageSpeed(averageSpeedInKmPerHour));
    }
}
