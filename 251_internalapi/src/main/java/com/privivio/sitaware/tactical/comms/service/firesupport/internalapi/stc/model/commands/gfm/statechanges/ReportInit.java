/*
 * Carries a request to return one gun's fire mission to the INIT state, along with the originator
 * and report time. It can be built from the live missions, which captures the gun state and fire
 * count as assumptions, or field by field through the full constructor and setters. Both
 * verification methods always accept, so the captured assumptions are carried but not compared.
 * applyCommand changes the missions only when the gun is not already in INIT. The report time
 * lives in an Optional and falls back to lastModified when absent.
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

import java.io.Serializable;

/**
 * Reports an Init change.
 */
public class ReportInit extends GfmCommand implements Serializable {

    protected Id id;
    protected long lastModified;
    /**
     * Private, unlike the other fields, so subclasses must go through getGunId and setGunId.
     */
    private GunId gunId;
    /**
     * Gun state and fire count captured at creation. Nothing in this class reads it apart from its
     * getter.
     */
    protected GunStateAndFireCountAssumptions assumptions;
    protected String originator;
    protected Optional reportTime;
    /**
     * Left null by both constructors; only setExtraData assigns it.
     */
    protected byte[] extraData;

    /**
     * Leaves all fields at their defaults, so getReportTime returns lastModified, which is 0,
     * until they are set.
     */
    public ReportInit() {

    }
    
    /**
     * Draws the mission id, gun id, gun state and fire count from the live missions. It stamps
     * lastModified with the current system time and passes the track id from FireServiceUtil to
     * GfmCommand.
     */
    public ReportInit(FireMission fireMission, GunFireMission gfm, String originator, Long reportTime) {
        this(fireMission.getId(), 
             gfm.getGunId(),
             new GunStateAndFireCountAssumptions(gfm.getState(), fireMission.getFireCount(), null),
             SystemTimeProvider.getTime(), originator, reportTime, FireServiceUtil.getTrackId(gfm));
    }

    /**
     * The parameter order differs from that of the sibling state-change commands: gunId and
     * assumptions come before lastModified, so callers must match this order.
     */
    public ReportInit(Id id, GunId gunId, GunStateAndFireCountAssumptions assumptions, long lastModified, 
            String originator, Long reportTime, Id gunTrackId) {
        super(gunTrackId);
        this.id = id;
        this.gunId = gunId;
        this.assumptions = assumptions;
        this.lastModified = lastModified;
        this.originator = originator;
        this.reportTime = new Optional(reportTime);
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    @Override
    public boolean verifyAssumedFields(GunFireMission gfm, FireMission fireMission) {
        // Returns true without consulting the assumptions, so a changed fire count does not block
        // this command.
        return true;
    }

    @Override
    public boolean verifyParams(GunFireMission gfm, FireMission fireMission) {
        // INIT takes no parameters to validate.
        return true;
    }

    @Override
    public void applyCommand(GunFireMission gfm, FireMission fireMission) {
        // If the gun is already in INIT, nothing changes, so repeating the command keeps the
        // earlier last-modified time and originator.
        if (gfm.getState() != GunFireMissionState.INIT) {
            CommandUtil.updateLastModified(gfm);
            gfm.setState(GunFireMissionState.INIT);
            gfm.setLastModifiedBy(originator);
            // The originator is recorded on both the gun mission and its parent fire mission.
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

    public GunStateAndFireCountAssumptions getAssumptions() {
        return assumptions;
    }

    public void setAssumptions(GunStateAndFireCountAssumptions assumptions) {
        this.assumptions = assumptions;
    }

    public void setReportTimeOptional(Optional reportTime) {
        this.reportTime = reportTime;
    }

    public Optional getReportTimeOptional() {
        return this.reportTime;
    }

    @Override
    public Long getReportTime() {
        // Uses the wrapped report time when present and otherwise lastModified. For example, an
        // empty Optional with lastModified 3000 returns 3000.
        if (this.reportTime != null && this.reportTime.getObject() != null) {
            return (Long) this.reportTime.getObject();
        }
        return lastModified;
    }

    /**
     * Creates a new Optional rather than changing the existing one, so an Optional obtained
     * earlier from getReportTimeOptional keeps its value.
     */
    public void setReportTime(Long reportTime) {
        this.reportTime = new Optional();
        this.reportTime.setObject(reportTime);
    }
}
