package com.privivio.sitaware.tactical.comms.service.systemstatus.rest;

import com.privivio.sitaware.framework.utility.rest.RootPath;

import java.util.Collection;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * The paths below are relative to this root, so items are served at
 * /v1/system-status/providers/{providerId}/status-items. Under JAX-RS, a locale query parameter
 * that is left out of the request arrives as null. The boolean and the collections are returned as
 * JSON.
 */
@RootPath("/v1/system-status")
public interface SystemStatusRestService {

    /**
     * Method for checking if the status for a status provider is available
     *
     * @param providerId The id of the provider
     * @return true if available, false if not available
     */
    @GET
    @Path("/providers/{providerId}/status-available")
    @Produces(MediaType.APPLICATION_JSON)
    boolean isStatusAvailable(@PathParam("providerId") String providerId);

    /**
     * Method for fetching a tree of status items from a specified status item provider
     *
     * @param providerId The id of the provider
     * @param locale     Locale in which the status items should be constructed
     * @return A collection of SystemStatusItems to be presented as a tree
     */
    @GET
    @Path("/providers/{providerId}/status-items")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<SystemStatusItem> getItems(@PathParam("providerId") String providerId,
                                          @QueryParam("locale") String locale);

    /**
     * Method for fetching a list of status providers
     *
     * @param locale Locale in which the display name of the status providers should be returned
     * @return A list of status item providers and their display names
     */
    @GET
    @Path("/providers")
    @Produces(MediaType.APPLICATION_JSON)
    List<SystemStatusProviderDescriptor> getStatusProviderDescriptors(@QueryParam("locale") String locale);

}
