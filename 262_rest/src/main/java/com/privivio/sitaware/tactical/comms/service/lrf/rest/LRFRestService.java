package com.privivio.sitaware.tactical.comms.service.lrf.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.dto.LRFDeviceId;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.dto.LRFDeviceInfo;
import com.privivio.sitaware.tactical.comms.service.lrf.rest.dto.LRFMeasurement;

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
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * RESTful interface to the laser range finder service.
 */
@Api(tags = {"LRF"})
@SwaggerDefinition(tags = {
        @Tag(name = "LRF")
})
@Path("/v1/lrf")
@JapiAnnotations.SDKProvidedService
public interface LRFRestService {

    /**
     * Returns an array containing the latest laser range finder measurements.
     *
     * @return a list of measurements.
     */
    @GET
    @Path("/measurements")
    @ApiOperation(value = "Returns an array containing the latest laser range finder measurements.",
                  notes = "The service keeps track of a limited number of measurements, "
                          + "if more measurements are performed the oldest measurement are removed.",
                  response = LRFMeasurement.class, responseContainer = "List")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    Collection<LRFMeasurement> getLrfMeasurements();

    /**
     * Returns an array containing the status of laser range finder devices.
     *
     * @return a list of device statuses.
     */
    @GET
    @Path("/devices")
    @ApiOperation(value = "Returns an array containing status of laser range finder devices.",
                  response = LRFDeviceInfo.class, responseContainer = "List")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    Collection<LRFDeviceInfo> getDeviceInfo();

    /**
     * Trigger measurement from device with the given id.
     *
     * @param deviceId the id. An invalid id will result in an exception being thrown. See the GET
     *                 devices call for a list of valid id's.
     */
    @POST
    @Path("/trigger-measurement")
    @ApiOperation("Trigger measurement from the adapter with the given id.")
    @ApiResponses({
            // The method returns void, so a successful trigger answers 204 with no body, and no
            // @Produces is declared. A 500 covers both an unknown id and a device that cannot be
            // triggered. To tell these apart, clients should first read the devices listing, where
            // each entry gives the id and canTriggerMeasurement.
            @ApiResponse(code = 204, message = "No content."),
            @ApiResponse(code = 500,
                         message = "A device with the given id does not exist or the call was to a device"
                                   + " that does not support trigger measurement requests.")
    })
    @Consumes({MediaType.APPLICATION_JSON})
    void triggerLrfMeasurement(@ApiParam(value = "The id of the adapter to perform a measurement.",
                                       required = true) LRFDeviceId deviceId);
}
