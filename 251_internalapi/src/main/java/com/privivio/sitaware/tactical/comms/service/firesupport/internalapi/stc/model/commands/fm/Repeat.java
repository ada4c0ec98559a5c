package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.FireForEffectAssumptions;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * REPEAT
 */
public class Repeat implements FmCommand, Serializable {

    protected Id id; //Fm Id
    protected long lastModified;
    protected String originator;
    /**
     * Snapshot of the mission taken when the command is built. verifyAssumedFields checks the
     * mission against it before applying.
     */
    protected FireForEffectAssumptions assumptions;

    protected ArrayOfCustomAttributes customAttributes;

    protected byte[] extraData;

    public Repeat() { }

    /**
     * This constructor is used to apply a REPEAT operation.
     * @param id of the constructed Command
     * @param  lastModified timestamp for last modified
     * @param  originator of message
     * @param  assumptions assumptions the message is based on
     * @param  customAttributes custom attributes of the command
     */
    public Repeat(
            Id id,
            long lastModified,
            String originator,
            FireForEffectAssumptions assumptions,
            ArrayOfCustomAttributes customAttributes) {
        this.id =id;
        this.lastModified = lastModified;
        this.originator = originator;
        this.assumptions = assumptions;
        this.customAttributes = customAttributes;
    }

    /**
     * This construct is used to create a REPEAT command for an existing fire mission
     * @param existingFm current instance of FireMission whose id matches the message
     * @param originator originator of the message
     */
    public Repeat(FireMission existingFm, String originator) {
        // The timestamp is taken at construction time. Custom attributes are left null.
        this(existingFm.getId(),
                SystemTimeProvider.getTime(),
                originator,
                new FireForEffectAssumptions(existingFm),
                null);
    }

    /**
     * Verifying the fields in a Fire Mission assumed by this command that are NOT directly modified. Modified fields are excluded.
     * @param fm is the Fire Mission to verify against
     * @return true if all verifications succeed, false if some verifications fail
     */
    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        // Dereferences assumptions, so they must be set. The no-arg constructor leaves them null.
        return assumptions.verifyFfeAssumptions(fm);
    }

    /**
     * Verify whether the command can be completed based on the command parameters. E.g. some commands have
     * optional parameters that cannot be left out if some other parameters are present.
     * This method does not depend on any existing fires mission, and will result in the same result every time it is invoked.
     * @param fm the fire mission this command should be applied to
     * @return true if it is possible to execute this command based on the internal data, false otherwise
     */
    @Override
    public boolean verifyParams(FireMission fm) {
        // Only the originator is required; the method does not read the mission.
        return (originator != null);
    }

    /**
     * Applies the repeat operation.
     *
     * @param fm Fire Mission on which to apply the command. It is assumed that this is the same Fire Mission
     * that was used when creating this command.
     * @return a modified version of given Fire Mission
     */
    @Override
    public FireMission applyCommand(FireMission fm) {
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        // Each application adds one, for example 2 becomes 3. Applying the same command twice
        // counts two repeats.
        fm.setFireCount(fm.getFireCount() + 1);

        // Cleared in both branches below.
        CommandUtil.clearTimeOfFirstShot(fm);
        
        // In FIRE_FOR_ADJUST the mission state is kept and only adjusting guns are reset.
        // Non-adjusting guns keep their state and lastModifiedBy.
        if (FireMissionState.FIRE_FOR_ADJUST.equals(fm.getState())) {
            for (GunFireMission gfm : fm.getGunFireMissions()) {
                if (gfm.isIsAdjustingGun()) {
                    GunFireMissionState gfmState = gfm.getState();
                    // Adjusting guns in any other state are left unchanged.
                    if (GunFireMissionState.READY_ADJ.equals(gfmState) || GunFireMissionState.ADJUST_FIRED.equals(gfmState)) {
                        gfm.setState(GunFireMissionState.ACCEPTED);
                        gfm.setLastModifiedBy(originator);
                    }
                }
            }
        } else {
            // Every other mission state, including one already in FIRE_FOR_EFFECT, ends in
            // FIRE_FOR_EFFECT. This branch looks at all guns, whether adjusting or not.
            fm.setState(FireMissionState.FIRE_FOR_EFFECT);
            for (GunFireMission gfm : fm.getGunFireMissions()) {
                GunFireMissionState gfmState = gfm.getState();
                // Only guns in these three states go back to ACCEPTED. Guns in other states keep
                // their state and lastModifiedBy.
                if (GunFireMissionState.FIRING_FOR_EFFECT.equals(gfmState)
                        || GunFireMissionState.ROUNDS_COMPLETE.equals(gfmState)
                        || GunFireMissionState.READY_FFE.equals(gfmState)) {
                    gfm.setState(GunFireMissionState.ACCEPTED);
                    gfm.setLastModifiedBy(originator);
                }
            }
        }

        return fm;
    }

    //-----------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //-----------------------------------------------------------------------------

    @Override
    public Id getObjectId() { return id; }

    @Override
    public void setObjectId(Id id) {
        this.id = id;
    }

    @Override
    public long getLastModified() { return lastModified; }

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

    public byte[] getExtraData() { return extraData; }

    public void setExtraData(byte[] extraData) { this.extraData = extraData; }

    public FireForEffectAssumptions getAssumptions() {
        return assumptions;
    }

    public void setAssumptions(FireForEffectAssumptions assumptions) {
        this.assumptions = assumptions;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Repeat repeat = (Repeat) o;
        if (lastModified != repeat.lastModified) return false;
        if (!Objects.equals(id, repeat.id)) return false;
        if (!Objects.equals(originator, repeat.originator)) return false;
        if (!Objects.equals(assumptions, repeat.assumptions)) return false;
        if (!Objects.equals(customAttributes, repeat.customAttributes))
            return false;
        // Compares the array contents, matching Arrays.hashCode in hashCode.
        return Arrays.equals(extraData, repeat.extraData);
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (originator != null ? originator.hashCode() : 0);
        result = 31 * result + (assumptions != null ? assumptions.hashCode() : 0);
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }
}
