/*
 * Carries an update to a FireMission in three parts: a list of fields, the values the sender
 * assumed the mission held for them, and the new values to write. verifyAssumptions checks a
 * target mission against the assumed values. apply copies the new values field by field, then
 * resets gun readiness states, recalculates aimpoints or clears MTOs depending on which fields are
 * listed. The isFromJfc flag, and whether the mission was sent to ASCA, suppress the aimpoint and
 * MTO steps. Extra data bytes and their bit size ride along for equality.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireMissionField;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.CommandUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class UpdateFmValues implements Serializable {
    /**
     * Stays 0 unless the six-argument constructor is used; there is no setter.
     */
    private int extraBytesBitSize = 0;
    protected FireMission assumption;
    protected FireMission param;
    private boolean isFromJfc;
    protected List<FireMissionField> fields;
    protected byte[] extraData;

    public UpdateFmValues() {
    }

    /**
     * Note the argument order: existingFm becomes the assumption and newFm the param. The field
     * list is computed by CommandUtil.getUpdateFmFieldsThatDiffer from the two missions.
     */
    public UpdateFmValues(FireMission newFm, FireMission existingFm, boolean isFromJfc) {
        this(existingFm, newFm, CommandUtil.getUpdateFmFieldsThatDiffer(newFm, existingFm), isFromJfc);
    }

    public UpdateFmValues(FireMission assumption, FireMission param, List<FireMissionField> fields,
                          boolean isFromJfc) {
        this(assumption, param, fields, isFromJfc, null);
    }

    public UpdateFmValues(FireMission assumption, FireMission param, List<FireMissionField> fields, boolean isFromJfc,
            byte[] extraData) {
        this.assumption = assumption;
        this.param = param;
        this.fields = fields;
        this.isFromJfc = isFromJfc;
        this.extraData = extraData;
    }

    public UpdateFmValues(FireMission assumptionsFm, FireMission paramsFm, List<FireMissionField> fieldsList,
            boolean isFromJfc, byte[] extraBytes, int extraBytesBitSize) {
        this(assumptionsFm, paramsFm, fieldsList, isFromJfc, extraBytes);
        this.extraBytesBitSize = extraBytesBitSize;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public FireMission getAssumption() {
        return assumption;
    }

    public void setAssumption(FireMission assumption) {
        this.assumption = assumption;
    }

    public FireMission getParam() {
        return param;
    }

    public void setParam(FireMission param) {
        this.param = param;
    }

    public List<FireMissionField> getFields() {
        return fields;
    }

    public void setFields(List<FireMissionField> fields) {
        this.fields = fields;
    }

    /**
     * Returns false at the first listed field whose value in fm does not match the assumed value
     * under CommandUtil.nullsOrEquals. It returns true when all match or when the list is empty. A
     * null fields list throws NullPointerException.
     */
    public boolean verifyAssumptions(FireMission fm) {
        for(FireMissionField field: fields) {
            if(!CommandUtil.nullsOrEquals(CommandUtil.getValueFromFM(field, fm),
                    CommandUtil.getValueFromFM(field, assumption)))
                return false;
        }
        return true;
    }

    /**
     * Each flag is set at most once and acted on only after the loop, so every listed value is
     * written before gun states, aimpoints or MTOs are touched. For example, fields
     * [detonationHeight] removes READY_ADJ and READY_FFE but not PREPARATION_READY. By contrast,
     * [trajectory] on a mission with guns assigned, not sent to ASCA and not from JFC recalculates
     * aimpoints and clears MTOs without touching gun states.
     */
    public void apply(FireMission fm, String originator) {
        boolean removeGunAdjRdy = false;
        boolean removeGunFfeRdy = false;
        boolean removeGunPreparedRdy = false;
        boolean recalculateAimpoints = false;
        boolean clearMTOs = false;
        for(FireMissionField field: fields) {
            if (!removeGunAdjRdy && ( //readyAdj has changed due to any of these fields
                    field.equals(FireMissionField.firstAmmoToGun) ||
                            field.equals(FireMissionField.detonationHeight)))
                removeGunAdjRdy = true;

            if (!removeGunFfeRdy && ( //readyFfe has changed due to any of these fields
                    field.equals(FireMissionField.detonationHeight) ||
                            field.equals(FireMissionField.firstAmmoToGun) ||
                            field.equals(FireMissionField.secondAmmoToGun)))
                removeGunFfeRdy = true;

            // update aimpoints if possible
            if(!recalculateAimpoints && field.equals(FireMissionField.trajectory) && CommandUtils.hasGunsAssigned(fm) && !CommandUtils.isSentToAsca(fm) && !isFromJfc)
                recalculateAimpoints = true;

            // reset preparationReady flag
            if(!removeGunPreparedRdy && (
                    field.equals(FireMissionField.firstAmmoToGun) ||
                            field.equals(FireMissionField.secondAmmoToGun)))
                removeGunPreparedRdy = true;

            //Clear MTOs fields
            if(!clearMTOs && (
                    field.equals(FireMissionField.firstAmmoToGun) ||
                            field.equals(FireMissionField.secondAmmoToGun) ||
                            field.equals(FireMissionField.trajectory)
                    ) && !CommandUtils.isSentToAsca(fm) && !isFromJfc)
                clearMTOs = true;

            // The new value comes from param and is not checked against the assumption here. The
            // guns-assigned and ASCA checks above read fm after earlier fields in the list have
            // already been written.
            CommandUtil.setValueInFM(fm, field, CommandUtil.getValueFromFM(field, param));
        }

        if(removeGunAdjRdy)
            CommandUtil.removeGunsState(fm, GunFireMissionState.READY_ADJ, GunFireMissionState.ACCEPTED, originator);

        if(removeGunFfeRdy)
            CommandUtil.removeGunsState(fm, GunFireMissionState.READY_FFE, GunFireMissionState.ACCEPTED, originator);

        if(removeGunPreparedRdy)
            CommandUtil.removeGunsState(fm, GunFireMissionState.PREPARATION_READY, GunFireMissionState.ACCEPTED, originator);

        // Resets the gun fire mission aimpoints to the mission's target location as it stands
        // after the loop, records the originator on them, and moves the mission to
        // CALCULATE_AIMPOINTS.
        if(recalculateAimpoints) {
            CommandUtils.setGfmAimpointsTo(fm, fm.getTarget().getTargetLocation());
            CommandUtils.setLastModifiedByOnGfms(fm, originator);
            fm.setState(FireMissionState.CALCULATE_AIMPOINTS);
        }

        if(clearMTOs)
            CommandUtil.clearMtos(fm);
    }

    public int getExtraBytesBitSize() {
        return extraBytesBitSize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateFmValues that = (UpdateFmValues) o;

        if (extraBytesBitSize != that.extraBytesBitSize) return false;
        if (isFromJfc != that.isFromJfc) return false;
        if (!Objects.equals(assumption, that.assumption)) return false;
        if (!Objects.equals(param, that.param)) return false;
        if (!Objects.equals(fields, that.fields)) return false;
        return Arrays.equals(extraData, that.extraData);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, with extraData by content, so equal instances share a
        // hash.
        int result = extraBytesBitSize;
        result = 31 * result + (assumption != null ? assumption.hashCode() : 0);
        result = 31 * result + (param != null ? param.hashCode() : 0);
        result = 31 * result + (isFromJfc ? 1 : 0);
        result = 31 * result + (fields != null ? fields.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
