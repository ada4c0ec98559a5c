package com.privivio.sitaware.tactical.comms.service.linkstate.rest.server.internal.api;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

/**
 * All endpoints are GET and return JSON under this base path. The {networkId} path segment is
 * bound to the networkName parameter, so GET /linkstate/v1/alpha/neighborhood calls
 * getNeighborhood("alpha"). The local id endpoint has a single segment after the base path, while
 * every network endpoint has two, so the two kinds of path cannot match each other.
 */
@Path("/linkstate/v1")
public interface LinkstateApi {
    /**
     * Returns the list of short installation ids from which the local node has received link adverts, but to which the
     * local node has no link.
     *
     * @param networkName
     *            the name of the network.
     * @return list of remote short installation ids
     */
    @GET
    @Path("/{networkId}/unidirectionallinks")
    @Produces("application/json")
    List<Integer> getUnidirectionalLinks(@PathParam("networkId") String networkName);

    /**
     * Returns the list of short installation ids from which the local node has received link advert, and to which the
     * local node has an established bidirectional link.
     *
     * @param networkName
     *            the name of the network.
     * @return list of remote short installation ids
     */
    @GET
    @Path("/{networkId}/bidirectionallinks")
    @Produces("application/json")
    List<Integer> getBidirectionalLinks(@PathParam("networkId") String networkName);

    /**
     * Returns the short installation id for this local node.
     *
     * @return local short installation id
     */
    @GET
    @Path("/localshortinstallationid")
    @Produces("application/json")
    Integer getLocalShortInstallationId();

    /**
     * Returns the neighborhood for the specified network, containing all short installation ids that are bidirectionally
     * connected to the local short installation id.
     *
     * @param networkName
     *            the name of the network.
     * @return list of remote short installation ids
     */
    @GET
    @Path("/{networkId}/neighborhood")
    @Produces("application/json")
    List<Integer> getNeighborhood(@PathParam("networkId") String networkName);

    /**
     * Checks if the local node is currently rebroadcasting traffic for the specified network.
     *
     * @param networkName
     *            the name of the network.
     * @return {@code true} if the local node is rebroadcasting data for the network, {@code false} if not
     */
    @GET
    @Path("/{networkId}/rebroadcasting")
    @Produces("application/json")
    Boolean isRebroadcasting(@PathParam("networkId") String networkName);
}
