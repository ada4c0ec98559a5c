package com.privivio.sitaware.mobile.common.services.proximityalertserviceapi;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

import java.util.List;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * API used to issue instructions to the proximity alert service.
 */
@SDKProvidedService
@Path("/proximity")
public interface ProximityAlertService {

    /**
     * Starts a proximity alert.
     *
     * @param proximityRange The range at which an alert will be sent to the user.
     * @param hostilities     Hostilities to be compared against.
     */
    @POST
    @Path("/setalert")
    @Produces({"application/json"})
    void setProximityAlert(@QueryParam("range") double proximityRange, List<String> hostilities);

    /**
     * Stops any proximity alert currently running.
     */
    @POST
    @Path("/disablealert")
    @Produces({"application/json"})
    void disableProximityAlert();
}
