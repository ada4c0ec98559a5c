/*
 * Declares the JAX-RS contract for managing network configurations on a platform: list them, read
 * statistics and reachable platforms for one network, and create, update or delete a
 * configuration. Every method path is joined to the class-level /v1/network-management prefix.
 * Request bodies and results are JSON mapped onto the Network, BasicNetwork, NetworkStatistics and
 * Platform types. The Swagger annotations only describe the API, while the JAX-RS annotations
 * decide routing and media types. Create takes a full Network, which carries its own networkId,
 * while update takes a BasicNetwork and gets the id from the URL.
 */
package com.privivio.sitaware.tactical.comms.service.network.management.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.BasicNetwork;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.Network;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.NetworkStatistics;
import com.privivio.sitaware.tactical.comms.service.network.management.rest.dto.Platform;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import java.util.Collection;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import static javax.ws.rs.core.MediaType.APPLICATION_JSON;

@Api(tags = {"NetworkManagement"})
@SwaggerDefinition(tags = @Tag(name = "NetworkManagement", description = "Service for accessing network management information. This service enables an integrator to create, read, update and delete (CRUD) platform sockets of any type, and specify which type of data should be sent on a socket. Further, it provides statistics and information on participants in a network."))
@Path("/v1/network-management")
@JapiAnnotations.SDKProvidedService
public interface NetworkManagementRestService {
	// Served at GET /v1/network-management/networks. The Collection is written as a JSON array,
	// which responseContainer declares as a List for the docs.
	@GET
	@Path("/networks")
	@Produces(APPLICATION_JSON)
	@ApiOperation(value = "Provides a collection of all networks configured on this platform.", notes = "The collection contains both inactive and active networks.", response = Network.class, responseContainer = "List")
	Collection<Network> getAllNetworks();

	// @PathParam binds the {networkId} segment of the URL to the networkId argument. The id is a
	// plain String, and nothing here checks its form.
	@GET
	@Path("/networks/{networkId}/statistics")
	@Produces(APPLICATION_JSON)
	@ApiOperation(value = "Provides statistics for the specified network.", response = NetworkStatistics.class)
	NetworkStatistics getStatisticsForNetworkRest(@ApiParam(value = "The id of the network to get statistics for.", required = true) @PathParam("networkId") String networkId);

	@GET
	@Path("/networks/{networkId}/platforms")
	@Produces(APPLICATION_JSON)
	@ApiOperation(value = "Retrieve the known active platforms present in the specified network.", notes = "Note that this only includes platforms that are currently reachable on the network.", response = Platform.class, responseContainer = "List")
	Collection<Platform> getPlatformsInNetworkRest(@ApiParam(value = "The network to query.", required = true) @PathParam("networkId") String networkId);

	// Uses the same /networks path as the list call, and JAX-RS tells the two apart by HTTP
	// method. @Consumes limits accepted request bodies to JSON. With a void result, JAX-RS answers
	// 204 No Content on success.
	@POST
	@Path("/networks")
	@Consumes(APPLICATION_JSON)
	@ApiOperation(value = "Creates the specified network configuration on the platform.", notes = "If the Network is marked as active, the platform will immediately start using the network. If it is marked inactive, the network is saved to the configuration but is unused and can be activated later using /network-management/networks/{networkId}.")
	void createNetworkRest(@ApiParam(value = "The network to create.", required = true) Network network);

	// The body is a BasicNetwork, which has no networkId field, so only the path segment
	// identifies the network to change.
	@PUT
	@Path("/networks/{networkId}")
	@Consumes(APPLICATION_JSON)
	@ApiOperation(value = "Allows updating the attributes of a network.", notes = "If the network is marked inactive it will be shut down but the configuration remains saved. Updates to the configuration may cause the network to restart, temporarily losing the connection. The type of a network cannot be updated, in this case the network should be deleted and a new one with the desired type created.")
	void updateNetworkRest(@ApiParam(value = "The id of the network to update.", required = true) @PathParam("networkId") String networkId, @ApiParam(value = "The network to update and its new configuration.", required = true) BasicNetwork basicNetwork);

	// There is no @Consumes because the request has no body; the path id alone selects the
	// configuration.
	@DELETE
	@Path("/networks/{networkId}")
	@ApiOperation(value = "Deletes the configuration from the platform.", notes = "If the network is active, it will be stopped prior to deletion. While being shut down, it will still be present in the list of networks on the server from /network-management/networks.")
	void deleteNetworkRest(@ApiParam(value = "The network configuration to delete.", required = true) @PathParam("networkId") String networkId);
}
