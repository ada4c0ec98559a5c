package com.privivio.sitaware.tactical.comms.service.direction.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.direction.rest.dto.Direction;
import com.privivio.sitaware.tactical.comms.service.direction.rest.dto.DirectionChangeRequest;
import com.privivio.sitaware.tactical.comms.service.direction.rest.dto.DirectionDeviceDescription;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Service providing access to device directions.
 */
@Path("/v1/direction")
@Api(tags = "Direction")
@SwaggerDefinition(tags = @Tag(name = "Direction", description = "Service providing access to direction measurements."))
@JapiAnnotations.SDKProvidedService
public interface DirectionRestService {

    /**
     * Get a list of device descriptions for all devices providing direction.
     *
     * @param deviceClass the class of direction device.
     * @return an array of device descriptions for any known direction device.
     */
    @GET
    @Path("/device-descriptions")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Returns an array of device descriptions for all devices providing a direction.",
            responseContainer = "List",
            response = DirectionDeviceDescription.class)
    Collection<DirectionDeviceDescription> getDescription(@ApiParam("The class of devices to list.") @QueryParam("filter") String deviceClass);

    /**
     * Get device current direction. If direction is unknown, null will be returned.
     *
     * @param deviceId    the id of the device.
     * @param deviceClass the class of direction device.
     * @return current direction degrees. May be null.
     */
    @GET
    @Path("/devices-classes/{deviceClass}/devices/{id}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation("Returns the last known direction of the device, null if the direction is unknown.")
    @ApiResponses(@ApiResponse(code = 500, message = "A device with deviceId does not exist " +
            "or an absolute direction cannot be derived."))
    Direction getDirection(@ApiParam(value = "The id for the device.", required = true) @PathParam("id") String deviceId,
                           @ApiParam(value = "The device class.", required = true) @PathParam("deviceClass") String deviceClass);

    /**
     * Set the direction of the given device.
     * Only useful if the canRequestDirection of the device description is true.
     *
     * @param deviceId      the id of the device.
     * @param deviceClass   the class of direction device.
     * @param directionData request containing the data for the direction change.
     */
    @POST
    @Path("/devices-classes/{deviceClass}/devices/{id}/change-orientation")
    @Consumes(MediaType.APPLICATION_JSON)
    @ApiOperation(
            value = "Request the device to change orientation.",
            notes = "Only supported by devices where the field canRequestDirection of the DirectionDeviceDescription DTO indicates so."
    )
    @ApiResponses({
            // A void method returns no body, so a successful request answers 204 No Content.
            // Clients should treat 204 as the request being accepted; the operation returns no
            // direction to confirm the change. Failures, including devices whose description
            // reports canRequestDirection false, surface as 500 rather than a 4xx code, so callers
            // cannot tell an unknown device from an unsupported request by status alone.
            @ApiResponse(code = 204, message = "No content."),
            @ApiResponse(code = 500, message = "A device with deviceId does not exist, " +
                    "direction is not compatible with the type returned in the device description or the call was to a device that " +
                    "does not support direction change requests.")
    })
    void requestDirectionChange(@ApiParam(value = "The id of the device.", required = true) @PathParam("id") String deviceId,
                                @ApiParam(value = "The device class.", required = true) @PathParam("deviceClass") String deviceClass,
                                @ApiParam(value = "DirectionChangeRequest", required = true) DirectionChangeRequest directionData);
}
