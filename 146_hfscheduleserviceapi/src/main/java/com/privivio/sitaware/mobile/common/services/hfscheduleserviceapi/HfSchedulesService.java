/*
 * Declares the REST contract for listing, creating, editing and deleting schedules under one base
 * path, exchanging HfScheduleDto objects as JSON. The interface annotation marks it as a service
 * provided through the SDK.
 */
package com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;
import com.privivio.sitaware.mobile.common.services.hfscheduleserviceapi.dto.HfScheduleDto;

import java.util.List;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@SDKProvidedService
@Path("/ccm/v1")
public interface HfSchedulesService {
    /**
     * Both filters arrive as query parameters, and under JAX-RS a parameter missing from the
     * request is passed as null.
     */
    @GET
    @Path("/schedules")
    @Produces({MediaType.APPLICATION_JSON})
    List<HfScheduleDto> getSchedules(@QueryParam("recipientName") String recipientName, @QueryParam("socketName") String socketName);

    /**
     * Create and edit share the same path and differ only in HTTP method, POST versus PUT.
     */
    @POST
    @Path("/schedules")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    HfScheduleDto createSchedule(HfScheduleDto hfScheduleDto);

    @PUT
    @Path("/schedules")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    HfScheduleDto editSchedule(HfScheduleDto hfScheduleDto);

    @DELETE
    @Path("/schedules")
    void removeSchedule(UUID queryParam);

    @DELETE
    @Path("/schedules/all")
    void removeAllSchedules(String queryParam);
}
