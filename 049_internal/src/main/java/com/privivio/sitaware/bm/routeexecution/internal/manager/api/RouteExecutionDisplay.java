package com.privivio.sitaware.bm.routeexecution.internal.manager.api;

import com.privivio.sitaware.bm.routeexecution.internal.ui.dialog.model.RouteDetailsModel;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;

/**
 * Interface is used to handle UI updates during route execution.
 */
public interface RouteExecutionDisplay {

    /**
     * Shows route execution details dialog and sets the executed routeDetails.
     *
     * @param route          the current route execution
     * @param executionModel the route details
     */
    void show(Route route, RouteDetailsModel executionModel);

    /**
     * Hides route execution details dialog.
     */
    void hide();

    /**
     * Updates route execution details with the current route status and deviated subordinates number.
     *
     * @param currentRouteStatus    the current route status
     * @param deviatedSubordinates  the number of deviated subordinates, if this number is null, then value of the field should not be changed
     */
    void update(CurrentRouteStatus currentRouteStatus, Integer deviatedSubordinates);

    /**
     * Enables the route execution controls.
     */
    void enable();

    /**
     * Disables the route execution controls.
     */
    void disable();
}
