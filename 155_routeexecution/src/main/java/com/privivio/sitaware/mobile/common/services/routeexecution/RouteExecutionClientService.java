package com.privivio.sitaware.mobile.common.services.routeexecution;

import com.privivio.sitaware.mobile.common.services.routeexecution.model.CurrentRouteStatusDto;
import com.privivio.sitaware.mobile.common.services.routeexecution.model.RouteExecutionDto;

import java.util.Date;

import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Every call that returns a status produces JSON. The current-route-status call is a POST because
 * its unannotated clock time parameter is read from the request body. End-route-execution uses PUT
 * and returns nothing.
 */
@Path("/route-execution")
public interface RouteExecutionClientService {
    /**
     * Store route data in server.
     *
     * @param routeExecution route data with symbol and start routing time
     */
    @POST
    @Path("/execute-route")
    @Produces(MediaType.APPLICATION_JSON)
    CurrentRouteStatusDto executeRoute(RouteExecutionDto routeExecution);

    /**
     * Switch to waypoint.
     *
     * @param routeExecution neccessary informations to switch waypont (index and clock)
     */
    @POST
    @Path("/switch-to-waypoint")
    @Produces(MediaType.APPLICATION_JSON)
    CurrentRouteStatusDto switchToWaypoint(RouteExecutionDto routeExecution);

    /**
     * Get current route status
     *
     * @param clockTime current clock time
     */
    @POST
    @Path("/current-route-status")
    @Produces(MediaType.APPLICATION_JSON)
    CurrentRouteStatusDto getCurrentRouteStatus(Date clockTime);

    /**
     * End route execution.
     */
    @PUT
    @Path("/end-route-execution")
    void endRouteExecution();

}
