package com.privivio.sitaware.bm.routeexecution.internal.ui.infolabel;

import com.privivio.sitaware.bm.routeexecution.internal.util.RouteExecutionUtil;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Waypoint;

import java.awt.Component;
import java.util.Date;

/**
 * Component for presenting additional information for the exit point of the route shown in
 * Route Info label.  The information is presented on the right hand side of the info panel.
 */
class ExitPointInfoPanel extends WayPointInfoPanel {

    private final ExitPointExtraBox exitPointExtraBox;

    /**
     * Creates new info panel for exit point
     * @param imageName name of the image presented on the left side of the info label
     * @param executionStartTime execution time
     * @param wayPoint exit point way point
     */
    public ExitPointInfoPanel(String imageName, Date executionStartTime, Waypoint wayPoint) {
        super(imageName, executionStartTime, wayPoint);

        // The box gets its ordered time computed from the start time and the waypoint, not from
        // the value passed to the super constructor.
        exitPointExtraBox = new ExitPointExtraBox(RouteExecutionUtil.calculateWayPointOrderedTime(executionStartTime, wayPoint));
    }

    @Override
    public void setOrderedTime(Date orderedTime) {
        super.setOrderedTime(orderedTime);
        // exitPointExtraBox is only null while the superclass constructor runs, so these guards
        // cover overrides called from it.
        if (exitPointExtraBox != null) {
            exitPointExtraBox.setOrderedTime(orderedTime);
        }
    }

    @Override
    public void setEtaTimeStatus(EtaTimeStatus timeStatus) {
        super.setEtaTimeStatus(timeStatus);
        if (exitPointExtraBox != null) {
            exitPointExtraBox.setEtaTimeStatus(timeStatus);
        }
    }

    @Override
    public void setEtaTime(Date etaTime, Date orderedTime) {
        super.setEtaTime(etaTime, orderedTime);
        if (exitPointExtraBox != null) {
            exitPointExtraBox.setEtaTime(etaTime, orderedTime);
        }
    }

    @Override
    public void setEtaTime(String formattedEtaTime) {
        super.setEtaTime(formattedEtaTime);
        if (exitPointExtraBox != null) {
            exitPointExtraBox.setEtaTime(formattedEtaTime);
        }
    }

    @Override
    public void setAverageSpeed(int averageSpeedInKmPerHour) {
        if (exitPointExtraBox != null) {
            exitPointExtraBox.setAverageSpeed(averageSpeedInKmPerHour);
        }
    }

    /**
     * Nothing in this class adds the box to a container; the caller must place the returned
     * component.
     */
    public Component getExitPointExtraBox() {
        return exitPointExtraBox;
    }
}
