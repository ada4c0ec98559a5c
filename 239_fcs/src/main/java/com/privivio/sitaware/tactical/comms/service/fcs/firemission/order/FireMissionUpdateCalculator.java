/*
 * Compares a stored and a new fire mission for one gun and turns their differences into actions
 * for that gun. detectChanges finds each mission's gun mission by local track id and fft id,
 * builds aimpoint locations and a change set from both, then tests every FcsFireMissionChanges
 * constant against named changed fields. computeFlowActions takes such a list together with the
 * current and new stages and maps it to flow executor actions: incrementing the sub FM id, sending
 * a gun command, or sending the updated FM. The remaining helpers map states to gun commands and
 * pick ammo, substituting empty ammo fields for null.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.order;

import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FcsFireMissionChanges;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FireMissionStage;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.UpdatedFmFlowExecutorAction;
import com.privivio.sitaware.tactical.comms.service.fcs.proxy.model.FcsGunCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Compares two fire missions to detect changes relevant to a GUN.
 */
public class FireMissionUpdateCalculator {

    /**
     * Everything is static, so a private constructor keeps the class from being instantiated.
     */
    private FireMissionUpdateCalculator() {
        // Do nothing
    }

    /**
     * An ammunition change is reported when any one of these three field names appears in an ammo
     * change list; round counts are checked separately under "roundsField".
     */
    private static final Collection<String> ammoFieldNames = Arrays.asList("projectileModel", "fuzeModel",
            "fuzeMode");
    /**
     * States in which a REPEAT change during the ADJUST stage increments the sub FM id, through
     * isStateRelevantForStage.
     */
    private static final Collection<FireMissionState> adjustBlockingStates = Arrays.asList(
            FireMissionState.FIRE_FOR_ADJUST,
            FireMissionState.CEASE_LOADING, FireMissionState.CHECK_FIRE);
    /**
     * Used for FFE1; the list below is used for FFE2, and both hold the same three states.
     */
    private static final Collection<FireMissionState> effectBlockingStates = Arrays.asList(
            FireMissionState.FIRE_FOR_EFFECT,
            FireMissionState.CEASE_LOADING, FireMissionState.CHECK_FIRE);
    private static final Collection<FireMissionState> ffeBlockingStates = Arrays.asList(
            FireMissionState.FIRE_FOR_EFFECT,
            FireMissionState.CEASE_LOADING, FireMissionState.CHECK_FIRE);

    /**
     * Determine if a fire mission has a change, and if that change should be communicated to the GUN.
     *
     * @param activeFireMission the stored message
     * @param newFm             the new message
     * @return A collection describing the change
     */
    public static List<FcsFireMissionChanges> detectChanges(FireMission activeFireMission, FireMission newFm,
            Id localTrackId, long fftId) {
        // Selects the gun mission that belongs to this gun in each mission, keyed by localTrackId
        // and fftId.
        GunFireMission newFireGunMission = GunMissionLookup.findGunMission(newFm, localTrackId, fftId);
        GunFireMission currentGunMission = GunMissionLookup.findGunMission(activeFireMission, localTrackId, fftId);
        AimpointLocations aimpointLocations = new AimpointLocations(activeFireMission, newFm, newFireGunMission,
                currentGunMission);
        // The change set receives the aimpoint locations so that it can report aimpoint field
        // changes alongside the fire mission, gun mission and ammo changes.
        FireMissionChangeSet changeSet = new FireMissionChangeSet(activeFireMission, newFm, newFireGunMission,
                currentGunMission, aimpointLocations);

        // Collect all changes to FireMission and/or GunMission fields that are relevant to the GUN
        List<FcsFireMissionChanges> result = new ArrayList<>();
        // Visits every constant once, in declaration order, and collectChange adds at most one
        // entry per constant. The result therefore has no duplicates, follows enum order, and is
        // empty when nothing relevant changed.
        for (FcsFireMissionChanges change : FcsFireMissionChanges.values()) {
            collectChange(changeSet, result, change);
        }
        return result;
    }

