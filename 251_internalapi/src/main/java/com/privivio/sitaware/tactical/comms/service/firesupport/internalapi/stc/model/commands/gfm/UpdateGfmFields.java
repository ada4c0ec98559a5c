/*
 * Defines a command that overwrites a gun fire mission's aim point, adjusting-gun flag and carrier
 * shell impact length with the values in its params. The convenience constructor snapshots the
 * fire mission's state, fire count and target location as assumptions, and copies the new values
 * from newGfm into params. verifyAssumedFields checks the fire count and target location against
 * the live fire mission. applyCommand first removes ready gun states that the changes affect, then
 * writes the new values and records the originator. hasBeenApplied compares two gun fire missions
 * on those three fields.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.Optional;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.GfmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.UpdateGfmAssumptions;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.params.UpdateGfmParams;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * Command for changing settings on a GFM. GFM params must be set.
 */
public class UpdateGfmFields extends GfmCommand implements Serializable {

    private Id id;
    private long lastModified;
    private GunId gunId;
    private String originator;
    /**
     * Snapshot of the fire mission taken when the command was built; only part of it is checked in
     * verifyAssumedFields.
     */
    protected UpdateGfmAssumptions assumptions;
    protected UpdateGfmParams params;
    protected Optional reportTime;
    protected byte[] extraData;

    public UpdateGfmFields() {
    }

    /**
     * The argument order differs from ReportMTO: newGfm comes before existingGfm here. Gun id and
     * track id come from existingGfm, params from newGfm, and the assumptions from existingFm with
     * null as their fourth value.
     */
    public UpdateGfmFields(FireMission existingFm, GunFireMission newGfm, GunFireMission existingGfm, String originator,
            Long reportTime) {
        this(existingFm.getId(), SystemTimeProvider.getTime(), existingGfm.getGunId(),
                new UpdateGfmAssumptions(existingFm.getState(), existingFm.getFireCount(),
                existingFm.getTarget().getTargetLocation(), null),
                new UpdateGfmParams(newGfm.getAimPoint(), newGfm.isIsAdjustingGun(),
                        newGfm.getCarrierShellImpactLength(), newGfm.getCustomAttributes()), originator, reportTime, FireServiceUtil.getTrackId(existingGfm));
    }

    public UpdateGfmFields(Id fmId, long lastModified, GunId gunId, UpdateGfmAssumptions updateGfmAssumptions,
            UpdateGfmParams updateGfmParams, String originator, Long reportTime, Id gunTrackId) {
        super(gunTrackId);
        this.id = fmId;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.assumptions = updateGfmAssumptions;
        this.params = updateGfmParams;
        this.originator = originator;
        // The report time is wrapped even when it is null, so the wrapper field is non-null after
        // this constructor.
        this.reportTime = new Optional(reportTime);
    }

    public void setReportTimeOptional(Optional reportTime) {
        this.reportTime = reportTime;
    }

    public Optional getReportTimeOptional() {
        return reportTime;
    }

    @Override
    public Long getReportTime() {
        // Falls back to lastModified when the wrapper is null or holds no object. For example,
        // with lastModified 5000 and no report time set, the result is 5000.
        if (reportTime == null || reportTime.getObject() == null) {
            return lastModified;
        }
        return (Long) reportTime.getObject();
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = new Optional();
        this.reportTime.setObject(reportTime);
    }

    @Override
    public void applyCommand(GunFireMission gfm, FireMission fireMission) {

        // Remove gun states if not equal
        if (!CommandUtil.nullsOrEquals(params.getAimpoint(), gfm.getAimPoint())) {
            // These comparisons must run before the setters below. Once the new aim point has been
            // written, the values would always match and no state would be removed.
            CommandUtil.removeGunState(gfm, GunFireMissionState.READY_FFE, GunFireMissionState.ACCEPTED, originator);
        }

        // Example: a new aim point with an unchanged adjusting flag triggers both removals. A
        // flipped adjusting flag with the same aim point triggers only this READY_ADJ removal.
        if (!CommandUtil.nullsOrEquals(params.getAimpoint(), gfm.getAimPoint()) ||
             !CommandUtil.nullsOrEquals(params.getAdjustingGun(), gfm.isIsAdjustingGun())) {
            CommandUtil.removeGunState(gfm, GunFireMissionState.READY_ADJ, GunFireMissionState.ACCEPTED, originator);
        }

        // All three fields are written unconditionally, so a null carrier shell impact length in
        // params is stored as is. ReportMTO, by contrast, skips an absent length.
        gfm.setAimPoint(params.getAimpoint());
        gfm.setIsAdjustingGun(params.getAdjustingGun());
        gfm.setCarrierShellImpactLength(params.getCarrierShellImpactLength());

        // The timestamp is refreshed after the writes, and the originator is recorded on both the
        // gun fire mission and its parent fire mission.
        CommandUtil.updateLastModified(gfm);
        gfm.setLastModifiedBy(originator);
        fireMission.setLastModifiedBy(originator);
    }

    /**
     * Get assumed fields in command
     *
     * @return assumptions
     */
    public UpdateGfmAssumptions getAssumptions() {
        return assumptions;
    }

    /**
     * Sets assumed fields in command
     *
     * @param assumptions assumption properties
     */
    public void setAssumptions(UpdateGfmAssumptions assumptions) {
        this.assumptions = assumptions;
    }

    /**
     * Get parameter fields in command
     *
     * @return params
     */
    public UpdateGfmParams getParams() {
        return params;
    }

    /**
     * Set parameter fields in command
     *
     * @param params command parameters
     */
    public void setParams(UpdateGfmParams params) {
        this.params = params;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    @Override
    public GunId getGunId() {
        return gunId;
    }

    @Override
    public void setGunId(GunId gunId) {
        this.gunId = gunId;
    }

    @Override
    public boolean verifyAssumedFields(GunFireMission gfm, FireMission fm) {
        // Only the fire count and target location are compared, both through
        // CommandUtil.nullsOrEquals. The fire mission state held in the assumptions is not
        // checked.
        return CommandUtil.nullsOrEquals(fm.getFireCount(), assumptions.getFireCount()) &&
               CommandUtil.nullsOrEquals(fm.getTarget().getTargetLocation(), assumptions.getTargetLocation());
    }

    @Override
    public boolean verifyParams(GunFireMission gfm, FireMission fm) {
        // No parameter checks exist for this command, so it always passes.
        return true;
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

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    /**
     * True when the two missions differ in aim point, adjusting-gun flag or carrier shell impact
     * length, the three fields applyCommand writes from params.
     */
    public static boolean hasBeenApplied(GunFireMission gfm1, GunFireMission gfm2) {
        return !CommandUtil.nullsOrEquals(gfm1.getAimPoint(), gfm2.getAimPoint()) ||
                !CommandUtil.nullsOrEquals(gfm1.isIsAdjustingGun(), gfm2.isIsAdjustingGun()) ||
                !CommandUtil.nullsOrEquals(gfm1.getCarrierShellImpactLength(), gfm2.getCarrierShellImpactLength());
    }
}
