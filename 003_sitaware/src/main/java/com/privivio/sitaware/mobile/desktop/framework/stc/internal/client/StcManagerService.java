package com.privivio.sitaware.mobile.desktop.framework.stc.internal.client;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification.FlConfiguration;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.client.notification.StcConfiguration;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * On demand service for external clients to send and receive behaviour instructions.
 */
@Path("/stc-management")
@SDKProvidedService
public interface StcManagerService {

    /**
     * Retrieve the current configuration for frontline
     *
     * @return Current FlConfiguration
     */
    @GET
    @Path("/config")
    @Produces(MediaType.APPLICATION_JSON)
    FlConfiguration getFLConfig();

    /**
     * Start discovery of STC on local network
     */
    @POST
    @Path("/discover")
    @Produces(MediaType.APPLICATION_JSON)
    void startSTCDiscovery();

    /**
     * Connect to discovered STC
     *
     * @param configuration StcConfiguration containing details about STC to connect to
     */
    @POST
    @Path("/connect")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    void connectToStc(StcConfiguration configuration);

    /**
     * Cancel ongoing discovery of STC on local network
     */
    @POST
    @Path("/cancel-discover")
    @Produces(MediaType.APPLICATION_JSON)
    void cancelDiscovery();
}
