package com.privivio.sitaware.mobile.common.framework.addon;

import com.privivio.sitaware.framework.service.utility.sdk.SDKProvidedService;

import java.util.Collection;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Addon Service Interface
 */
@Path("/addons")
@SDKProvidedService
public interface AddonService {

    /**
     * Gets information about installed addons.
     * 
     * @return a collection of addons.
     */
    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<Addon> getAddons();
}
