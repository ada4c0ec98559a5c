/*
 * Works out whether the local gun should be in the ADJUST, FFE1 or FFE2 stage of a fire mission,
 * and converts that stage to the outward progress state. resolveInitialStage chooses between
 * ADJUST and FFE1 for a new mission. resolveStage takes the current stage, the new snapshot and
 * the relevant changes, and runs the per-stage helpers. All of these helpers share
 * needsAdjustment, so an adjusting gun in an adjust state goes back to ADJUST from any stage. The
 * shared GunMissionLookup.loopFlag decides whether resolution stops at the current stage's case.
 */
package com.privivio.sitaware.tactical.comms.service.fcs.firemission.order;

import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FcsFireMissionChanges;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.FireMissionStage;
import com.privivio.sitaware.tactical.comms.service.fcs.firemission.pending.FireMissionReporter;
import com.privivio.sitaware.tactical.comms.service.fcs.model.FireMissionProgressState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * FireMissionStageResolver resolves the execution stage of fire missions for the local gun
 */
public class FireMissionStageResolver {

    private FireMissionStageResolver() {
    }

    /**
     * Resolve initial stage.
     *
     * @param fireMission the fire mission
     * @param localGunId  the local gun id
     *
     */
    public static FireMissionStage resolveInitialStage(FireMission fireMission, Id localGunId, long fftId) {

        // The mission must hold a gun mission for the local gun, because the result is used
        // without a null check.
        GunFireMission gunFireMission = GunMissionLookup.findGunMission(fireMission, localGunId, fftId);

        Boolean adjustingGun = gunFireMission.isIsAdjustingGun();
        // A null adjusting flag counts as false, so such a gun always starts in FFE1.
        boolean isAdjusting = adjustingGun != null && adjustingGun;
        if (needsAdjustment(fireMission, fireMission.getState(), isAdjusting)) {
            return FireMissionStage.ADJUST;
        }
        return FireMissionStage.FFE1;
    }

    // Below are variables and methods for handling the actual resolving of the FireMissionStage based on a set of conditions

    private static final Collection<FireMissionState> ffeStates = Arrays.asList(FireMissionState.REJECTED,
            FireMissionState.FIRE_FOR_EFFECT, FireMissionState.CEASE_LOADING, FireMissionState.CHECK_FIRE,
            FireMissionState.END_OF_MISSION);
    /**
     * States in which an adjusting gun already in ADJUST stays there; REJECTED, CEASE_LOADING,
     * CHECK_FIRE and END_OF_MISSION are also in ffeStates, which keep a mixed fire mission in
     * FFE2.
     */
    private static final Collection<FireMissionState> adjustStates = Arrays.asList(FireMissionState.INITIALIZED,
            FireMissionState.REJECTED, FireMissionState.BEING_PREPARED, FireMissionState.CLEAR_TO_ADJUST,
            FireMissionState.FIRE_FOR_ADJUST,
            FireMissionState.CEASE_LOADING, FireMissionState.CHECK_FIRE, FireMissionState.END_OF_MISSION);

    /**
     * Resolve fire mission stage.
     *
     * @param newFm                        the new fm
     * @param relevantFireMissionChanges   the relevant fire mission changes
     * @param currentFireMissionStage      the current fire mission stage
     * @param localGunId       the local gun id
     * @param fssReportHandler             reporter queried for pending gun fire mission states
     *
     * @return the fire mission stage
     */
    public static FireMissionStage resolveStage(FireMission newFm, List<FcsFireMissionChanges> relevantFireMissionChanges,
            FireMissionStage currentFireMissionStage, Id localGunId,
            FireMissionReporter fssReportHandler, long fftId) {

        FireMissionState state = newFm.getState();
        GunFireMission myGun = GunMissionLookup.findGunMission(newFm, localGunId, fftId);
        Boolean adjustingGun = myGun.isIsAdjustingGun();
        boolean isAdjusting = adjustingGun != null && adjustingGun;

        // Take last stage to determine next stage
        FireMissionStage stage = FireMissionStage.FFE1;

        // A set loop flag lets each stage fall through to the resolution of the following stages
        switch (currentFireMissionStage) {
            // Each case receives the stage found so far, starting at FFE1, and its helper returns
            // that stage unchanged when none of its conditions hold.
            case ADJUST:
                stage = resolveAdjustStage(newFm, state, isAdjusting, stage);
                // With loopFlag at its initial 0, resolution stops here; a nonzero flag falls
                // through into the FFE1 case, which may replace the stage chosen here.
                if (GunMissionLookup.loopFlag == 0) {
                    break;
                }

            case FFE1:
                stage = resolveFfeStage(newFm, relevantFireMissionChanges, fssReportHandler, state, myGun,
                        isAdjusting, stage);
                if (GunMissionLookup.loopFlag == 0) {
                    break;
                }
            case FFE2:
                stage = resolveMixedFireStage(newFm, state, isAdjusting, stage);
                break;
        }

        // A REPEAT change turns an FFE2 result back into FFE1 when FireMissionUpdateCalculator
        // reports the new state as relevant for FFE2.
        if (hasRepeatChange(relevantFireMissionChanges)
                && stage == FireMissionStage.FFE2
                && FireMissionUpdateCalculator.isStateRelevantForStage(stage, newFm.getState())) {
            stage = FireMissionStage.FFE1;
        }

        return stage;
    }

