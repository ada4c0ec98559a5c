package com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi;

import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.ScheduleDto;

import java.util.List;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * REST API of the CCM schedules on the STC, served under /restservices/ccm/v1/schedules.
 */
@Path("/ccm/v1/schedules")
public interface CcmApi {

    /**
     * Creates a schedule; the answer carries the id the STC gave it.
     */
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    ScheduleDto createSchedule(ScheduleDto schedule);

    /**
     * The schedules of the recipient named "callSign@socketName", or of all the recipients with the call sign given.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    List<ScheduleDto> getSchedules(@QueryParam("recipientName") String recipientName);

    @DELETE
    @Path("/{id}")
    void removeSchedule(@PathParam("id") UUID id);
}
