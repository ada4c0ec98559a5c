package com.privivio.sitaware.tactical.comms.service.wslrfadapter;

import com.privivio.sitaware.framework.utility.rest.RootPath;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.rest.DeviceMeasurement;
import com.privivio.sitaware.tactical.comms.service.wslrfadapter.util.rest.SimplePosition;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.core.MediaType;

/**
 * Defines an interface to a REST service for receiving LRF measurements.
 */
@RootPath("/v1/lrf-adapter")
public interface LRFAdapterRestService {

    /**
     * Receives measurement from LRF adapter service.
     *
     * @param simplePosition the simple laser range position model
     */
    @POST
    @Path("/target-location")
    @Consumes(MediaType.APPLICATION_JSON)
    void measurementTargetLocation(SimplePosition simplePosition);

    /**
     * Receives measurement from LRF adapter service.
     *
     * @param laserRangeMeasurement the simple laser range measurement model
     */
    @POST
    @Path("/device-measurement")
    @Consumes(MediaType.APPLICATION_JSON)
    void measurementLaserRange(DeviceMeasurement laserRangeMeasurement);
}
