package com.privivio.sitaware.tactical.comms.service.direction.adapter.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.MediaType;

/**
 * Service allowing the control over platform chassis and turret rotation.
 */
@Api(tags = "DirectionManager")
@SwaggerDefinition(
    tags = {
        @Tag(name = "DirectionManager", description = "Service allowing remote control of chassis and turret direction.")
    }
)
@Path("/v1/direction-manager")
@JapiAnnotations.SDKProvidedService
public interface DirectionManagerRestService {

    /**
     * Rotate chassis to a specified direction.
     *
     * @param direction The angle in degrees chassis should be rotated to.
     */
    @POST
    @Path("/chassis-direction/{direction}")
    @Consumes(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Rotates chassis to a given angle.")
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "No content."),
            @ApiResponse(code = 500, message = "Direction is not within range [0;360].")})
    public void setChassisDirection(
            @ApiParam(value = "Angle chassis should be rotated to. Direction is relative to true north.", required = true)
            @PathParam("direction") Double direction);

    /**
     * Rotate turret to a specified direction.
     *
     * @param direction The angle in degrees overhead weapon station should be rotated to.
     */
    @POST
    @Path("/turret-direction/{direction}")
    @Consumes(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Rotates overhead weapon station to a given angle.")
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "No content."),
            @ApiResponse(code = 500, message = "Direction is not within range [0;360].")})
    public void setTurretDirection(
            @ApiParam(value = "Angle overhead weapon station should be rotated to. Direction is relative to true north.", required = true)
            @PathParam("direction") Double direction);

    /**
     * Rotate commander sight to a specified direction.
     *
     * @param direction The angle in degrees commander sight should be rotated to.
     */
    @POST
    @Path("/commander-sight-direction/{direction}")
    @Consumes(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Rotates commander sight to a given angle.")
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "No content."),
            @ApiResponse(code = 500, message = "Direction is not within range [0;360].")})
    public void setCommanderSightDirection(
            @ApiParam(value = "Angle commander sight should be rotated to. Direction is relative to true north.", required = true)
            @PathParam("direction") Double direction);
}
