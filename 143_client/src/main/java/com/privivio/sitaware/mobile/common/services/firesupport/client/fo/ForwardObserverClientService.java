package com.privivio.sitaware.mobile.common.services.firesupport.client.fo;

import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model.TargetItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.fo.templates.FmTemplate;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.FireMissionItem;
import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.fireplan.FirePlanItem;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;

import java.util.Collection;
import java.util.UUID;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * Public interface for the fire support Forward Observer client services.
 */
@Path("/fire-support-fo")
public interface ForwardObserverClientService {
    /**
     * Get all target items on the device.
     *
     * @return a collection of all currently existing targets
     */
    @GET
    @Path("/all-targets")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<TargetItem> getTargets();

    /**
     * Get a target item based on its ID.
     *
     * @param targetId the ID of the desired target
     * @return the target, or <code>null</code> if the target does not exist
     */
    @GET
    @Path("/targets")
    @Produces(MediaType.APPLICATION_JSON)
    TargetItem getTargetById(@QueryParam("targetId") UUID targetId);

    /**
     * Go through all processing of a TargetItem and then create it.
     *
     * @param targetItem - the TargetItem that is meant to be created
     */
    @POST
    @Path("/targets")
    @Consumes(MediaType.APPLICATION_JSON)
    void createTarget(TargetItem targetItem);

    /**
     * Delete a target.
     *
     * @param targetId the ID of the target to be deleted
     */
    @DELETE
    @Path("/targets")
    @Consumes(MediaType.APPLICATION_JSON)
    void deleteTarget(@QueryParam("targetId") UUID targetId);

    /**
     * Update a target with the properties of the updated targetItem.
     *
     * @param updatedTargetItem - the TargetItem that is meant to be updated
     */
    @PUT
    @Path("/targets")
    @Consumes(MediaType.APPLICATION_JSON)
    void updateTarget(TargetItem updatedTargetItem);

    /**
     * Test validity of the name of a target.
     *
     * @param targetName the name to be tested
     * @return whether the name is legal
     */
    @GET
    @Path("/targets-name-validation")
    @Produces(MediaType.APPLICATION_JSON)
    boolean targetNameIsValid(@QueryParam("targetName") String targetName);

    /**
     * Check if a selected target name is not used by any other target.
     *
     * @param targetName the name to be tested
     * @return whether the name is unoccupied on any target item
     */
    @GET
    @Path("/targets-name-vacant")
    @Produces(MediaType.APPLICATION_JSON)
    boolean targetNameVacant(@QueryParam("targetName") String targetName);

    /**
     * Get the next valid name for a target.
     *
     * @return the next target name
     */
    @GET
    @Path("/targets-name")
    @Produces(MediaType.APPLICATION_JSON)
    String getNewTargetName();

    /**
     * Check if the maximum number of targets has been reached.
     *
     * @return true if maximum number of targets has been reached
     */
    @GET
    @Path("/targets-max-name-reached")
    @Produces(MediaType.APPLICATION_JSON)
    boolean isMaxNumberOfTargetsReached();

    /**
     * Get all fire mission items on the device.
     *
     * @return a collection of all currently existing fire missions
     */
    @GET
    @Path("/fire-mission")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<FireMissionItem> getFireMissions();

    /**
     * Get a fire mission item based on its ID.
     *
     * @param fireMissionId the ID of the desired fire mission
     * @return the fire mission, or <code>null</code> if the fire mission does not exist
     */
    @GET
    @Path("/fire-mission-id")
    @Produces(MediaType.APPLICATION_JSON)
    FireMissionItem getFireMissionByID(@QueryParam("fireMissionId") UUID fireMissionId);

    /**
     * Create a new FireMission item and process it.
     *
     * @param newFireMissionItem - the FireMissionItem that is meant to be created
     */
    @POST
    @Path("/fire-mission")
    @Consumes(MediaType.APPLICATION_JSON)
    void createFireMission(FireMissionItem newFireMissionItem);

    /**
     * Delete a fire mission.
     *
     * @param fireMissionId the ID of the fire mission to be deleted
     */
    @DELETE
    @Path("/fire-mission")
    @Consumes(MediaType.APPLICATION_JSON)
    void deleteFireMission(@QueryParam("fireMissionId") UUID fireMissionId);

    /**
     * Update a fire mission that is already stored in the system.
     *
     * @param updatedFireMissionItem - object with new values and same id as fireMission to be updated
     */
    @PUT
    @Path("/fire-mission")
    @Consumes(MediaType.APPLICATION_JSON)
    void updateFireMission(FireMissionItem updatedFireMissionItem);

