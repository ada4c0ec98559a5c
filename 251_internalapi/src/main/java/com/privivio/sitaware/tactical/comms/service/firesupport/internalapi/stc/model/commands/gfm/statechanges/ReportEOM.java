/*
 * Carries a request to put one gun's fire mission into the END_OF_MISSION state, with the
 * reporting originator and report time. Unlike commands that hold assumptions, it keeps no
 * snapshot of the mission. Both verifyAssumedFields and verifyParams always accept, so
 * applyCommand can act on a mission whatever its fire count. applyCommand changes the missions
 * only when the gun is not already at end of mission. The report time sits in an Optional and
 * falls back to lastModified.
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
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * Reports an end of mission state change.
 */
public class ReportEOM extends GfmCommand implements Serializable {
    /**
     * Identifier of the parent fire mission, exposed as the object id.
     */
    protected Id id;
    protected long lastModified;
    protected GunId gunId;
    protected String originator;
    protected Optional reportTime;
    /**
     * Not set by any constructor; stays null unless setExtraData is called.
     */
    protected byte[] extraData;

    public ReportEOM() {
        // Intentionally empty
    }

    /**
     * Takes the mission id and gun id from the live missions and stamps lastModified with the
     * current system time. It captures no state or fire count, so no assumptions are built.
     */
    public ReportEOM(FireMission existingFm, GunFireMission existingGfm, String originator, Long reportTime) {
        this(existingFm.getId(), SystemTimeProvider.getTime(), existingGfm.getGunId(), originator,
                reportTime, FireServiceUtil.getTrackId(existingGfm));
    }

    public ReportEOM(Id id, long lastModified, GunId gunId, String originator, Long reportTime, Id gunTrackId) {
        super(gunTrackId);
        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.originator = originator;
        this.reportTime = new Optional(reportTime);
    }

    @Override
    public boolean verifyAssumedFields(GunFireMission gfm, FireMission fm) {
        // With no assumptions carried, there is nothing to compare, so this check always passes
        // regardless of the mission's fire count.
        return true;
    }

    @Override
    public boolean verifyParams(GunFireMission gfm, FireMission fm) {
        // End of mission has no parameters to validate.
        return true;
    }

    @Override
    public void applyCommand(GunFireMission gfm, FireMission fm) {
        // Already at end of mission means no change, so a duplicate report keeps the earlier
        // last-modified time and originator.
        if (gfm.getState() != GunFireMissionState.END_OF_MISSION) {
            CommandUtil.updateLastModified(gfm);
            gfm.setState(GunFireMissionState.END_OF_MISSION);
            gfm.setLastModifiedBy(originator);
            fm.setLastModifiedBy(originator);
        }       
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

    public void setReportTimeOptional(Optional reportTime) {
        this.reportTime = reportTime;
    }

    public Optional getReportTimeOptional() {
        return this.reportTime;
    }

    @Override
    public Long getReportTime() {
        // Uses the wrapped report time when one is present and otherwise returns lastModified. A
        // default-constructed instance therefore returns 0.
        if (this.reportTime != null && this.reportTime.getObject() != null) {
            return (Long) this.reportTime.getObject();
        }
        return lastModified;
    }

    public void setReportTime(Long reportTime) {
        // Builds a new Optional rather than mutating the old one, which keeps earlier references
        // from getReportTimeOptional unchanged.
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
}