    private static void collectChange(FireMissionChangeSet changeSet, List<FcsFireMissionChanges> result,
            FcsFireMissionChanges change) {
        // Each case tests one field name, or one set of names, in one change list. A constant with
        // no case here is never reported.
        switch (change) {
        case FM_STATE:
            addIfFieldChanged("state", changeSet.getFireMissionChanges(), change, result);
            break;

        case GFM_STATE:
            addIfFieldChanged("state", changeSet.getGunMissionChanges(), change, result);
            break;

        case REPEAT:
            addIfFieldChanged("fireCount", changeSet.getFireMissionChanges(), change, result);
            break;

        // TARGET_COORDINATE and AIMPOINT_COORDINATE test the same latitude and longitude changes,
        // so they are always reported together; computeFlowActions then acts on only one of them,
        // depending on the stage.
        case TARGET_COORDINATE:
            if (changeSet.getAimpointChanges().contains("latitude") || changeSet.getAimpointChanges()
                    .contains("longitude")) {
                result.add(change);
            }
            break;

        case AIMPOINT_COORDINATE:
            if (changeSet.getAimpointChanges().contains("latitude") || changeSet.getAimpointChanges()
                    .contains("longitude")) {
                result.add(change);
            }
            break;

        // Shares the "altitude" check with AIMPOINT_ALTITUDE below, so the two are reported
        // together.
        case TARGET_ALTITUDE:
            addIfFieldChanged("altitude", changeSet.getAimpointChanges(), change, result);
            break;

        case ADJUST_AMMUNITION:
            // Checks the first-ammo change list.
            if (ammoFieldNames.stream().anyMatch(changeSet.getFirstAmmoChanges()::contains)) {
                result.add(change);
            }
            break;

        case FIRST_FFE_AMMUNITION:
            // Checks the gun ammo change list, not the first-ammo list used for ADJUST_AMMUNITION.
            if (ammoFieldNames.stream().anyMatch(changeSet.getGunAmmoChanges()::contains)) {
                result.add(change);
            }
            break;

        case SECOND_FFE_AMMUNITION:
            if (ammoFieldNames.stream().anyMatch(changeSet.getSecondAmmoChanges()::contains)) {
                result.add(change);
            }
            break;

        case PLANNED:
            addIfFieldChanged("isPlanned", changeSet.getFireMissionChanges(), change, result);
            break;

        case AIMPOINT_ALTITUDE:
            addIfFieldChanged("altitude", changeSet.getAimpointChanges(), change, result);
            break;

        // Round counts are compared per ammo slot, first here and second below.
        case FIRST_NUMBER_ROUNDS:
            addIfFieldChanged("roundsField", changeSet.getFirstAmmoChanges(), change, result);
            break;

        case SECOND_NUMBER_ROUNDS:
            addIfFieldChanged("roundsField", changeSet.getSecondAmmoChanges(), change, result);
            break;

        case CLEARANCE_OF_FIRE:
            addIfFieldChanged("clearanceOfFire", changeSet.getFireMissionChanges(), change, result);
            break;

        case DETONATION_HEIGHT:
            addIfFieldChanged("detonationHeight", changeSet.getFireMissionChanges(), change, result);
            break;

        case MIXED_FIRE:
            addIfFieldChanged("mixedFire", changeSet.getFireMissionChanges(), change, result);
            break;

        case IS_ADJUST_GUN:
            addIfFieldChanged("isAdjustingGun", changeSet.getGunMissionChanges(), change, result);
            break;

        case METHOD_OF_CONTROL:
            addIfFieldChanged("methodOfControl", changeSet.getFireMissionChanges(), change, result);
            break;

        case TRAJECTORY:
            addIfFieldChanged("trajectory", changeSet.getFireMissionChanges(), change, result);
            break;

        // This is the last case, so control leaves the switch without a break.
        case PREPARED_FM:
            addIfFieldChanged("preparationRequirement", changeSet.getFireMissionChanges(), change, result);
        }
    }

    /**
     * Returns a fresh empty GunAmmoFields instead of null, so callers can read fields without a
     * null check; each null input yields a new instance.
     */
    public static GunAmmoFields firstAmmoOrEmpty(FireMission fm) {
        GunAmmoFields gunAmmo =  fm.getFirstAmmoToGun();
        return gunAmmo == null ? new GunAmmoFields() : gunAmmo;
    }