    /**
     * Execute a fire mission.
     *
     * @param fireMissionId - the UUID of the fire mission which should be executed
     */
    @PUT
    @Path("/execute")
    @Consumes(MediaType.APPLICATION_JSON)
    void executeFireMission(@QueryParam("fireMissionId") UUID fireMissionId);

    /**
     * Request a state change of a fire mission.
     *
     * @param updatedFireMissionId - the UUID of the FireMissionItem that should be updated
     * @param nextState - the requested state
     */
    @PUT
    @Path("/state")
    @Consumes(MediaType.APPLICATION_JSON)
    void requestFmStateChange(@QueryParam("fireMissionId") UUID updatedFireMissionId, FireMissionState nextState);

    /**
     * Move a fire mission.
     *
     * @param movedFireMission - FM requesting move
     */
    @PUT
    @Path("/move")
    @Consumes(MediaType.APPLICATION_JSON)
    void requestMoveFm(FireMissionItem movedFireMission);

    /**
     * Execute a fire mission for adjustment.
     *
     * @param adjustedFireMission - the FireMissionItem that should be requested adjusted
     */
    @PUT
    @Path("/adjust-ffa")
    @Consumes(MediaType.APPLICATION_JSON)
    void requestAdjustShot(FireMissionItem adjustedFireMission);

    /**
     * Request a clear to adjust from FC.
     *
     * @param adjustedFireMission - the fire mission to be adjusted
     */
    @PUT
    @Path("/clear-to-adj")
    @Consumes(MediaType.APPLICATION_JSON)
    void requestClearToAdjust(FireMissionItem adjustedFireMission);

    /**
     * Amend the position of the fire mission, then request clear to fire from the FC.
     *
     * @param fireMission - FM requesting move and clear to fire
     */
    @PUT
    @Path("/move-ctf")
    @Consumes(MediaType.APPLICATION_JSON)
    void requestMoveAndCTF(FireMissionItem fireMission);

    /**
     * Amend the position of the fire mission, then request fire for effect.
     *
     * @param fireMission - FM requesting move and FFE
     */
    @PUT
    @Path("/move-ffe")
    @Consumes(MediaType.APPLICATION_JSON)
    void requestMoveAndFFE(FireMissionItem fireMission);

    /**
     * Take ownership of a given FM.
     *
     * @param fireMissionId - the UUID of the FireMissionItem that should be put in ownership
     */
    @PUT
    @Path("/take-ownership")
    @Consumes(MediaType.APPLICATION_JSON)
    void takeOwnership(@QueryParam("fireMissionId") UUID fireMissionId);

    /**
     * Request repeat of a fire mission.
     *
     * @param repeatedMissionId - FM requesting repeat
     */
    @PUT
    @Path("/repeat")
    @Consumes(MediaType.APPLICATION_JSON)
    void requestRepeat(@QueryParam("fireMissionId") UUID repeatedMissionId);

    /**
     * Save Standard and/or Tactical templates.
     *
     * @param newTemplates - array of newly created templates
     * @return <code>true</code> if process was successful or <code>false</code> otherwise
     */
    @PUT
    @Path("/templates")
    @Consumes(MediaType.APPLICATION_JSON)
    boolean saveTemplates(FmTemplate[] newTemplates);

    /**
     * Get all saved fire mission templates.
     *
     * @return a collection of the templates registered on the system
     */
    @GET
    @Path("/templates")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<FmTemplate> getTemplates();

    /**
     * Get a list of Forward Observers.
     *
     * @return a string collection of Forward Observers
     */
    @GET
    @Path("/fo-list")
    @Produces(MediaType.APPLICATION_JSON)
    Collection<String> getFoList();

    /**
     * Create the provided FirePlanItem - process it.
     *
     * @param newFirePlanItem - the FirePlanItem that is meant to be created
     */
    @POST
    @Path("/fire-plan")
    @Consumes(MediaType.APPLICATION_JSON)
    void createFirePlan(FirePlanItem newFirePlanItem);

    /**
     * Delete a FirePlan.
     *
     * @param firePlanId the ID of the fire plan to be deleted
     */
    @DELETE
    @Path("/fire-plan")
    @Consumes(MediaType.APPLICATION_JSON)
    void deleteFirePlan(@QueryParam("firePlanId") UUID firePlanId);

    /**
     * Request the update of the current FirePlan with the properties of the updatedFirePlanItem.
     *
     * @param updatedFirePlanItem - the updated firePlanItem
     */
    @PUT
    @Path("/fire-plan")
    @Consumes(MediaType.APPLICATION_JSON)
    void updateFirePlan(FirePlanItem updatedFirePlanItem);
}
