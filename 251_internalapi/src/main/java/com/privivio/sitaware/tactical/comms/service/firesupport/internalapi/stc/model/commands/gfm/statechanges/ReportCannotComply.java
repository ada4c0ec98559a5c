package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.Optional;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.GfmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.GunStateAndFireCountAssumptions;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * Command to indicate that a FireMission has entered the CANNOT_COMPLY State.
 */
public class ReportCannotComply extends GfmCommand implements Serializable {

    protected Id id;
    
    protected long lastModified;

    protected GunId gunId;
    
    /**
     * Holds the GFM state and mission fire count captured at creation. Only the fire count is
     * compared when the command is verified.
     */
    protected GunStateAndFireCountAssumptions assumptions;
    
    protected String originator;
    
    protected Optional reportTime;
    
    protected byte[] extraData;

    /**
     * Default constructor with no arguments used to allow serialization.
     */
    public ReportCannotComply() {
        // Left blank intentionally
    }

    /**
     * Creates a new ReportCannotComply command from the provided FireMission
     * and the provided GFM.
     * 
     * @param existingFm The existing {@link FireMission}.
     * @param existingGfm The existing {@link GunFireMission}.
     * @param originator The originator of the command.
     * @param reportTime The time the command was reported.
     */
    public ReportCannotComply(FireMission existingFm, GunFireMission existingGfm, String originator, Long reportTime) {
        // lastModified is the local clock at creation. The assumptions record the existing GFM
        // state and mission fire count, with the third argument left null.
        this(existingFm.getId(),
                SystemTimeProvider.getTime(), 
                existingGfm.getGunId(),
                new GunStateAndFireCountAssumptions(existingGfm.getState(), existingFm.getFireCount(), null),
                originator,
                reportTime, 
                FireServiceUtil.getTrackId(existingGfm));
    }

    /**
     * Creates a new ReportCannotComply command from a set of parameters.
     */
    public ReportCannotComply(Id id,
            long lastModified,
            GunId gunId,
            GunStateAndFireCountAssumptions assumptions,
            String originator,
            Long reportTime,
            Id gunTrackId) {

        super(gunTrackId);
        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.assumptions = assumptions;
        this.originator = originator;
        // A null reportTime still yields a non-null wrapper, so getReportTime relies on the
        // content check.
        this.reportTime = new Optional(reportTime);
    }

    @Override
    public boolean verifyAssumedFields(
            final GunFireMission gfm,
            final FireMission fm) {

        // Unlike ReportAdjustShotFired, target location is not checked, so a moved target does not
        // block this report. assumptions must be non-null or this throws NullPointerException.
        return assumptions.getFireCount() == fm.getFireCount();
    }

    @Override
    public boolean verifyParams(
            final GunFireMission gfm,
            final FireMission fm) {

        // This command has no parameters to check
        return true;
    }

    @Override
    public void applyCommand(
            final GunFireMission gfm,
            final FireMission fireMission) {
        
        // A GFM already in CANNOT_COMPLY keeps its last-modified time and last-modified-by. A
        // repeated report therefore changes nothing.
        if (gfm.getState() != GunFireMissionState.CANNOT_COMPLY) {
            CommandUtil.updateLastModified(gfm);
            gfm.setState(GunFireMissionState.CANNOT_COMPLY);
            gfm.setLastModifiedBy(originator);
            fireMission.setLastModifiedBy(originator);
        }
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

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Get fire count and state.
     *
     * @return tracked fire count from gun
     */
    public GunStateAndFireCountAssumptions getAssumptions() {
        return assumptions;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    /**
     * Set the assumed fire count.
     *
     * @param assumptions assumed gun state and fire count
     */
    public void setAssumptions(GunStateAndFireCountAssumptions assumptions) {
        this.assumptions = assumptions;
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

    @Override
    public Long getReportTime() {
        // When no report time is known, this returns the creation time instead, so the result is
        // never null.
        if (reportTime == null || reportTime.getObject() == null) {
            return this.lastModified;
        }
        return (Long) reportTime.getObject();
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
}
