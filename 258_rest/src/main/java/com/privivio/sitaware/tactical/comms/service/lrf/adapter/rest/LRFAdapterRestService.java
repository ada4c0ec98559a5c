/*
 * Declares a JAX-RS interface under /v1/lrf-adapter with two JSON POST endpoints that return no
 * body; each creates a laser range measurement with the unit's own position standing in for the
 * rangefinder's. One endpoint takes a known target position and the other takes bearing and
 * distance. Implementations supply the behaviour, while the annotations bind paths and media type
 * and feed the Swagger documentation.
 */
package com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.dto.DeviceMeasurement;
import com.privivio.sitaware.tactical.comms.service.lrf.adapter.rest.dto.SimplePosition;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;

/**
 * REST-API for creating laser range measurements.
 */
@Api(tags = {"LRFAdapter"})
@SwaggerDefinition(
    tags = {
        @Tag(name = "LRFAdapter", description = "Service allowing remote creation of laser range measurements.")
    }
)
@JapiAnnotations.SDKProvidedService
@Path("/v1/lrf-adapter")
public interface LRFAdapterRestService {

    // Served as POST /v1/lrf-adapter/target-location; the JSON body is bound to SimplePosition,
    // and the void return gives the caller no response body to read.
    @ApiOperation(value = "Create laser range measurement with known target position.",
            notes = "Position of laser rangefinder is assumed to be the same as the units own position.")
    @POST
    @Path("/target-location")
    @Consumes(MediaType.APPLICATION_JSON)
    public void measurementTargetLocation(@ApiParam(value = "Location of target.", required = true) SimplePosition position);


    // Served as POST /v1/lrf-adapter/device-measurement; unknown JSON fields in the body are
    // skipped because DeviceMeasurement ignores unknown properties.
    @ApiOperation(value = "Create laser range measurement with bearing and distance.",
            notes = "Position of laser rangefinder is assumed to be the same as the units own position.")
    @POST
    @Path("/device-measurement")
    @Consumes(MediaType.APPLICATION_JSON)
    public void measurementLaserRange(@ApiParam(value = "Contains target bearing relative to magnetic north"
            + " and distance in meters.", required = true) DeviceMeasurement measurement);
}
