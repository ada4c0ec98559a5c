/*
 * Records a rounds-complete report for one gun fire mission, together with the aim point the gun
 * had when the report was built. The convenience constructor captures the gun state and fire count
 * as assumptions and copies the gun fire mission's aim point. verifyAssumedFields requires both
 * the fire count and that aim point to still match the live missions. applyCommand then sets the
 * gun fire mission to ROUNDS_COMPLETE and records the originator on both missions. The report time
 * sits in an Optional, and getReportTime falls back to lastModified when that Optional holds
 * nothing.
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

public class ReportRoundsComplete extends GfmCommand implements Serializable {

    /**
     * Object id; the convenience constructor sets it to the fire mission's id.
     */
    protected Id id;
    protected long lastModified;
    protected GunId gunId;
    protected GunStateAndFireCountAssumptions assumptions;
    /**
     * Aim point seen at construction; it serves only as a precondition in verifyAssumedFields and
     * is never written back by applyCommand.
     */
    protected Point aimpoint;
    protected String originator;
    /**
     * Wrapper that is null only after the no-arg constructor or setReportTimeOptional(null);
     * getReportTime handles both cases.
     */
    protected Optional reportTime;
    // Not yet used for anything
    protected byte[] extraData;

    /**
     * All fields stay unset: lastModified is 0, and aimpoint and reportTime are null until the
     * setters run.
     */
    public ReportRoundsComplete() {
    }

    public ReportRoundsComplete(FireMission existingFm, GunFireMission existingGfm, String originator, Long reportTime) {
        // Creation time comes from SystemTimeProvider and the track id from FireServiceUtil, which
        // is handed to the GfmCommand constructor.
        this(existingFm.getId(),
                SystemTimeProvider.getTime(),
                existingGfm.getGunId(),
                new GunStateAndFireCountAssumptions(existingGfm.getState(), existingFm.getFireCount(), null),
                existingGfm.getAimPoint(),
                originator,
                reportTime,
                FireServiceUtil.getTrackId(existingGfm));
    }

    public ReportRoundsComplete(Id id, long lastModified, GunId gunId, GunStateAndFireCountAssumptions assumptions, Point aimpoint, String originator, Long reportTime, Id gunTrackId) {
        super(gunTrackId);
        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.assumptions = assumptions;
        this.aimpoint = aimpoint;
        this.originator = originator;
        // Even a null report time is wrapped, so the field is non-null after this constructor.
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
    public boolean verifyAssumedFields(GunFireMission gfm, FireMission fm) {
        // Both checks must pass: equal fire counts and CommandUtil.nullsOrEquals on the live aim
        // point against the captured one. A gun re-aimed after the report was built fails whenever
        // nullsOrEquals rejects the pair, even if the fire count is unchanged.
        return assumptions.getFireCount() == fm.getFireCount() && CommandUtil.nullsOrEquals(gfm.getAimPoint(), aimpoint);
    }

    @Override
    public boolean verifyParams(GunFireMission gfm, FireMission fm) {
        // No parameter constraints apply to this report.
        return true;
    }

    @Override
    public void applyCommand(GunFireMission gfm, FireMission fm) {
        // When the gun is already rounds complete nothing changes, so applying twice leaves the
        // last-modified stamp and modifier names as they were.
        if(gfm.getState() != GunFireMissionState.ROUNDS_COMPLETE) {
            CommandUtil.updateLastModified(gfm);
            gfm.setState(GunFireMissionState.ROUNDS_COMPLETE);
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
        // Changing this alters the aim point that verifyAssumedFields expects to find on the gun
        // fire mission.
        this.aimpoint = aimpoint;
    }

    public void setReportTimeOptional(Optional reportTime) {
        this.reportTime = reportTime;
    }

    public Optional getReportTimeOptional() {
        return this.reportTime;
    }


    // Falls back to the last modification time when no report time is set
    @Override
    public Long getReportTime() {
        if(reportTime != null && reportTime.getObject() != null) {
            // Example: a report time of 7000 with lastModified 8000 returns 7000; with no time
            // set, it returns 8000 boxed as a Long.
            return (Long) reportTime.getObject();
        } else {
            return lastModified;
        }
    }

    public void setReportTime(Long reportTime) {
        // Always creates a fresh wrapper, so any Optional previously handed out keeps its old
        // value.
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