    /**
     * Keeps FFE2 only while the state is in ffeStates and the mission is mixed fire; for example,
     * CLEAR_TO_FIRE is not in that list, so the passed-in FFE1 is returned.
     */
    private static FireMissionStage resolveMixedFireStage(FireMission newFm, FireMissionState state, boolean isAdjusting,
            FireMissionStage stage) {
        if (needsAdjustment(newFm, state, isAdjusting)) {
            stage = FireMissionStage.ADJUST;
        } else if (ffeStates.contains(newFm.getState()) && newFm.isMixedFire()) {
            stage = FireMissionStage.FFE2;
        }
        return stage;
    }

    /**
     * Moves to FFE2 only when a MIXED_FIRE change arrives for a mixed fire mission in
     * FIRE_FOR_EFFECT and the local gun has finished its rounds, either by its own state or as a
     * ROUNDS_COMPLETE state the reporter holds as pending.
     */
    private static FireMissionStage resolveFfeStage(FireMission newFm, List<FcsFireMissionChanges> relevantFireMissionChanges,
            FireMissionReporter fireMissionStateReporter, FireMissionState state, GunFireMission myGun, boolean isAdjusting,
            FireMissionStage stage) {
        if (needsAdjustment(newFm, state, isAdjusting)) {
            stage = FireMissionStage.ADJUST;
        } else if (hasMixedFireChange(relevantFireMissionChanges, newFm)
                && FireMissionState.FIRE_FOR_EFFECT.equals(newFm.getState())
                && (myGun.getState() == GunFireMissionState.ROUNDS_COMPLETE
                        || fireMissionStateReporter.hasPendingState(newFm.getId(), GunFireMissionState.ROUNDS_COMPLETE))) {
            stage = FireMissionStage.FFE2;
        }
        return stage;
    }

    /**
     * An adjusting gun in ADJUST stays there in any adjustStates state; for example, it stays in
     * CHECK_FIRE but leaves with the passed-in stage in FIRE_FOR_EFFECT.
     */
    private static FireMissionStage resolveAdjustStage(FireMission newFm, FireMissionState state, boolean isAdjusting,
            FireMissionStage stage) {
        if (!needsAdjustment(newFm, state, isAdjusting) && !isAdjustableState(state, isAdjusting)) {
            return stage;
        }
        return FireMissionStage.ADJUST;
    }

    private static boolean isAdjustableState(FireMissionState state, boolean isAdjusting) {
        return isAdjusting && adjustStates.contains(state);
    }

    /**
     * && binds tighter than ||, so this is true for an adjusting gun in INITIALIZED or
     * BEING_PREPARED with adjust-before-fire-for-effect set, or in CLEAR_TO_ADJUST or
     * FIRE_FOR_ADJUST whatever that setting; a gun that is not adjusting never needs adjustment.
     */
    private static boolean needsAdjustment(FireMission fireMission, FireMissionState state, boolean isAdjusting) {
        return (FireMissionState.INITIALIZED.equals(state) || FireMissionState.BEING_PREPARED.equals(state))
                && fireMission.isAdjustBeforeFireForEffect()
                && isAdjusting
                || isAdjusting && (FireMissionState.CLEAR_TO_ADJUST.equals(state)
                || FireMissionState.FIRE_FOR_ADJUST.equals(state));
    }

    private static boolean hasMixedFireChange(List<FcsFireMissionChanges> fcsFireMissionChanges,
            FireMission newFireMissionSnapshot) {
        return fcsFireMissionChanges.contains(FcsFireMissionChanges.MIXED_FIRE) &&
                newFireMissionSnapshot.isMixedFire();
    }

    private static boolean hasRepeatChange(List<FcsFireMissionChanges> fcsFireMissionChanges) {
        return fcsFireMissionChanges.contains(FcsFireMissionChanges.REPEAT);
    }

    /**
     * Convertion method
     * @param currentFireMissionStage The inner fire mission stage
     * @return Fire mission progress state
     */
    // Maps the inner Stages model to the outer Progress State model
    public static FireMissionProgressState getProgressState(FireMissionStage currentFireMissionStage) {


        // A missing stage reads as FFE1, the same result the default branch gives any other
        // constant.
        if (currentFireMissionStage == null) {
            return FireMissionProgressState.FFE1;
        }

        // Only ADJUST changes name, to ADJUSTING; FFE1 and FFE2 map to progress states of the same
        // name.
        switch (currentFireMissionStage) {
            case FFE2:
                return FireMissionProgressState.FFE2;
            case FFE1:
                return FireMissionProgressState.FFE1;
            case ADJUST:
                return FireMissionProgressState.ADJUSTING;
            default:
                return FireMissionProgressState.FFE1;
        }
    }
}
