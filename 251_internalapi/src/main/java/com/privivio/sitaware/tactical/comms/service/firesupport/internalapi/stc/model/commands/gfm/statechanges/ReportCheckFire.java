/*
 * Carries a request to put one gun's fire mission into the CHECK_FIRE state, together with who
 * reported it and when. The convenience constructor snapshots the live missions and delegates to
 * the full constructor, which also serves callers that supply each field. verifyAssumedFields
 * rejects the command if the mission's fire count has moved since the snapshot, and verifyParams
 * always accepts. applyCommand performs the transition only when the gun is not already in check
 * fire. The report time is kept in an Optional that falls back to lastModified.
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
 * Reports a check fire state change.
 */
public class ReportCheckFire extends GfmCommand implements Serializable {

    /**
     * Parent fire mission identifier, returned as the object id.
     */
    protected Id id;
    protected long lastModified;
    protected GunId gunId;
    /**
     * Gun state and fire count captured at creation. verifyAssumedFields reads the fire count from
     * it, so it must not be null when that runs.
     */
    protected GunStateAndFireCountAssumptions assumptions;
    protected String originator;
    protected Optional reportTime;
    /**
     * Left null by both constructors; only setExtraData fills it.
     */
    protected byte[] extraData;

    /**
     * All fields keep their defaults, so getReportTime returns lastModified, which is 0, until
     * they are set.
     */
    public ReportCheckFire() {
        // Intentionally empty
    }

    /**
     * Uses the current system time as lastModified and the fire mission's id as the object id. It
     * records the gun's present state and the mission's fire count as the assumptions, and takes
     * the track id from FireServiceUtil for GfmCommand.
     */
    public ReportCheckFire(FireMission existingFm, GunFireMission existingGfm, String originator, Long reportTime) {
        this(existingFm.getId(), SystemTimeProvider.getTime(),
                existingGfm.getGunId(), new GunStateAndFireCountAssumptions(existingGfm.getState(), 
                existingFm.getFireCount(), null), originator,
                reportTime, FireServiceUtil.getTrackId(existingGfm));
    }

    public ReportCheckFire(Id id, long lastModified, GunId gunId, GunStateAndFireCountAssumptions assumptions, 
            String originator, Long reportTime, Id gunTrackId) {
        super(gunTrackId);
        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.assumptions = assumptions;
        this.originator = originator;
        // Wraps reportTime even when it is null, so the Optional field is set after this
        // constructor runs.
        this.reportTime = new Optional(reportTime);
    }

    public GunStateAndFireCountAssumptions getAssumptions() {
        return assumptions;
    }

    public void setAssumptions(GunStateAndFireCountAssumptions assumptions) {
        this.assumptions = assumptions;
    }

    @Override
    public boolean verifyAssumedFields(GunFireMission gfm, FireMission fm) {
        // Compares only the fire count; the gun state stored in the assumptions plays no part
        // here. For example, a snapshot count of 2 against a current count of 2 passes, and
        // against 3 it fails.
        return assumptions.getFireCount() == fm.getFireCount();
    }

    @Override
    public boolean verifyParams(GunFireMission gfm, FireMission fm) {
        // Check fire takes no parameters, so there is nothing to reject.
        return true;
    }

    @Override
    public void applyCommand(GunFireMission gfm, FireMission fm) {
        // Guarding on the current state makes the command idempotent: applying it to a gun already
        // in check fire changes neither timestamps nor originators.
        if (gfm.getState() != GunFireMissionState.CHECK_FIRE) {
            CommandUtil.updateLastModified(gfm);
            gfm.setState(GunFireMissionState.CHECK_FIRE);
            gfm.setLastModifiedBy(originator);
            // Both the gun mission and the parent fire mission are marked as last changed by this
            // originator.
            fm.setLastModifiedBy(originator);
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
        // Falls back to lastModified when the Optional is missing or holds null. For example,
        // lastModified 7000 with an empty report time yields 7000.
        if (this.reportTime != null && this.reportTime.getObject() != null) {
            return (Long) this.reportTime.getObject();
        }
        return lastModified;
    }

    public void setReportTime(Long reportTime) {
        // Replaces the Optional object, so any Optional previously handed out by
        // getReportTimeOptional is left unchanged.
        this.reportTime = new Optional();
        this.reportTime.setObject(reportTime);
    }
}
