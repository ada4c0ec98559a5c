/*
 * Declares the JAX-RS contract for the schedule resource at /ccm/v1/schedules, which
 * ServiceProxyCreator uses as the client proxy type for create, list and remove.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.ccmSchedulesService.api;

import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.internalapi.model.ScheduleDto;

import java.util.List;
import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/ccm/v1/schedules")
public interface CcmApi {

    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    ScheduleDto createSchedule(@Valid @NotNull ScheduleDto schedule);
    
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    List<ScheduleDto> getSchedules(@QueryParam("recipientName") String recipientName);
    
    @DELETE
    @Path("/{id}")
    void removeSchedule(@PathParam("id") UUID id);
}
