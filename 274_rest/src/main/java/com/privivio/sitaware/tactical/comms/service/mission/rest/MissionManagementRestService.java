package com.privivio.sitaware.tactical.comms.service.mission.rest;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.Mission;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionName;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.MissionResponse;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.NetworkId;
import com.privivio.sitaware.tactical.comms.service.mission.rest.dto.RestMissionState;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * An interface for managing connections with missions.
 *
 */
@Api(tags = "MissionManagement")
@SwaggerDefinition(tags = @Tag(name = "MissionManagement", description 
				= "Service for interacting with configured missions."))
@Path("/v1/missions")
@JapiAnnotations.SDKProvidedService
public interface MissionManagementRestService {
			
	/**
	 * Request to set the specified mission as the primary mission(user's selected mission).
	 * @param missionId Id of the mission that should become primary mission.
	 * @return Response 200 if the primary mission is set.
	 * @deprecated as of Frontline 2.1 use the {@link #setMission(String)} method instead.
	 */
	@Deprecated
	@PUT
	@Path("/primary/{missionId}")
	@ApiOperation(value = "Sets the primary mission on a platform. Returns an indication of whether the primary mission was successfully changed.", notes = "Deprecated as of Frontline 2.1, replaced by /missions/{missionName}/make-primary.")
	@ApiResponses(value= {
			@ApiResponse(code = 400, message = "If the mission name requested for primary mission was not valid."),
			@ApiResponse(code = 404, message = "If the mission requested for primary mission was not found or configured.")
	})
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response setPrimaryMission(
			@ApiParam(value = "Id of the mission that is to become primary mission.", required = true) @PathParam("missionId") String missionId);
	
		/**
	 * Request to set the specified mission as the primary mission(user's selected mission).
	 * @param mission Name of the mission that is to become primary mission.
     * @throws com.privivio.sitaware.tactical.comms.service.mission.rest.MissionServiceException
	 */
	@POST
	@Path("/{missionName}/make-primary")
	@ApiOperation(value = "Sets the primary mission on a platform.")
	@ApiResponses(value= {
			@ApiResponse(code = 204, message = "No content."), 
			@ApiResponse(code = 500, message = "The mission requested for primary mission was not found or configured."),
			@ApiResponse(code = 404, message = "The mission requested for primary mission was not found or configured.")
	})
	public void setMission(@ApiParam(value = "Name of the mission that is to become primary mission.", 
		required = true) @PathParam("missionName") String mission) 
                throws MissionServiceException;
	
	/**
	 * Gets the mission name and alias for the primary mission.
	 * @return Mission object describing mission.
     * @throws com.privivio.sitaware.tactical.comms.service.mission.rest.MissionServiceException
	 */
	@GET
	@Path("/primary")
	@ApiOperation(value = "Returns a mission name and display name of the primary mission.", response = Mission.class)
	@ApiResponses(value= {
			@ApiResponse(code = 404, message = "No primary mission."),
			@ApiResponse(code = 500, message = "No primary mission.")
	})
	@Produces(MediaType.APPLICATION_JSON)
	public Mission getPrimaryMission() throws MissionServiceException;

	/**
	 * Get the mission name and alias for all configured missions with the specified filter applied optionally.
	 * Can also list all network ids that is connected to the missions.
	 * @param filter Optional filter; "active" returns only active missions.
	 * @param fields Optional collection for displaying the network ids.
	 * @return MissionResponse describing the mission.
	 * @deprecated Deprecated as of Frontline 2.4. Get all mission with /missions/states
	 */
	@Deprecated
	@GET
	@Path("/")
	@ApiOperation(value = "Gets missions or ids according to filter.", notes = "Deprecated as of Frontline 2.4. Get all mission with /missions/states", response = MissionResponse.class)
	@Produces(MediaType.APPLICATION_JSON)
	public MissionResponse getMissions(
			@ApiParam(value = "Value for filtering data: active - returns active missions, null or empty - returns all missions.", required = false) @QueryParam("filter") String filter, 
			@ApiParam(value = "Collection of keys for data filtering: id - returns the ids of the missions.", required = true) @QueryParam("fields") List<String> fields);
	
    /**
     * Gets the mission specified by the missionName.
     * @param missionName The name of the mission which the data is to be returned.
	 * @throws com.privivio.sitaware.tactical.comms.service.mission.rest.MissionServiceException
     * @return The selected mission.
     */
    @GET
    @Path("/{missionName}")
    @ApiOperation(value = "Gets a specific mission.", response = Mission.class)
    @ApiResponses(value= {
        @ApiResponse(code = 204, message = "No mission exists with the specific mission id."),
    })
    @Produces(MediaType.APPLICATION_JSON)
    public Mission getMission(
            @ApiParam(value = "The name of the mission.", required = true) @PathParam("missionName") String missionName)
            throws MissionServiceException;
	
	/**
	 * Gets the name of the mission specified by the display name.
	 * @param displayName The display name of the mission.
	 * @return MissionName object describing mission.
	 */
	@GET
	@Path("/{displayName}/name")
	@ApiOperation(value = "Returns the name of the mission specified by the displayName.", response = MissionName.class)
	@Produces(MediaType.APPLICATION_JSON)
	public MissionName getMissionNameFromDisplayName(
			@ApiParam(value = "The displayName of the mission", required = true) @PathParam("displayName") String displayName);

	/**
	 * Adds a network to specified mission.
	 * @param missionName The name of the mission to add the network to.
	 * @param networkId The id of the network to add to the mission.
	 */
	@POST
	@Path("/{missionName}/networks")
	@ApiOperation(value = "Adds a mission to a network, and notifies any MissionChangeListeners.")
	@Consumes(MediaType.APPLICATION_JSON)
	public void addMissionToNetwork(
			@ApiParam(value = "The mission to add to the network.", required = true) @PathParam("missionName") String missionName, @ApiParam(value = "The id of the network to add to.", required = true) NetworkId networkId);
	
	/**
	 * Gets all known mission states.
	 * @return a list of RestMissionState objects.
	 */
	@GET
	@Path("/states")
	@ApiOperation(value = "Returns a list of all known mission states.", response = RestMissionState.class, responseContainer = "List")
	@Produces(MediaType.APPLICATION_JSON)
	public List<RestMissionState> getAllMissionStates();
}
