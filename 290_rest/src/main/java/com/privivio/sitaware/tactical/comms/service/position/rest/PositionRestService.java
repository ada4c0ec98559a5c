package com.privivio.sitaware.tactical.comms.service.position.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.position.rest.model.Position;
import com.privivio.sitaware.tactical.comms.service.position.rest.model.PositionStatus;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Position lookup service.
 */
@JapiAnnotations.SDKProvidedService
@Path("/v1/position")
@Api(tags = {"Position"})
@SwaggerDefinition(tags = {
        @Tag(name = "Position", description = "Service providing positioning information about the platform.")
})
public interface PositionRestService {

    /**
     * Gets the current position of the platform.
     * <p/>
     * This will return null if the platform does not have a fix or the position service is offline.
     *
     * @return Position.
     */
    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Gets the current position of the platform.",
            notes = "Returns null if no fix is acquired or the positioning system is offline.",
            response = Position.class)
    Position getPosition();

    /**
     * Manually sets own position. This has precedence over other position information
     * acquired through position devices.
     *
     * @param position the position to set.
     */
    @PUT
    @Path("/")
    @Consumes(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Manually set own position.",
            notes = "A manually set position overrides other position information that the platform "
                    + "might have acquired through position devices. The following fields will be "
                    + "overridden: latitude, longitude, precision, altitude and deviceAccuracy.")
    void setPosition(@ApiParam(value = "Position to set.", required = true) Position position);

    /**
     * Indicates whether the position was manually set.
     *
     * @return Boolean.
     */
    @GET
    @Path("/manually-set")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Indicates whether the position was manually set.",
            response = boolean.class)
    boolean isPositionManuallySet();

    /**
     * Gets the current status of the position service.
     *
     * @return Position service status.
     */
    @GET
    @Path("/status")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Gets the current status of the position service.",
            response = PositionStatus.class)
    PositionStatus getStatus();

    /**
     * Dismiss spoofing
     */
    @POST
    @Path("/dismiss-spoofing")
    @ApiOperation(value = "Stop the position from being spoofed.")
    void dismissSpoofing();
}
