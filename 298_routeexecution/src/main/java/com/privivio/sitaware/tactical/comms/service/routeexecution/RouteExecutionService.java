package com.privivio.sitaware.tactical.comms.service.routeexecution;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.CurrentRouteStatus;
import com.privivio.sitaware.tactical.comms.service.routeexecution.dom.Route;

import javax.jws.WebService;

/**
 * Service for executing a route and reading its current status.
 *
 */
@JapiAnnotations.SDKProvidedService
@WebService(targetNamespace = "http://driversdisplay.server.frontline.sitaware.privivio.com",
        name = "DriversDisplay")
public interface RouteExecutionService {

    /**
     * Executes a route. Other commands should not be called before this one as the route will be
     * null on other service methods until a route is executed.
     *
     * @param route to display the driver
     */
    void executeRoute(Route route);

    /**
     * Gets the currently executing route.
     *
     * @return route currently being executed, null if there is none.
     */
    Route getExecutingRoute();

    /**
     * switches the navigation system to the specified waypoint index.
     *
     * @param waypointIndex index of the waypoint that navigation will switch to.
     */
    void switchToWaypoint(int waypointIndex);


    /**
     * End the current route execution. The route will be set to null on other service methods until
     * another route is executed.
     */
    void endRouteExecution();
    
    /**
     * Gets the current status information.
     * @return an object that represents the current route status information.
     */
    CurrentRouteStatus getCurrentStatus();
    
    /**
     * Gets the average speed.
     * @return The average speed for drivers display calculations of the time of arrival on a waypoint.
     */
    int getAverageSpeed();

    
    /**
     * Gets the default distance buffer from the settings.
     * @return Returns the default distance buffer, this value is used if the executing route do not specify
     * an alternative value.
     */
    double getDefaultDistanceBufferInMeters();
}
