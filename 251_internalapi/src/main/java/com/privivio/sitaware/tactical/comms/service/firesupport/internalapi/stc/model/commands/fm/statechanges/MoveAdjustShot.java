/*
 * Models an adjust-fire shot that may also move the target. The mission-based constructor splits
 * two missions into AdjustAssumptions, a snapshot of the existing mission that verifyAssumedFields
 * checks, and AdjustmentParams, which holds the requested location, observer direction and
 * distance, detonation height and aimpoints. applyCommand first decides whether the aimpoints or
 * location will change. It uses that answer to decide the fire-count increment, the clearMtos call
 * and which gun states to pass on, and then forces FIRE_FOR_ADJUST. hasBeenApplied compares two
 * versions of a mission to tell whether such a shot took effect.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandUtils;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.AdjustAssumptions;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.AdjustmentParams;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class MoveAdjustShot implements FmCommand, Serializable {

    protected Id id;
    protected long lastModified;
    protected String originator;

    protected AdjustAssumptions assumptions;
    protected AdjustmentParams params;
    protected ArrayOfCustomAttributes customAttributes;
    /**
     * Set by the constructors and compared in equals and hashCode; when it is true, applyCommand
     * skips CommandUtil.clearMtos even if the location or aimpoints change. It has no getter or
     * setter.
     */
    private boolean isFromJfc;

    protected byte[] extraData;

    public MoveAdjustShot() {
    }

    public MoveAdjustShot(Id id, long lastModified, String originator, AdjustAssumptions assumptions, AdjustmentParams params,
                          ArrayOfCustomAttributes customAttributes, boolean isFromJfc) {

        this.id = id;
        this.lastModified = lastModified;
        this.originator = originator;
        this.assumptions = assumptions;
        this.params = params;
        this.customAttributes = customAttributes;
        this.isFromJfc = isFromJfc;
    }

    /**
     * The params mission supplies the requested values and the command id, and existingFm supplies
     * the assumed state. Both missions and their targets must be non-null, and the command's
     * custom attributes are left null.
     */
    public MoveAdjustShot(FireMission params, FireMission existingFm, String originator, boolean isFromJfc) {
        this(params.getId(),
                SystemTimeProvider.getTime(),
                originator,
                new AdjustAssumptions(
                        existingFm.getState(),
                        existingFm.getForwardObserver(),
                        existingFm.getFireCount(),
                        existingFm.getTarget().getTargetLocation(),
                        existingFm.getFirstAmmoFromFO(),
                        existingFm.getWeaponType(),
                        existingFm.getDetonationHeight(),
                        existingFm.getCustomAttributes(),
                        CommandUtils.createAimpointList(existingFm.getGunFireMissions())),
                new AdjustmentParams(
                        params.getTarget().getTargetLocation(),
                        params.getForwardObserverDirection(),
                        params.getForwardObserverDistance(),
                        params.getDetonationHeight(),
                        false,
                        CommandUtils.createAimpointList(params.getGunFireMissions())),
                null,
                isFromJfc);
    }

    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        return assumptions.verifyAdjustAssumptions(fm);
    }

    /**
     * The command needs an originator and APPROVED clearance of fire; a null clearance fails.
     */
    @Override
    public boolean verifyParams(FireMission fm) {
        if (originator == null) {
            return false;
        }
        if (CoFState.APPROVED != fm.getClearanceOfFire()) {
            return false;
        }
        return true;
    }

    @Override
    public FireMission applyCommand(FireMission fm) {
        CommandUtil.updateLastModified(fm);
        // The time of first shot is cleared on every adjust shot, whether or not it moves.
        CommandUtil.clearTimeOfFirstShot(fm);
        fm.setLastModifiedBy(originator);

        CommandUtils.setLastModifiedByOnGfms(fm, originator);

        // Computed before params.applyParams runs, so it compares the requested params with the
        // mission as it stood before this shot.
        boolean willAimpointOrFmLocationChange = CommandUtil.willAimpointOrFmLocationChange(fm, params);

        // A repeat shot on unchanged aimpoints while the mission is already in FIRE_FOR_ADJUST
        // raises the count, for example from 2 to 3. A shot that moves, or a mission coming from
        // any other state, keeps its count.
        if (fm.getState() == FireMissionState.FIRE_FOR_ADJUST && !willAimpointOrFmLocationChange) {
            fm.setFireCount(fm.getFireCount() + 1);
        }

        // Only a shot that moves calls CommandUtil.clearMtos, and then only when isFromJfc is
        // false.
        if (willAimpointOrFmLocationChange && !isFromJfc) {
            CommandUtil.clearMtos(fm);
        }

        params.applyParams(fm);

        // ADJUST_FIRED is passed to removeGunsState together with ACCEPTED on every shot, while
        // READY_ADJ is passed only when the shot moves the location or aimpoints.
        CommandUtil.removeGunsState(fm, GunFireMissionState.ADJUST_FIRED, GunFireMissionState.ACCEPTED, originator);
        if (willAimpointOrFmLocationChange) {
            CommandUtil.removeGunsState(fm, GunFireMissionState.READY_ADJ, GunFireMissionState.ACCEPTED, originator);
        }

        // For a single-point mission, the gun fire mission aimpoints are set to the newly applied
        // target location.
        if (CommandUtils.isSinglePoint(fm)) {
            CommandUtils.setGfmAimpointsTo(fm, params.getTargetLocation());
        }

        // Set last, so the fire-count check above sees the state from before this shot.
        fm.setState(FireMissionState.FIRE_FOR_ADJUST);

        return fm;
    }

    @Override
    public Id getObjectId() {
        return this.id;
    }

    @Override
    public void setObjectId(Id id) {
        this.id = id;

    }

    @Override
    public long getLastModified() {
        return this.lastModified;
    }

    @Override
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;

    }

    @Override
    public String getOriginator() {
        return originator;
    }

    @Override
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public AdjustAssumptions getAssumptions() {
        return assumptions;
    }

    public void setAssumptions(AdjustAssumptions assumptions) {
        this.assumptions = assumptions;
    }

    public AdjustmentParams getParams() {
        return params;
    }

    public void setParams(AdjustmentParams params) {
        this.params = params;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * If the mission moved, any new version in FIRE_FOR_ADJUST counts as applied. If it did not
     * move, the state must have changed to FIRE_FOR_ADJUST between the two versions, as
     * CommandUtil.hasStateChangedTo decides. newFm.getState() must be non-null when the mission
     * moved.
     */
    public static boolean hasBeenApplied(FireMission existingFm, FireMission newFm) {
        if (CommandUtil.hasFmBeenMoved(newFm, existingFm)) {
            return newFm.getState().equals(FireMissionState.FIRE_FOR_ADJUST);
        } else {
            return CommandUtil.hasStateChangedTo(existingFm, newFm, FireMissionState.FIRE_FOR_ADJUST);
        }
    }

    /**
     * The classes must match exactly; isFromJfc is compared along with the null-safe object
     * fields, and extraData by contents.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MoveAdjustShot that = (MoveAdjustShot) o;
        if (lastModified != that.lastModified) {
            return false;
        }
        if (isFromJfc != that.isFromJfc) {
            return false;
        }
        if (!Objects.equals(id, that.id)) {
            return false;
        }
        if (!Objects.equals(originator, that.originator)) {
            return false;
        }
        if (!Objects.equals(assumptions, that.assumptions)) {
            return false;
        }
        if (!Objects.equals(params, that.params)) {
            return false;
        }
        if (!Objects.equals(customAttributes, that.customAttributes)) {
            return false;
        }
        return Arrays.equals(extraData, that.extraData);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (originator != null ? originator.hashCode() : 0);
        result = 31 * result + (assumptions != null ? assumptions.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        // isFromJfc adds 1 or 0 to the hash, in step with its check in equals.
        result = 31 * result + (isFromJfc ? 1 : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
