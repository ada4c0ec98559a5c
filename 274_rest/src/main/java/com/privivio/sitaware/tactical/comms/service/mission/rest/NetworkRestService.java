package com.privivio.sitaware.tactical.comms.service.mission.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionName;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionResponse;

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
import javax.ws.rs.core.MediaType;

/**
 * Interface for assigning networks to missions.
 */

@Api(tags = "Network")
@SwaggerDefinition(tags = @Tag(name = "Network", description = "Service for assigning networks to missions."))
@Path("/v1/networks")
@JapiAnnotations.SDKProvidedService
public interface NetworkRestService {
	
	/**
	 * Updates the missions a network is added to, and removes the network from the missions not in the missions collection. Notifies any listeners.
	 * @param networkId The network id.
	 * @param missions A collection of missions, which the network should be part of
	 */
	@PUT
	@Path("/{networkId}/missions")
	@ApiOperation(value = "Adds the network to the specified mission, and removes the network from other missions.")
	@Consumes(MediaType.APPLICATION_JSON)
	public void updateNetworkToMissionsReference(
			@ApiParam(value = "The id of the network.", required = true) @PathParam("networkId") String networkId,
			@ApiParam(value = "The collection of missions the network should be in.", required = true) Collection<String> missions);
	
	/**
	 * Adds a network to a mission.
	 * @param networkId The id of the network.
	 * @param mission The mission, which the network should be added to.
	 */
	@POST
	@Path("/{networkId}/missions")
	@ApiOperation(value = "Adds a network to a mission.")
	@Consumes(MediaType.APPLICATION_JSON)
	public void addNetworkToMission(
			@ApiParam(value = "The id of the network to add.", required = true) @PathParam("networkId") String networkId, @ApiParam(value = "The mission to add the network to.", required = true) MissionName mission);
	
	/**
	 * Removes a network from a mission. Notifies any listeners if the network was added to the mission.
	 * @param missionName The mission, which the network should be removed from.
	 * @param networkId The id of the network.
	 */
	@DELETE
	@Path("/{networkId}/missions/{missionName}")
	@ApiOperation(value = "Remove a network from a mission, and notify any MissionChangeListeners.", notes = "If the network was not added to the mission the MissionChangeListeners are not notified.")
	public void removeNetworkFromMission(
			@ApiParam(value = "The id of the mission to remove the network from.", required = true) @PathParam("missionName") String missionName, @ApiParam(value = "The id of the network to remove.", required = true) @PathParam("networkId") String networkId);
	
	/**
	 * Gets all missions a network have been added to.
	 * @param networkId The id of the network.
	 * @return A response describing the missions that the network is added to.
	 */
	@GET
	@Path("/{networkId}/missions")
	@ApiOperation(value = "Returns missions or ids according to filter.", response = MissionResponse.class)
	@Produces(MediaType.APPLICATION_JSON)
	public MissionResponse getMissions(
			@ApiParam(value = "The id of the network to get missions from.", required = true) @PathParam("networkId") String networkId);
}
