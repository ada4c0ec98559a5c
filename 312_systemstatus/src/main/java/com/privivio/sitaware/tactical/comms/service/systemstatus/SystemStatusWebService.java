package com.privivio.sitaware.tactical.comms.service.systemstatus;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.Response;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

/**
 * REST interface for system status.
 */
@Path("/systemstatus")
@JapiAnnotations.SDKProvidedService
public interface SystemStatusWebService {

    /**
     * Checks whether status exists for given provider id.
     *
     * @param providerId provider id
     * @return true if status exists, otherwise false
     */
    @GET
    @Produces("text/plain")
    @Path("/canGetStatus")
    public boolean canGetStatus(@QueryParam("providerId") String providerId);

    /**
     * Gets status items for given provider id.
     *
     * @param providerId provider id
     * @return response, wrapped around list of status items
     */
    @GET
    @Produces("application/xml")
    @Path("/getStatusItems")
    @Deprecated
    public Response getStatusItems(@QueryParam("providerId") String providerId);

    /**
     * Gets status items for given provider id.
     *
     * @param providerId provider id
     * @param locale     the user's locale.
     * @return response, wrapped around list of status items
     */
    @GET
    @Produces("application/xml")
    @Path("/getStatusItemsWithLocale")
    public Response getStatusItemsWithLocale(@QueryParam("providerId") String providerId,
                                             @QueryParam("locale") String locale);
}
