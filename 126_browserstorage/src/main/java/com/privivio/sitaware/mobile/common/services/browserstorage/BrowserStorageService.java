package com.privivio.sitaware.mobile.common.services.browserstorage;

import com.privivio.sitaware.mobile.common.framework.api.resources.ResourceResponse;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

/**
 * Provides access to the browser local storage.
 */
@Path("/browserstorage")
public interface BrowserStorageService {

    /**
     * Reads the content of local storage.
     *
     * @return The value that was retrieved.
     */
    @GET
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    ResourceResponse read();

    /**
     * Writes the given JSON payload to local storage.
     *
     * @param keyValuePair A JSON payload.
     */
    @POST
    @Path("/")
    @Consumes(MediaType.APPLICATION_JSON)
    void write(String keyValuePair);

}
