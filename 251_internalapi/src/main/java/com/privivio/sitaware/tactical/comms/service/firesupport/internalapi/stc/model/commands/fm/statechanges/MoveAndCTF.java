/*
 * A fire-mission command that moves a mission's target and gun aimpoints and puts the mission into
 * CLEAR_TO_FIRE. The mission-based constructor snapshots the existing mission as assumptions plus
 * its gun aimpoint list, and packs the requested mission's location, observer direction and
 * distance, detonation height and gun aimpoints into adjustment params. verifyAssumedFields and
 * verifyParams hold the preconditions; applyCommand does not check them itself. applyCommand
 * mutates the mission it is given and returns it. The static hasBeenApplied compares two mission
 * snapshots to tell whether such a move has already taken effect.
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
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.FireForEffectAssumptions;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.AdjustmentParams;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MoveAndCTF implements FmCommand, Serializable {
    protected Id id;
    protected long lastModified;
    protected String originator;

    /**
     * Snapshot of the existing mission, taken by the mission-based constructor;
     * verifyAssumedFields dereferences it, so it must be set before that call.
     */
    protected FireForEffectAssumptions assumptions;
    /**
     * Gun aimpoints of the existing mission when the command was built; verifyAssumedFields uses
     * them to confirm the mission's gun aimpoints have not changed since.
     */
    protected List<Point> aimpoints;

    /**
     * The requested location and aimpoints, written into the mission by applyCommand.
     */
    protected AdjustmentParams params;

    protected ArrayOfCustomAttributes customAttributes;

    /**
     * When true, applyCommand keeps the mission's Mtos even if the location or aimpoints change.
     * No accessor exists, so the no-arg constructor leaves it false.
     */
    private boolean isFromJfc;

    /**
     * Set by neither constructor; equals and hashCode use its content, not its identity.
     */
    protected byte[] extraData;

    /**
     * Leaves every field null, zero or false, so assumptions and params must be set before
     * verifying or applying.
     */
    public MoveAndCTF() {
    }

    /**
     * Stores each argument by reference, with no copying.
     */
    public MoveAndCTF(Id id, long lastModified, String originator, FireForEffectAssumptions assumptions, AdjustmentParams params, List<Point> aimpoints, ArrayOfCustomAttributes customAttributes, boolean isFromJfc) {
        this.id = id;
        this.lastModified = lastModified;
        this.originator = originator;
        this.assumptions = assumptions;
        this.params = params;
        this.aimpoints = aimpoints;
        this.customAttributes = customAttributes;
        this.isFromJfc = isFromJfc;
    }

    /**
     * Both missions and params.getTarget() must be non-null. lastModified is the time of
     * construction, and customAttributes is left null.
     */
    public MoveAndCTF(FireMission params, FireMission existingFm, String originator, boolean isFromJfc) {
        this(params.getId(),
                SystemTimeProvider.getTime(),
                originator,
                new FireForEffectAssumptions(existingFm),
                new AdjustmentParams(params.getTarget().getTargetLocation(),
                        params.getForwardObserverDirection(),
                        params.getForwardObserverDistance(),
                        params.getDetonationHeight(),
                        true,
                        CommandUtils.createAimpointList(params.getGunFireMissions())),
                CommandUtils.createAimpointList(existingFm.getGunFireMissions()),
                null,
                isFromJfc);
    }

    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        // Short-circuits: the aimpoint comparison runs only if the assumptions still hold.
        return assumptions.verifyFfeAssumptions(fm) && CommandUtils.gfmAimpointsNotChanged(fm, aimpoints);
    }

    @Override
    public boolean verifyParams(FireMission fm) {
        // Any clearance of fire other than APPROVED, including null, rejects the command.
        if (CoFState.APPROVED != fm.getClearanceOfFire()) {
            return false;
        }
        // Requires an originator, because applyCommand records it as the mission's and the guns'
        // last modifier.
        return originator != null;
    }

    /**
     * Note: isGunAimpointChange is ignored when calculating if the
     * adjustment should change guns states.
     */
    @Override
    public FireMission applyCommand(FireMission fm) {
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        CommandUtils.setLastModifiedByOnGfms(fm, originator);

        // Evaluated against the mission before params.applyParams overwrites its location and
        // aimpoints.
        if (CommandUtil.willAimpointOrFmLocationChange(fm, params) && !this.isFromJfc) {
            CommandUtil.clearMtos(fm);
        }

        params.applyParams(fm);

        // Passes READY_FFE and then READY_ADJ to removeGunsState, each with ACCEPTED and the
        // originator.
        CommandUtil.removeGunsState(fm, GunFireMissionState.READY_FFE, GunFireMissionState.ACCEPTED, originator);
        CommandUtil.removeGunsState(fm, GunFireMissionState.READY_ADJ, GunFireMissionState.ACCEPTED, originator);
        CommandUtil.clearTimeOfFirstShot(fm);

        // Runs after applyParams, so on a single-point mission the gun aimpoints end at the target
        // location, whatever aimpoints params carried.
        if (CommandUtils.isSinglePoint(fm)) {
            CommandUtils.setGfmAimpointsTo(fm, params.getTargetLocation());
        }
        // The state is set last, after all location and gun changes.
        fm.setState(FireMissionState.CLEAR_TO_FIRE);

        // The same instance that was passed in, now modified.
        return fm;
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

    /**
     * Never returns null: a null field is replaced by a stored empty list. That list differs from
     * null in equals, so calling this can change equality with another instance.
     */
    public List<Point> getAimpoints() {
        if (aimpoints==null) {
            aimpoints = new ArrayList<>();
}
        return aimpoints;
    }

    public FireForEffectAssumptions getAssumptions() {
        return assumptions;
    }

    public void setAssumptions(FireForEffectAssumptions assumptions) {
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
     * True only when the mission has been moved and its state has changed to CLEAR_TO_FIRE. Note
     * that the two helpers take the missions in opposite argument order.
     */
    public static boolean hasBeenApplied(FireMission existingFm, FireMission newFm) {
        if(CommandUtil.hasFmBeenMoved(newFm,existingFm)){
            return CommandUtil.hasStateChangedTo(existingFm,newFm,FireMissionState.CLEAR_TO_FIRE);
        } else {
            return false;
        }
    }

    /**
     * Compares every field, including isFromJfc and lastModified. extraData is compared by
     * content.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MoveAndCTF that = (MoveAndCTF) o;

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
        if (!Objects.equals(aimpoints, that.aimpoints)) {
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
        // Folds the 64-bit time into an int by XORing its high and low halves: 0x100000005 gives 1
        // ^ 5 = 4.
        result = 31 * result + (int) (lastModified ^(lastModified >>> 32));
        result = 31 * result + (originator != null ? originator.hashCode() : 0);
        result = 31 * result + (assumptions != null ? assumptions.hashCode() : 0);
        result = 31 * result + (aimpoints != null ? aimpoints.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        result = 31 * result + (isFromJfc ? 1 : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
