/*
 * JAX-RS interface mounted at /networkconfiguration. Each read is a GET and each change a POST,
 * and every one returns XML; clientResources is the only exception and returns JavaScript.
 */
package com.privivio.sitaware.tactical.comms.service.networkconfiguration;

import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Response;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

/**
 * REST service of the network configuration web page: network adapters, their configuration and
 * the missions. Updates must send the secure token of the last read.
 */
@Path("/networkconfiguration")
public interface NetworkConfigurationRestService {

    @GET
    @Produces(MediaType.APPLICATION_XML)
    @Path("/getNetworkConfigurationProviders")
    Response getNetworkConfigurationProviders();

    /**
     * Configuration of one provider, named by the providerId query parameter.
     */
    @GET
    @Produces(MediaType.APPLICATION_XML)
    @Path("/getNetworkAdapterConfiguration")
    Response getNetworkAdapterConfiguration(@QueryParam("providerId") String providerId);

    /**
     * Same lookup with a locale; the overload gets its own path, since both methods cannot share
     * one.
     */
    @GET
    @Produces(MediaType.APPLICATION_XML)
    @Path("/getNetworkAdapterConfigurationWithLocale")
    Response getNetworkAdapterConfiguration(@QueryParam("providerId") String providerId,
            @QueryParam("locale") String locale);

    /**
     * Takes the whole form as a map, so field names, the token included, are not fixed here; a
     * repeated field arrives as a list under one key.
     */
    @POST
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Produces(MediaType.APPLICATION_XML)
    @Path("/updateNetworkConfiguration")
    Response updateNetworkConfiguration(MultivaluedMap<String, String> configurationParams);

    /**
     * A repeated activated or deactivated form field is collected into its list.
     */
    @POST
    @Produces(MediaType.APPLICATION_XML)
    @Path("/activateNetworkAdapters")
    Response activateNetworkAdapters(@FormParam("activated") List<String> activate,
            @FormParam("deactivated") List<String> deactivate,
            @FormParam("secureToken") String checkToken);

    /**
     * Names the new primary mission by display name, not by id.
     */
    @POST
    @Produces(MediaType.APPLICATION_XML)
    @Path("/updatePrimaryMission")
    Response updatePrimaryMission(@FormParam("primaryMission") String missionDisplayName,
            @FormParam("secureToken") String checkToken);

    /**
     * Lists the missions for the page.
     */
    @GET
    @Produces(MediaType.APPLICATION_XML)
    @Path("/getAvailableMissions")
    Response getAvailableMissions();

    /**
     * @return a script that sets the page's localized texts and its locale
     */
    @GET
    @Produces("application/javascript")
    @Path("/clientResources")
    String clientResources(@Context HttpHeaders headers);
}
