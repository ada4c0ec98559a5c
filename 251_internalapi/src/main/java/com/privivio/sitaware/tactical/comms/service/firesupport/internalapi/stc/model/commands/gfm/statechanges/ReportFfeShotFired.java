/*
 * Carries a report that a gun has fired its first shot in fire for effect, and moves that gun's
 * fire mission to FIRING_FOR_EFFECT. At construction it snapshots the fire count, the gun's aim
 * point and a time of first shot. verifyAssumedFields requires both the fire count and the aim
 * point to still match the live missions, while verifyParams always accepts. On a real transition,
 * applyCommand writes the time of first shot onto the gun mission. The report time is held in an
 * Optional and falls back to lastModified.
 */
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
 * Reports that the first shot has been fired in a FFE order.
 */
public class ReportFfeShotFired extends GfmCommand implements Serializable {
    protected Id id;
    protected long lastModified;
    protected GunId gunId;
    protected GunStateAndFireCountAssumptions assumptions;
    /**
     * Aim point the gun had when the report was built; verifyAssumedFields compares it against the
     * gun mission's current aim point.
     */
    protected Point aimpoint;
    /**
     * Fixed at construction from the report time or lastModified. Later calls to setReportTime or
     * setReportTimeOptional do not update it; only setTimeOfFirstShot does.
     */
    protected long timeOfFirstShot;
    protected String originator;
    protected Optional reportTime;
    /**
     * No constructor assigns this; it stays null unless setExtraData is called.
     */
    protected byte[] extraData;

    public ReportFfeShotFired() {
        // Intentionally empty
    }

    /**
     * Snapshots the gun's state, the mission's fire count and the gun's current aim point. It
     * stamps lastModified with the system time and passes the gun's track id from FireServiceUtil
     * to GfmCommand.
     */
    public ReportFfeShotFired(FireMission existingFm, GunFireMission existingGfm, String originator, Long reportTime) {
        this(existingFm.getId(),
                SystemTimeProvider.getTime(),
                existingGfm.getGunId(), 
                new GunStateAndFireCountAssumptions(existingGfm.getState(), existingFm.getFireCount(), null),
                existingGfm.getAimPoint(), originator,
                reportTime, FireServiceUtil.getTrackId(existingGfm));
    }

    public ReportFfeShotFired(Id id, long lastModified, GunId gunId, GunStateAndFireCountAssumptions assumptions, 
            Point aimpoint, String originator, Long reportTime, Id gunTrackId) {
        super(gunTrackId);
        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.assumptions = assumptions;
        this.aimpoint = aimpoint;
        this.originator = originator;
        // Unboxes the report time when given and otherwise uses lastModified. For example,
        // reportTime null and lastModified 1200 give timeOfFirstShot 1200, while reportTime 1100
        // gives 1100.
        this.timeOfFirstShot = reportTime != null ? reportTime : lastModified;
        // Stores the raw reportTime, so getReportTime can still tell an explicit time apart from
        // the lastModified fallback.
        this.reportTime = new Optional(reportTime);
    }

    public void setReportTimeOptional(Optional reportTime) {
        this.reportTime = reportTime;
    }

    public Optional getReportTimeOptional() {
        return this.reportTime;
    }

    @Override
    public Long getReportTime() {
        // Returns the wrapped value if present, else lastModified. This matches how
        // timeOfFirstShot was chosen at construction, unless either has been changed since.
        if (this.reportTime != null && this.reportTime.getObject() != null) {
            return (Long) this.reportTime.getObject();
        }
        return lastModified;
    }

    /**
     * Installs a new Optional without touching timeOfFirstShot, so after this call the two can
     * disagree.
     */
    public void setReportTime(Long reportTime) {
        this.reportTime = new Optional();
        this.reportTime.setObject(reportTime);
    }

    @Override
    public boolean verifyAssumedFields(GunFireMission gfm, FireMission fm) {
        // Both checks must hold: the fire count must equal the snapshot's, and the gun's aim point
        // must satisfy CommandUtil.equalsAndNotNull against the captured one. For example, a
        // re-aimed gun fails even when the count is unchanged.
        return assumptions.getFireCount() == fm.getFireCount()
                && CommandUtil.equalsAndNotNull(gfm.getAimPoint(), aimpoint);
    }

    @Override
    public boolean verifyParams(GunFireMission gfm, FireMission fm) {
        return true;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    @Override
    public void applyCommand(GunFireMission gfm, FireMission fm) {
        // Only a transition into fire for effect updates the mission. A second report therefore
        // neither resets the time of first shot nor changes the originators.
        if (gfm.getState() != GunFireMissionState.FIRING_FOR_EFFECT) {
            CommandUtil.updateLastModified(gfm);
            gfm.setState(GunFireMissionState.FIRING_FOR_EFFECT);
            // The stored first-shot time is copied only here, so changing it after applyCommand
            // has run does not affect the gun mission.
            gfm.setTimeOfFirstShot(timeOfFirstShot);
            gfm.setLastModifiedBy(originator);
            fm.setLastModifiedBy(originator);
        }
    }

    public GunStateAndFireCountAssumptions getAssumptions() {
        return assumptions;
    }

    public void setAssumptions(GunStateAndFireCountAssumptions assumptions) {
        this.assumptions = assumptions;
    }

    public Point getAimpoint() {
        return aimpoint;
    }

    public void setAimpoint(Point aimpoint) {
        this.aimpoint = aimpoint;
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

    public long getTimeOfFirstShot() {
        return timeOfFirstShot;
    }

    /**
     * Overrides the value chosen at construction; it takes effect only if set before applyCommand
     * runs.
     */
    public void setTimeOfFirstShot(long timeOfFirstShot) {
        this.timeOfFirstShot = timeOfFirstShot;
    }

    @Override
    public String toString() {
        // The text lists the identifying and assumption fields but leaves out originator, report
        // time and extraData.
        return "ReportFfeShotFired{" + "id=" + id + ", lastModified=" + lastModified + ", gunId=" + gunId + ", assumptions=" + assumptions + ", aimpoint=" + aimpoint + ", timeOfFirstShot=" + timeOfFirstShot + '}';
    }
}