    /*
       Uses the second ammo when adjusting before fire for effect without mixed fire.
     */
    public static GunAmmoFields ammoForGun(FireMission firemission) {
        // For example, a mission that adjusts before fire for effect and has mixed fire off gets
        // its second ammo; every other combination keeps the first. A null result becomes empty.
        GunAmmoFields gunammo = firemission.getFirstAmmoToGun();
        if (firemission.isAdjustBeforeFireForEffect() && !firemission.isMixedFire()) {
            gunammo = firemission.getSecondAmmoToGun();
        }
        return gunammo == null ? new GunAmmoFields() : gunammo;
    }

    public static GunAmmoFields secondAmmoOrEmpty(FireMission fm) {
        GunAmmoFields gunAmmo = fm.getSecondAmmoToGun();
        return gunAmmo == null ? new GunAmmoFields() : gunAmmo;
    }

    private static void addIfFieldChanged(String fieldName,
            List<String> modifiedFields, FcsFireMissionChanges change, List<FcsFireMissionChanges> list) {
        // The field name must match exactly as a string.
        if (modifiedFields.contains(fieldName)) {
            list.add(change);
        }
    }

    /**
     * Finds the actions to perform towards the GUN for the given relevant changes of the FireMission.
     */
    public static List<UpdatedFmFlowExecutorAction> computeFlowActions(FireMission currentFireMission,
            FireMissionStage newFireMissionStage, FireMissionStage currentFireMissionStage,
            List<FcsFireMissionChanges> relevantFireMissionChanges, FireMission newFm) {
        // The same action can appear more than once. For example, a stage change combined with
        // ADJUST_AMMUNITION in the ADJUST stage adds INCREMENT_SUB_FM_ID twice.
        List<UpdatedFmFlowExecutorAction> actions = new ArrayList<>();

        // Skip if both are end of mission
        if (bothEndOfMission(currentFireMission, newFm)) {
            // When both missions are at END_OF_MISSION, all changes are ignored, the stage check
            // is skipped, and an immutable empty list is returned.
            return Collections.emptyList();
        } else if (isStageChanged(currentFireMissionStage, newFireMissionStage)) {
            // Increment subFmId if the stage is different
            actions.add(UpdatedFmFlowExecutorAction.INCREMENT_SUB_FM_ID);
        }

        // Detect state change is relevant for sending the difference
        for (FcsFireMissionChanges change : relevantFireMissionChanges) {
            // A change can add an action, add one only in a certain stage or state, or add
            // nothing.
            switch (change) {

            case FM_STATE:
                actions.add(UpdatedFmFlowExecutorAction.SEND_GUN_COMMAND);
                // check if firemission increment is needed only to adjust stage
                // to  clear to adjust state updates
                if (currentFireMissionStage == FireMissionStage.ADJUST && newFireMissionStage == FireMissionStage.ADJUST
                        && newFm.getState() == FireMissionState.CLEAR_TO_ADJUST
                        && currentFireMission.getState() == FireMissionState.FIRE_FOR_ADJUST) {
                    // For example, when the stage stays ADJUST and the state moves from
                    // FIRE_FOR_ADJUST to CLEAR_TO_ADJUST, both SEND_GUN_COMMAND and
                    // INCREMENT_SUB_FM_ID are added.
                    actions.add(UpdatedFmFlowExecutorAction.INCREMENT_SUB_FM_ID);
                }
                break;
            // GFM_STATE, IS_ADJUST_GUN and MIXED_FIRE are detected but lead to no action here.
            case GFM_STATE:
                break;
            case REPEAT:
                // For example, a repeat in FFE1 with new state CHECK_FIRE increments the sub FM
                // id, while a repeat in ADJUST with state FIRE_FOR_EFFECT adds nothing.
                if (isStateRelevantForStage(newFireMissionStage, newFm.getState())) {
                    actions.add(UpdatedFmFlowExecutorAction.INCREMENT_SUB_FM_ID);
                }
                break;
            case PREPARED_FM:
                // PREPARED_FM and PLANNED send a command only when the combined
                // planned-and-prepared condition actually flips, not on every change to either
                // field.
                if (preparationPlannedChanged(currentFireMission, newFm)) {
                    actions.add(UpdatedFmFlowExecutorAction.SEND_GUN_COMMAND);
                }
                break;
            case PLANNED:
                if (preparationPlannedChanged(currentFireMission, newFm)) {
                    actions.add(UpdatedFmFlowExecutorAction.SEND_GUN_COMMAND);
                }
                break;
            case ADJUST_AMMUNITION:
                // Each ammunition change counts only when the new stage is the one that uses that
                // ammo.
                if (newFireMissionStage == FireMissionStage.ADJUST) {
                    actions.add(UpdatedFmFlowExecutorAction.INCREMENT_SUB_FM_ID);
                }
                break;
            case FIRST_FFE_AMMUNITION:
                if (newFireMissionStage == FireMissionStage.FFE1) {
                    actions.add(UpdatedFmFlowExecutorAction.INCREMENT_SUB_FM_ID);
                }
                break;
            case SECOND_FFE_AMMUNITION:
                if (newFireMissionStage == FireMissionStage.FFE2) {
                    actions.add(UpdatedFmFlowExecutorAction.INCREMENT_SUB_FM_ID);
                }
                break;
            case IS_ADJUST_GUN:
                break;
            case MIXED_FIRE:
                break;
            case DETONATION_HEIGHT:
                actions.add(UpdatedFmFlowExecutorAction.SEND_UPDATED_FM);
                break;
            // Target altitude and target coordinate changes matter in ADJUST, where they increment
            // the sub FM id. The aimpoint changes matter in FFE1 or FFE2, where they send the
            // updated FM.
            case TARGET_ALTITUDE:
                if (newFireMissionStage == FireMissionStage.ADJUST) {
                    actions.add(UpdatedFmFlowExecutorAction.INCREMENT_SUB_FM_ID);
                }
                break;
            case AIMPOINT_ALTITUDE:
                if (newFireMissionStage == FireMissionStage.FFE1 || newFireMissionStage == FireMissionStage.FFE2) {
                    actions.add(UpdatedFmFlowExecutorAction.SEND_UPDATED_FM);
                }
                break;
            case SECOND_NUMBER_ROUNDS:
                if (newFireMissionStage == FireMissionStage.FFE2) {
                    actions.add(UpdatedFmFlowExecutorAction.SEND_UPDATED_FM);
                }
                break;
            case FIRST_NUMBER_ROUNDS:
                if (newFireMissionStage == FireMissionStage.FFE1) {
                    actions.add(UpdatedFmFlowExecutorAction.SEND_UPDATED_FM);
                }
                break;
            case TARGET_COORDINATE:
                if (newFireMissionStage == FireMissionStage.ADJUST) {
                    actions.add(UpdatedFmFlowExecutorAction.INCREMENT_SUB_FM_ID);
                }
                break;
            case AIMPOINT_COORDINATE:
                if (newFireMissionStage == FireMissionStage.FFE1 || newFireMissionStage == FireMissionStage.FFE2) {
                    actions.add(UpdatedFmFlowExecutorAction.SEND_UPDATED_FM);
                }
                break;
            case TRAJECTORY:
                actions.add(UpdatedFmFlowExecutorAction.SEND_UPDATED_FM);
                break;
            case CLEARANCE_OF_FIRE:
                actions.add(UpdatedFmFlowExecutorAction.SEND_GUN_COMMAND);
                break;
            case METHOD_OF_CONTROL:
                actions.add(UpdatedFmFlowExecutorAction.SEND_UPDATED_FM);
                break;
            default:
                break;
            }
        }

        return actions;
    }

