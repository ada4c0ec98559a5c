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
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;

/**
 * Command to indicate that a FireMission has entered the ADJUST_FIRED State.
 */
public class ReportAdjustShotFired extends GfmCommand implements Serializable {

    protected Id id;

    protected long lastModified;

    protected GunId gunId;
    
    /**
     * Holds the GFM state and mission fire count captured at creation. verifyAssumedFields checks
     * only the fire count.
     */
    protected GunStateAndFireCountAssumptions assumptions;
    
    protected Point targetLocation;

    protected String originator;
    
    protected Optional reportTime;

    protected byte[] extraData;

    /**
     * Default constructor with no arguments used to allow serialization.
     */
    public ReportAdjustShotFired() {
        // Left blank intentionally
    }
    
    /**
     * Creates a new ReportAdjustShotFired command from the provided FireMission
     * and the provided GFM.
     * 
     * @param existingFm The existing {@link FireMission}.
     * @param existingGfm The existing {@link GunFireMission}.
     * @param originator The originator of the command.
     * @param reportTime The time the command was reported.
     */
    public ReportAdjustShotFired(FireMission existingFm, GunFireMission existingGfm, String originator, Long reportTime) {
        // existingFm.getTarget() must be non-null or this throws NullPointerException. The third
        // assumptions argument is left null. lastModified is the local clock at creation.
        this(existingFm.getId(), 
                SystemTimeProvider.getTime(),
                existingGfm.getGunId(), 
                new GunStateAndFireCountAssumptions(existingGfm.getState(), existingFm.getFireCount(), null), 
                existingFm.getTarget().getTargetLocation(),
                originator,
                reportTime,
                FireServiceUtil.getTrackId(existingGfm));
    }
    
    /**
     *  Creates a new ReportAdjustShotFired command from a set of parameters.
     */
    public ReportAdjustShotFired(Id id, 
            long lastModified, 
            GunId gunId,
            GunStateAndFireCountAssumptions assumptions,
            Point targetLocation,
            String originator,
            Long reportTime,
            Id gunTrackId) {

        super(gunTrackId);
        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.assumptions = assumptions;
        this.targetLocation = targetLocation;
        this.originator = originator;
        // A null reportTime still yields a non-null wrapper, so getReportTime relies on the
        // content check.
        this.reportTime = new Optional(reportTime);
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    @Override
    public boolean verifyAssumedFields(final GunFireMission gfm, final FireMission fm) {
        // Fails when the mission's fire count or target location no longer matches what was
        // captured. assumptions must be non-null or this throws NullPointerException.
        return assumptions.getFireCount() == fm.getFireCount() && CommandUtil.verifyTargetLocation(fm, targetLocation);
    }
    
    @Override
    public boolean verifyParams(final GunFireMission gfm, final FireMission fm) {
        // This command has no parameters to check
        return true;
    }

    @Override
    public void applyCommand(final GunFireMission gfm, final FireMission fireMission) {
        // The guard keeps a repeated report from overwriting the time of first shot and the
        // last-modified data.
        if (gfm.getState() != GunFireMissionState.ADJUST_FIRED) {
            CommandUtil.updateLastModified(gfm);
            gfm.setState(GunFireMissionState.ADJUST_FIRED);
            // Uses the reported time, or lastModified when none was given. The first-shot time
            // therefore does not depend on when the command is applied.
            gfm.setTimeOfFirstShot(getReportTime());
            gfm.setLastModifiedBy(originator);
            fireMission.setLastModifiedBy(originator);
        }
    }

    /**
     * Get extra data.
     *
     * @return byte array of extra data
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Set extra data.
     *
     * @param extraData byte array of extra data.
     */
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

    /**
     * Set the assumed fire count
     *
     * @param assumptions assumed gun state and fire count
     */
    public void setAssumptions(GunStateAndFireCountAssumptions assumptions) {
        this.assumptions = assumptions;
    }

    /**
     * Get the target location.
     * @return target location
     */
    public Point getTargetLocation() {
        return targetLocation;
    }

    /**
     * Set the target location
     *
     * @param targetLocation new target location
     */
    public void setTargetLocation(Point targetLocation) {
        this.targetLocation = targetLocation;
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
            return lastModified;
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

    @Override
    public String toString() {
        // Originator, report time and extra data are left out of this text.
        return "ReportAdjustShotFired{" + "id=" + id + ", lastModified=" + lastModified + ", gunId=" + gunId + ", assumptions=" + assumptions + ", targetLocation=" + targetLocation + '}';
    }
}
