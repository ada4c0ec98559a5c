/*
 * Declares a JAX-RS help resource under /help, where GET /help/files returns JSON for a language
 * query parameter and PUT /help takes a file name from the request body.
 */
package com.privivio.sitaware.mobile.common.service.helpserviceapi;

import java.util.Collection;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("/help")
public interface HelpService {

    /**
     * If the language query parameter is absent, JAX-RS passes null here.
     */
    @GET
    @Path("/files")
    @Produces(MediaType.APPLICATION_JSON)
    <T> Collection<T> getAvailableFiles(@QueryParam("language") String language);

    @PUT
    @Path("/")
    @Produces(MediaType.APPLICATION_JSON)
    void openFile(String fileName);
}
