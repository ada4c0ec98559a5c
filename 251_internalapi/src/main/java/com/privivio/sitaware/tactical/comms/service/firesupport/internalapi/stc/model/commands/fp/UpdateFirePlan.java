/*
 * Command that edits an existing fire plan to match a target FirePlanDto and creates new fire
 * missions belonging to it. Verification checks that the assumed state still matches. When the
 * plan enters EXECUTE, it also checks that every current mission has approved clearance of fire.
 * Parameter checks reject new missions that already have a DCS entry or are not marked as part of
 * a plan. applyCommand runs in a fixed order: delete dropped missions, possibly return null for an
 * empty end-of-mission plan, issue fire-for-effect or end-of-mission requests on a state change,
 * create the new missions, then copy fields and mission references onto the existing plan.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fp;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.Dcs;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FirePlanFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.firemission.FireMissionCommands;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanFireMissionDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayloadType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FpCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload.FireMissionPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FirePlanState;
import com.privivio.sitaware.tactical.comms.service.firesupport.types.FireSupportServiceException;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class UpdateFirePlan implements FpCommand, Serializable {

    private Id id;
    private long lastModified;
    /**
     * Recorded as lastModifiedBy on the plan and passed with every FFE and EOM request.
     */
    private String originator;

    /**
     * Target version of the plan; applyCommand copies its state, fields and mission list onto the
     * existing plan.
     */
    private FirePlanDto firePlanDto;
    private long state; //Assumed current state of the fire plan
    /**
     * verifyParams and applyCommand iterate this field directly, so it must be set before they
     * run; only the getter substitutes an empty list for null.
     */
    private List<FireMission> fireMissionsToAdd;
    protected byte[] extraData;

    public UpdateFirePlan() {
    }

    public UpdateFirePlan(Id id, long lastModified, String originator, FirePlanDto firePlanDto, long state, List<FireMission> fireMissionsToAdd) {
        this.id = id;
        this.lastModified = lastModified;
        this.originator = originator;
        this.firePlanDto = firePlanDto;
        this.state = state;
        this.fireMissionsToAdd = fireMissionsToAdd;
    }

    @Override
    public Id getObjectId() {
        return id;
    }

    @Override
    public void setObjectId(Id id) {
        this.id = id;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    @Override
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Verify that assumed field is consistent with current value. If the fire plan is being set to execute, all
     * preexisting fire missions should be approved
     */
    @Override
    public boolean verifyAssumedFields(FirePlanDto firePlan) {
        // Stays true unless the plan is entering EXECUTE.
        boolean fireMissionsValid = true;
        
        // The approval check runs only on a transition into EXECUTE (stored state not EXECUTE,
        // target state EXECUTE). A plan that is already executing is not checked again.
        if (FirePlanState.getState((int) firePlan.getState()) != FirePlanState.EXECUTE && FirePlanState.getState((int) firePlanDto.getState()) == FirePlanState.EXECUTE) {
            fireMissionsValid = verifyAllFireMissionsApproved(firePlan);
        }
        
        // Both conditions must hold; a state mismatch fails even when every mission is approved.
        return firePlan.getState() == state && fireMissionsValid;
    }

    private boolean verifyAllFireMissionsApproved(FirePlanDto firePlan) {
        // Checks the missions of the stored plan, not the target DTO; an empty list counts as all
        // approved.
        for (FirePlanFireMission fm : firePlan.getFireMissions()) {
            if (fm.getClearanceOfFire() != CoFState.APPROVED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Verify that the fields being set have valid values and are consistent
     */
    @Override
    public boolean verifyParams(FirePlanDto firePlan, Dcs<FireDcsObject, FireDcsObjectId> dcs) {
        for (FireMission fm : fireMissionsToAdd) {
            // One offending mission rejects the whole command; an empty list of new missions
            // always passes.
            if (doesFmExist(fm, dcs) || !fm.isIsPartOfPlan()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if the fire mission exists in the DCS
     */
    private boolean doesFmExist(FireMission fm, Dcs<FireDcsObject, FireDcsObjectId> dcs) {
        // Any object stored under the id counts, even one whose payload holds no fire mission.
        return dcs.getObjectById(new HashFireId(fm.getId(), FireDcsObjectPayloadType.FireMission)) != null;
    }

    /**
     * Apply Update Fire Plan command changes to existing firePlan, and set fields accordingly.
     *
     * @param existingFirePlan existing, previous version of Fire Plan
     * @param dcs              to get items from
     * @return updated existingFirePlan
     * @throws IllegalArgumentException if parameter value is not valid or command cannot be executed
     */
    @Override
    public FirePlanDto applyCommand(FirePlanDto existingFirePlan, FireMissionCommands fireMissionCommands, Dcs<FireDcsObject, FireDcsObjectId> dcs, int qosPriority) throws IllegalArgumentException {

        // Deletion runs first and unconditionally, so dropped missions are removed from the DCS
        // even when the method later returns null or throws.
        deleteExcludedFireMissions(existingFirePlan, dcs, qosPriority);

        // A target state of EOM with no missions ends the plan. After the deletions above, null is
        // returned and no requests, creations or field updates happen.
        if (firePlanDto.getState() == FirePlanState.getValue(FirePlanState.EOM) && firePlanDto.getFirePlanFireMissionDtos().isEmpty()) {
            return null;
        }

        // Entering EXECUTE requests fire for effect on each retained mission. It also switches the
        // new missions to FIRE_FOR_EFFECT and unplanned before they are created.
        if (FirePlanState.getState((int) existingFirePlan.getState()) != FirePlanState.EXECUTE && FirePlanState.getState((int) firePlanDto.getState()) == FirePlanState.EXECUTE) {
            setActivateFireMissions(existingFirePlan, fireMissionCommands, existingFirePlan.getFirePlanFireMissionDtos());
            activateNewFms();
        }

        // Entering EOM likewise requests end of mission for retained missions and marks the new
        // missions END_OF_MISSION before creation.
        if (FirePlanState.getState((int) existingFirePlan.getState()) != FirePlanState.EOM && FirePlanState.getState((int) firePlanDto.getState()) == FirePlanState.EOM) {
            setFireMissionsEom(existingFirePlan, fireMissionCommands, existingFirePlan.getFirePlanFireMissionDtos());
            setNewFmsEom();
        }

        // Runs before applyParams, whose reference lookup throws for any listed mission that has
        // no DCS entry.
        createAddFireMissions(fireMissionCommands);

        applyParams(existingFirePlan, dcs);

        // The same instance passed in is returned, now modified in place.
        return existingFirePlan;
    }

    private void setNewFmsEom() {
        for (FireMission fm : fireMissionsToAdd) {
            fm.setState(FireMissionState.END_OF_MISSION);
        }
    }

    private void activateNewFms() {
        for (FireMission fm : fireMissionsToAdd) {
            fm.setState(FireMissionState.FIRE_FOR_EFFECT);
            fm.setIsPlanned(false);
        }
    }

    private void setFireMissionsEom(FirePlanDto existingFirePlan, FireMissionCommands fireMissionCommands, List<FirePlanFireMissionDto> firePlanFms) {
        // Missions leaving the plan are skipped; deleteExcludedFireMissions has already removed
        // them from the DCS by this point.
        List<Id> fireMissionsToRemove = getFireMissionsToRemove(existingFirePlan);
        for (FirePlanFireMissionDto fm : firePlanFms) {
            if (fireMissionsToRemove.contains(fm.getFireMissionId())) {
                continue;
            }
            fireMissionCommands.requestEOM(fm.getFireMissionId(), originator);
        }
    }

    private void setActivateFireMissions(FirePlanDto existingFirePlan, FireMissionCommands fireMissionCommands, List<FirePlanFireMissionDto> firePlans) {
        // Same exclusion as for EOM, so fire for effect is requested only for missions kept in the
        // plan.
        List<Id> fireMissionsToRemove = getFireMissionsToRemove(existingFirePlan);
        for (FirePlanFireMissionDto fm : firePlans) {
            if (fireMissionsToRemove.contains(fm.getFireMissionId())) {
                continue;
            }
            fireMissionCommands.requestFFE(fm.getFireMissionId(), originator);
        }
    }

    private void applyParams(FirePlanDto existingFirePlan, Dcs<FireDcsObject, FireDcsObjectId> dcs) {
        // Every editable field is overwritten from the target DTO, null values included.
        // lastModified takes the current system time rather than either DTO's value.
        existingFirePlan.setHhour(firePlanDto.getHhour());
        existingFirePlan.setComment(firePlanDto.getComment());
        existingFirePlan.setLastModifiedBy(originator);
        existingFirePlan.setName(firePlanDto.getName());
        existingFirePlan.setState(firePlanDto.getState());
        existingFirePlan.setLastModified(SystemTimeProvider.getTime());
        // The mission list is replaced wholesale, so the existing plan now holds the same entry
        // objects as firePlanDto. The version updates below therefore show through both.
        existingFirePlan.getFirePlanFireMissionDtos().clear();
        existingFirePlan.getFirePlanFireMissionDtos().addAll(firePlanDto.getFirePlanFireMissionDtos());

        updateFireMissionReferencesInFirePlan(existingFirePlan, dcs);
    }

    private void updateFireMissionReferencesInFirePlan(FirePlanDto existingFirePlan, Dcs<FireDcsObject, FireDcsObjectId> dcs) {
        for (FirePlanFireMissionDto firePlanFireMissionDto : existingFirePlan.getFirePlanFireMissionDtos()) {
            FireDcsObject objectById = dcs.getObjectById(new HashFireId(firePlanFireMissionDto.getFireMissionId(), FireDcsObjectPayloadType.FireMission));
            // A missing DCS entry aborts with IllegalArgumentException after the plan's fields
            // have already been overwritten.
            if (objectById == null) {
                throw new IllegalArgumentException("Cannot update Fire Plan, trying to reference fire mission that does not exist");
            }

            // A stored entry whose payload has a null fire mission, as DiscardFirePlan writes, is
            // treated as deleted.
            FireMission existingFireMission = ((FireMissionPayload) objectById.getPayload()).getFireMission();
            if (existingFireMission == null) {
                throw new IllegalArgumentException("Cannot update Fire Plan, trying to reference fire mission that has been deleted");
            }

            // Each reference records the stored mission's lastModified; a mission last modified at
            // 5000 gets version 5000.
            firePlanFireMissionDto.setFireMissionVersion(existingFireMission.getLastModified());
        }
    }

    protected void createAddFireMissions(FireMissionCommands fireMissionCommands) {
        // Creation stops at the first failure, whether createFireMission returns false or throws
        // FireSupportServiceException. Missions created before that failure are not undone here.
        boolean abortUpdate = false;
        for (FireMission fm : fireMissionsToAdd) {
            try {
                abortUpdate = !fireMissionCommands.createFireMission(fm);
            } catch (FireSupportServiceException e) {
                abortUpdate = true;
            }
            if (abortUpdate) {
                throw new IllegalArgumentException("Unable to update Fire Plan");
            }
        }
    }

    /**
     * Deletes all firemissions in the old fireplan, that are not in the new fireplan dto.
     *
     * @param existingFirePlan input existing fire plan
     */
    protected void deleteExcludedFireMissions(FirePlanDto existingFirePlan, Dcs<FireDcsObject, FireDcsObjectId> dcs, int qosPriority) {
        // Each removed id is deleted with the command's qosPriority before any other step of
        // applyCommand runs.
        List<Id> fmIdsToRemove = getFireMissionsToRemove(existingFirePlan);
        for (Id idToRemove : fmIdsToRemove) {
            FireServiceUtil.deleteFireMission(idToRemove, dcs, qosPriority);
        }
    }

    protected List<Id> getFireMissionsToRemove(FirePlanDto existingFirePlan) {
        List<Id> ids = new ArrayList<>();
        // Collects the ids present in the existing list but absent from the target list (existing
        // A, B, C and target A, C yields B). The helper fills the passed list in place.
        FirePlanUtil.getFirePlanFireMissionDtoComplementOfBinA(existingFirePlan.getFirePlanFireMissionDtos(), firePlanDto.getFirePlanFireMissionDtos(), ids);
        return ids;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public FirePlanDto getFirePlanDto() {
        return firePlanDto;
    }

    public void setFirePlanDto(FirePlanDto firePlanDto) {
        this.firePlanDto = firePlanDto;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public long getState() {
        return state;
    }

    public void setState(long state) {
        this.state = state;
    }

    public List<FireMission> getFireMissionsToAdd() {
        // Lazily creates and stores an empty list, so callers can add missions to a command built
        // with the no-arg constructor.
        if (fireMissionsToAdd == null) {
            fireMissionsToAdd = new ArrayList<>();
        }
        return fireMissionsToAdd;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateFirePlan that = (UpdateFirePlan) o;

        if (lastModified != that.lastModified) return false;
        if (state != that.state) return false;
        if (!Objects.equals(id, that.id)) return false;
        if (!Objects.equals(originator, that.originator)) return false;
        if (!Objects.equals(firePlanDto, that.firePlanDto)) return false;
        // List equality depends on FireMission.equals and on element order.
        if (!Objects.equals(fireMissionsToAdd, that.fireMissionsToAdd)) return false;
        return Arrays.equals(extraData, that.extraData);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal commands produce equal
        // hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (originator != null ? originator.hashCode() : 0);
        result = 31 * result + (firePlanDto != null ? firePlanDto.hashCode() : 0);
        result = 31 * result + (int) (state ^ (state >>> 32));
        result = 31 * result + (fireMissionsToAdd != null ? fireMissionsToAdd.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
