package com.privivio.sitaware.mobile.common.services.unitclient;

import com.privivio.sitaware.mobile.common.services.unitclient.status.StatusReport;
import com.privivio.sitaware.mobile.common.services.unitclient.status.UnitStatus;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * The status reports of the client's units.
 */
@Path("/unit-status")
public interface UnitStatusService {

    /**
     * @param fqn the unit's fully qualified name
     * @return the status items and the status of the unit and its subordinates
     */
    @GET
    @Path("/report")
    @Produces(MediaType.APPLICATION_JSON)
    StatusReport getStatusReport(@QueryParam("fqn") String fqn);

    /**
     * Sends a new status of a unit to the server.
     *
     * @param unitStatus the unit's new status
     * @return the time the status was stored
     */
    @POST
    @Path("/status")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    long sendUnitStatus(UnitStatus unitStatus);
}