    /**
     * Both states must be END_OF_MISSION; if only one mission has ended, normal change handling
     * still applies.
     */
    private static boolean bothEndOfMission(FireMission currentFireMission, FireMission newFm) {
        return currentFireMission.getState() == FireMissionState.END_OF_MISSION && newFm.getState()
                == FireMissionState.END_OF_MISSION;
    }

    /**
     * True if exactly one of the two missions is planned and has a preparation requirement.
     */
    private static boolean preparationPlannedChanged(FireMission currentFireMission, FireMission newFm) {
        // For example, if the current mission is planned with a requirement and the new one has a
        // null requirement, the result is true ^ false = true. If both qualify, or neither does,
        // it is false.
        return (currentFireMission.getPreparationRequirement() != null && currentFireMission.isIsPlanned()) ^
                (newFm.getPreparationRequirement() != null && newFm.isIsPlanned());
    }

    public static boolean isStateRelevantForStage(FireMissionStage fireMissionStage, FireMissionState state) {
        // Stages other than ADJUST, FFE1 and FFE2 always return false.
        switch (fireMissionStage) {
        case ADJUST:
            return adjustBlockingStates.contains(state);
        case FFE1:
            return effectBlockingStates.contains(state);
        case FFE2:
            return ffeBlockingStates.contains(state);
        default:
            return false;
        }
    }

