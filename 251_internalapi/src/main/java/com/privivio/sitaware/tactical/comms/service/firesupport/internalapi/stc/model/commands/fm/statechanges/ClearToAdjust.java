/*
 * Moves a fire mission into CLEAR_TO_ADJUST and carries the adjusted target and aimpoints taken
 * from a newer version of the mission. The two-mission constructor builds its assumptions from the
 * existing mission and its parameters from the new one. verifyAssumedFields checks those
 * assumptions, verifyParams requires an approved clearance of fire and an originator, and
 * applyCommand writes the stamps, the parameters and the gun states before setting the new state.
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

public class ClearToAdjust implements FmCommand, Serializable {

    protected Id id;
    protected long lastModified;
    protected String originator;
    /**
     * Snapshot of the mission before the change; AdjustAssumptions.verifyAdjustAssumptions decides
     * whether a given mission still matches it.
     */
    protected AdjustAssumptions assumptions;
    /**
     * Written onto the mission by applyCommand; its target location also feeds the single-point
     * aimpoint step.
     */
    protected AdjustmentParams params;
    protected ArrayOfCustomAttributes customAttributes;

    /**
     * Creator for serialization
     */
    public ClearToAdjust() {
    }

    public ClearToAdjust(Id id, long lastModified, String originator,
                         AdjustAssumptions assumptions, AdjustmentParams params,
                         ArrayOfCustomAttributes customAttributes) {
        this.id = id;
        this.lastModified = lastModified;
        this.originator = originator;
        this.assumptions = assumptions;
        this.params = params;
        this.customAttributes = customAttributes;
    }

    /**
     * The id comes from newFm. The assumptions record nine values of existingFm, ending with an
     * aimpoint list built from its gun fire missions, while the params take the target location,
     * observer direction and distance, detonation height and aimpoint list from newFm. The fifth
     * params argument is fixed to false, and the custom attributes are null.
     */
    public ClearToAdjust(FireMission existingFm, FireMission newFm, String originator) {
        this(
                newFm.getId(),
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
                        newFm.getTarget().getTargetLocation(),
                        newFm.getForwardObserverDirection(),
                        newFm.getForwardObserverDistance(),
                        newFm.getDetonationHeight(),
                        false,
                        CommandUtils.createAimpointList(newFm.getGunFireMissions())),
                null);
    }

    /**
     * Neither constructor sets this; it is filled through setExtraData or by deserialization, and
     * it counts in equals and hashCode.
     */
    protected byte[] extraData;

    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        return assumptions.verifyAdjustAssumptions(fm);
    }

    @Override
    public boolean verifyParams(FireMission fm) {
        // Any clearance other than APPROVED, including null, rejects the command before the
        // originator is checked.
        if (CoFState.APPROVED != fm.getClearanceOfFire()) {
            return false;
        }
        // applyCommand stamps the originator as last modifier on the mission and on its gun fire
        // missions, so a null originator fails here.
        return originator != null;
    }

    @Override
    public FireMission applyCommand(FireMission fm) {
        // The modification stamps are written to the mission, and through CommandUtils to its gun
        // fire missions, before any field changes.
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        CommandUtils.setLastModifiedByOnGfms(fm,originator);

        // Must run before the aimpoint step below, which reads params.getTargetLocation().
        params.applyParams(fm);
        // Passes READY_ADJ and ACCEPTED with the originator to CommandUtil.removeGunsState for
        // this mission's guns.
        CommandUtil.removeGunsState(fm, GunFireMissionState.READY_ADJ,
                GunFireMissionState.ACCEPTED, originator);
        // Only for a single-point mission are the gun fire mission aimpoints overwritten with the
        // new target location; otherwise they stay as applyParams left them.
        if (CommandUtils.isSinglePoint(fm)) {
            CommandUtils.setGfmAimpointsTo(fm, params.getTargetLocation());
        }
        // Set last and without regard to the state found on entry; any check on the prior state
        // lives in the assumptions.
        fm.setState(FireMissionState.CLEAR_TO_ADJUST);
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ClearToAdjust that = (ClearToAdjust) o;

        // The primitive time comparison comes first; the remaining references go through
        // Objects.equals, which treats two nulls as equal.
        if (lastModified != that.lastModified) {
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
        // Folds the 64-bit time by XOR-ing its halves, the same value Long.hashCode gives; each
        // null field contributes 0.
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (originator != null ? originator.hashCode() : 0);
        result = 31 * result + (assumptions != null ? assumptions.hashCode() : 0);
        result = 31 * result + (params != null ? params.hashCode() : 0);
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
