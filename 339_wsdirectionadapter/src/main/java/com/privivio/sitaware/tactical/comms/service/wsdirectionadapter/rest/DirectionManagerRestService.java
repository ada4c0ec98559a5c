package com.privivio.sitaware.tactical.comms.service.wsdirectionadapter.rest;

import com.privivio.sitaware.framework.utility.rest.RootPath;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;

/**
 * Rest service interface for setting the different directions (Chassis, Turret and Commander sight).
 * Directions can be set by setting the value and turning off the directions by setting it to null.
 */
@RootPath("/v1/direction-manager")
public interface DirectionManagerRestService {
    /**
     * @param direction If set to null, the Chassis direction is removed from the system
     *                   Otherwise it is set to the given double direction.
     */
    @POST
    @Path("/chassis-direction/{direction}")
    @Consumes({ MediaType.APPLICATION_JSON })
    void setChassisDirection(@PathParam("direction") Double direction);

    /**
     * @param direction If set to null, the Turret direction is removed from the system
     *                   Otherwise it is set to the given double direction.
     */
    @POST
    @Path("/turret-direction/{direction}")
    @Consumes({ MediaType.APPLICATION_JSON })
    void setTurretDirection(@PathParam("direction") Double direction);

    /**
     * @param direction If set to null, the Commander sight direction is removed from the system
     *                   Otherwise it is set to the given double direction.
     */
    @POST
    @Path("/commander-sight-direction/{direction}")
    @Consumes({MediaType.APPLICATION_JSON})
    void setCommanderSightDirection(@PathParam("direction") Double direction);
}