    private static boolean isStageChanged(FireMissionStage currentFireMissionStage, FireMissionStage newStage) {
        // Enum constants compare by identity, so != is enough here, and two nulls count as
        // unchanged.
        return currentFireMissionStage != newStage;
    }

    /**
     * isAdjustingGun is unboxed only for FIRE_FOR_ADJUST and CLEAR_TO_ADJUST, so it must be
     * non-null for those states. For example, CLEAR_TO_ADJUST gives CTF for the adjusting gun and
     * GETRDY for any other gun.
     */
    public static FcsGunCommand gunCommandFor(FireMissionState state, Boolean isAdjustingGun) {
        switch (state) {
        case INITIALIZED:
            return FcsGunCommand.GETRDY;
        case REJECTED:
            return FcsGunCommand.EOM;
        case END_OF_MISSION:
            return FcsGunCommand.EOM;
        case CLEAR_TO_FIRE:
            return FcsGunCommand.CTF;
        case FIRE_FOR_ADJUST:
            return isAdjustingGun ? FcsGunCommand.FFE : FcsGunCommand.GETRDY;
        case FIRE_FOR_EFFECT:
            return FcsGunCommand.FFE;
        case CALCULATE_AIMPOINTS:
            return FcsGunCommand.GETRDY;
        case BEING_PREPARED:
            return FcsGunCommand.GETRDY;
        case CEASE_LOADING:
            return FcsGunCommand.CLD;
        case CHECK_FIRE:
            return FcsGunCommand.CHK;
        case CLEAR_TO_ADJUST:
            return isAdjustingGun ? FcsGunCommand.CTF : FcsGunCommand.GETRDY;
        default:
            return FcsGunCommand.GETRDY;
        }
    }

    /**
     * Return the gun command for the given state. Returns get ready by default.
     */
    public static FcsGunCommand gunCommandOnState(FireMissionState state) {
        // Only CEASE_LOADING, CHECK_FIRE and END_OF_MISSION map to a command other than GETRDY.
        // Unlike gunCommandFor, REJECTED and CLEAR_TO_FIRE map to GETRDY here.
        switch (state) {
        case CLEAR_TO_FIRE:
            return FcsGunCommand.GETRDY;
        case FIRE_FOR_ADJUST:
            return FcsGunCommand.GETRDY;
        case FIRE_FOR_EFFECT:
            return FcsGunCommand.GETRDY;
        case CALCULATE_AIMPOINTS:
            return FcsGunCommand.GETRDY;
        case BEING_PREPARED:
            return FcsGunCommand.GETRDY;
        case INITIALIZED:
            return FcsGunCommand.GETRDY;
        case REJECTED:
            return FcsGunCommand.GETRDY;
        case CEASE_LOADING:
            return FcsGunCommand.CLD;
        case CHECK_FIRE:
            return FcsGunCommand.CHK;
        case END_OF_MISSION:
            return FcsGunCommand.EOM;
        case CLEAR_TO_ADJUST:
            return FcsGunCommand.GETRDY;
        default:
            return FcsGunCommand.GETRDY;
        }
    }
}
