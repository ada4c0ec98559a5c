package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.Optional;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.GfmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * Command to indicate that a user has rejected a FireMission.
 */
public class RejectGfm extends GfmCommand implements Serializable {

    protected Id id;

    protected long lastModified;

    protected GunId gunId;
    
    protected GunFireMissionState state;
    
    protected GunFireMissionRejectReason rejectReason;

    protected String originator;
    
    protected Optional reportTime;
    
    protected byte[] extraData;

    /**
     * Default constructor with no arguments used to allow serialization.
     */
    public RejectGfm() {
    }

    /**
     * Creates a new command from a set of parameters.
     *
     * @param existingFm existing {@link FireMission}
     * @param existingGfm existing {@link GunFireMission}
     * @param newGfm new {@link GunFireMission}
     * @param originator of this command
     * @param reportTime time the command was reported
     */
    public RejectGfm(FireMission existingFm, GunFireMission existingGfm, GunFireMission newGfm, String originator, Long reportTime) {
        // Only the reject reason comes from newGfm. Id, gun, state and track id come from the
        // existing records. lastModified is the local clock at creation.
        this(existingFm.getId(),
                SystemTimeProvider.getTime(),
                existingGfm.getGunId(),
                existingGfm.getState(),
                newGfm.getRejectReason(),
                originator, reportTime,
                FireServiceUtil.getTrackId(existingGfm));
    }

    /**
     * Creates a new command from a set of parameters.
     */
    public RejectGfm(Id id,
            long lastModified,
            GunId gunId,
            GunFireMissionState state,
            GunFireMissionRejectReason rejectReason,
            String originator,
            Long reportTime,
            Id gunTrackId) {

        super(gunTrackId);
        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;

        this.state = state;
        this.rejectReason = rejectReason;
        this.originator = originator;
        // A null reportTime still yields a non-null wrapper, so getReportTime relies on the
        // content check.
        this.reportTime = new Optional(reportTime);
    }

    /**
     * No assumptions are checked. A rejection applies whatever the mission's current fire count or
     * target is.
     */
    @Override
    public boolean verifyAssumedFields(GunFireMission gfm, FireMission fm) {
        // This command has no assumed fields to check
        return true;
    }

    @Override
    public boolean verifyParams(GunFireMission gfm, FireMission fm) {
        // This command has no params to check
        return true;
    }

    @Override
    public void applyCommand(GunFireMission gfm, FireMission fireMission) {
        // This is not skipped when the GFM is already REJECTED. Every application refreshes the
        // last-modified data and overwrites the reject reason, even with null.
        CommandUtil.updateLastModified(gfm);
        gfm.setState(GunFireMissionState.REJECTED);
        gfm.setRejectReason(this.rejectReason);
        gfm.setLastModifiedBy(originator);
        fireMission.setLastModifiedBy(originator);

    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public GunFireMissionState getState() {
        return state;
    }

    public void setState(GunFireMissionState state) {
        this.state = state;
    }

    public GunFireMissionRejectReason getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(GunFireMissionRejectReason rejectReason) {
        this.rejectReason = rejectReason;
    }

    /**
     * Set the time that the command was reported to STC as an optional field.
     * @param reportTime The optional time the command was reported at.
     */
    public void setReportTimeOptional(Optional reportTime) {
        this.reportTime = reportTime;
    }

    public Optional getReportTimeOptional() {
        return this.reportTime;
    }

    /**
     * Set the time that the command reached STC.
     * @param reportTime The time the command was reported to STC
     */
    public void setReportTime(Long reportTime) {
        // A fresh wrapper replaces the old one, so a wrapper earlier passed to
        // setReportTimeOptional is never mutated here.
        this.reportTime = new Optional();
        this.reportTime.setObject(reportTime);
    }

    @Override
    public Long getReportTime() {
        // When no report time is known, this returns the creation time instead, so the result is
        // never null.
        if (reportTime == null || reportTime.getObject() == null) {
            return lastModified;
        }
        return (Long) reportTime.getObject();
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
    public Id getObjectId() {
        return id;
    }

    @Override
    public void setObjectId(Id objectId) {
        this.id = objectId;
    }

    @Override
    public long getLastModified() {
        return lastModified;
    }

    @Override
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }
}
