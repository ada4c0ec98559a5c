/*
 * A fire-mission command that moves a mission's target and gun aimpoints and puts the mission into
 * FIRE_FOR_EFFECT. The mission-based constructor snapshots the existing mission as assumptions
 * plus its gun aimpoint list, and packs the requested mission's location, observer direction and
 * distance, detonation height and gun aimpoints into adjustment params. verifyAssumedFields and
 * verifyParams hold the preconditions; applyCommand does not recheck them. applyCommand mutates
 * the mission it is given, dropping firing and ready gun states as well as any ready states, and
 * returns it. The static hasBeenApplied compares two snapshots to detect a move that has already
 * taken effect.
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

public class MoveAndFFE implements FmCommand, Serializable {
    protected Id id;
    protected long lastModified;
    protected String originator;

    /**
     * Snapshot of the existing mission, taken by the mission-based constructor;
     * verifyAssumedFields dereferences it, so it must be non-null then.
     */
    protected FireForEffectAssumptions assumptions;
    /**
     * Gun aimpoints of the existing mission at creation, compared in verifyAssumedFields to
     * confirm the mission's gun aimpoints have not changed.
     */
    protected List<Point> aimpoints;

    /**
     * The requested location, observer data, detonation height and aimpoints that applyCommand
     * writes into the mission.
     */
    protected AdjustmentParams params;

    protected ArrayOfCustomAttributes customAttributes;

    /**
     * When true, applyCommand keeps the mission's Mtos even if the location or aimpoints change.
     * It has no accessor, so only the full constructors set it.
     */
    private boolean isFromJfc;

    /**
     * Set by neither constructor; equality and hashing use its content.
     */
    protected byte[] extraData;

    /**
     * Leaves every field null, zero or false; assumptions and params must be set before verifying
     * or applying.
     */
    public MoveAndFFE() {
    }

    /**
     * Keeps each argument by reference, with no copying.
     */
    public MoveAndFFE(Id id, long lastModified, String originator, FireForEffectAssumptions assumptions, AdjustmentParams params, List<Point> aimpoints, ArrayOfCustomAttributes customAttributes, boolean isFromJfc) {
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
     * Both missions and params.getTarget() must be non-null. The command is timestamped when
     * built, and customAttributes stays null.
     */
    public MoveAndFFE(FireMission params, FireMission existingFm, String originator, boolean isFromJfc) {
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
        // Short-circuits, so the aimpoint comparison runs only when the assumptions still hold.
        return assumptions.verifyFfeAssumptions(fm) && CommandUtils.gfmAimpointsNotChanged(fm, aimpoints);
    }

    @Override
    public boolean verifyParams(FireMission fm) {
        // A clearance of fire that is not APPROVED, null included, rejects the command.
        if (CoFState.APPROVED != fm.getClearanceOfFire()) {
            return false;
        }
        // The originator is needed because applyCommand stamps it on the mission and on its guns.
        return originator != null;
    }

    /**
     * Note: isGunAimpointChange is ignored when calculating if the
     * adjustment should change guns states.
     */
    @Override
    public FireMission applyCommand(FireMission fm) {
        CommandUtil.updateLastModified(fm);

        CommandUtil.clearTimeOfFirstShot(fm);

        fm.setLastModifiedBy(originator);
        CommandUtils.setLastModifiedByOnGfms(fm, originator);

        // Must be evaluated before params.applyParams changes the mission's location and
        // aimpoints.
        if (CommandUtil.willAimpointOrFmLocationChange(fm, this.params) && !this.isFromJfc) {
            CommandUtil.clearMtos(fm);
        }

        params.applyParams(fm);

        // Passes FIRING_FOR_EFFECT, READY_ADJ and READY_FFE to removeGunsState in turn, each with
        // ACCEPTED and the originator; unlike MoveAndCTF, this includes guns already firing for
        // effect.
        CommandUtil.removeGunsState(fm, GunFireMissionState.FIRING_FOR_EFFECT, GunFireMissionState.ACCEPTED, originator);
        CommandUtil.removeGunsState(fm, GunFireMissionState.READY_ADJ, GunFireMissionState.ACCEPTED, originator);
        CommandUtil.removeGunsState(fm, GunFireMissionState.READY_FFE, GunFireMissionState.ACCEPTED, originator);
        CommandUtil.clearTimeOfFirstShot(fm);

        // Comes after applyParams, so on a single-point mission the gun aimpoints end at the new
        // target location and override the aimpoints from params.
        if (CommandUtils.isSinglePoint(fm)) {
            CommandUtils.setGfmAimpointsTo(fm, params.getTargetLocation());
        }

        // The state change comes after every location and gun update.
        fm.setState(FireMissionState.FIRE_FOR_EFFECT);

        // Returns the same, now modified, instance it was given.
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
     * True only if the mission has been moved and its state has changed to FIRE_FOR_EFFECT; the
     * two helpers take the missions in opposite argument order.
     */
    public static boolean hasBeenApplied(FireMission existingFm, FireMission newFm) {
        if(CommandUtil.hasFmBeenMoved(newFm,existingFm)){
            return CommandUtil.hasStateChangedTo(existingFm,newFm,FireMissionState.FIRE_FOR_EFFECT);
        } else {
            return false;
        }
    }

    /**
     * Replaces a null field with a stored empty list, so it never returns null. Because equals
     * treats an empty list and null as different, calling it can change equality.
     */
    public List<Point> getAimpoints() {
        if (aimpoints==null) {
            aimpoints = new ArrayList<>();
}

        return aimpoints;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MoveAndFFE that = (MoveAndFFE) o;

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
        // Mixes the high 32 bits into the low ones before the cast to int: 0x100000005 becomes 1 ^
        // 5 = 4.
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
