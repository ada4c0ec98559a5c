/*
 * Command that moves one gun's fire mission into the ACCEPTED state. When built, it copies the
 * mission id, the gun, the aim point and both gun ammo fields, and stores the originator and a
 * report time wrapped in the framework Optional. verifyAssumedFields compares the copied aim point
 * and ammo with the live GunFireMission and FireMission through CommandUtil.nullsOrEquals.
 * verifyParams accepts everything, and applyCommand changes state only when the gun fire mission
 * is not already ACCEPTED. When no report time is held, the report time falls back to
 * lastModified.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.Optional;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.GfmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;
import java.util.Arrays;

public class AcceptGfm extends GfmCommand implements Serializable {

    protected Id id;
    /**
     * The convenience constructor sets this from SystemTimeProvider. getReportTime also returns it
     * when no report time is held.
     */
    protected long lastModified;
    protected GunId gunId;
    /**
     * Copied from the gun fire mission's state at build time, so it holds the state before
     * acceptance. applyCommand sets ACCEPTED whatever this value is.
     */
    protected GunFireMissionState state;
    protected Point aimpoint;
    protected String originator;
    protected GunAmmoFields firstAmmoToGun;
    protected GunAmmoFields secondAmmoToGun;
    /**
     * No constructor sets this, so it stays null until setExtraData is called.
     */
    protected byte[] extraData;
    /**
     * Null after the no-arg constructor, in which case getReportTime falls back to lastModified.
     */
    protected Optional reportTime;

    /**
     * Leaves every field at its default, so until setters run, getReportTime returns 0 and
     * getObjectId returns null.
     */
    public AcceptGfm() {
    }

    public AcceptGfm(FireMission mission, GunFireMission gfm,
                     String originator, long reportTime) {
        // The mission id and both ammo fields come from the FireMission. The gun id, aim point and
        // current state come from the GunFireMission. The superclass track id comes from
        // FireServiceUtil.getTrackId of the gun fire mission.
        this(mission.getId(), SystemTimeProvider.getTime(), gfm.getGunId(),
                gfm.getAimPoint(), mission.getFirstAmmoToGun(), mission.getSecondAmmoToGun(), gfm.getState(),
                originator, reportTime, FireServiceUtil.getTrackId(gfm));
    }

    public AcceptGfm(Id id,
                     long lastModified,
                     GunId gunId,
                     Point aimpoint,
                     GunAmmoFields firstAmmoToGun,
                     GunAmmoFields secondAmmoToGun,
                     GunFireMissionState state,
                     String originator,
                     long reportTime,
                     Id trackId) {
        super(trackId);
        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.aimpoint = aimpoint;
        this.firstAmmoToGun = firstAmmoToGun;
        this.secondAmmoToGun = secondAmmoToGun;
        this.state = state;
        this.originator = originator;
        // The primitive is boxed to a Long inside the Optional, which getReportTime casts back.
        this.reportTime = new Optional(reportTime);
    }

    /**
     * True only if the aim point and both ammo fields copied at build time each pass
     * CommandUtil.nullsOrEquals against the current values. The aim point is compared with the gun
     * fire mission and the ammo with the fire mission.
     */
    @Override
    public boolean verifyAssumedFields(GunFireMission fireMission,
                                       FireMission mission) {
        return (CommandUtil.nullsOrEquals(aimpoint, fireMission.getAimPoint())
                && CommandUtil.nullsOrEquals(firstAmmoToGun, mission.getFirstAmmoToGun()))
                && CommandUtil.nullsOrEquals(secondAmmoToGun, mission.getSecondAmmoToGun());
    }

    /**
     * No parameter checks are made, so every gun fire mission and mission pass.
     */
    @Override
    public boolean verifyParams(GunFireMission fireMission,
                                FireMission mission) {
        return true;
    }

    @Override
    public void applyCommand(GunFireMission fireMission,
                             FireMission mission) {
        // This guard makes the command a no-op when the gun fire mission is already ACCEPTED.
        // Applying it twice therefore changes nothing the second time, including the last-modified
        // data and the modifier names.
        if (fireMission.getState() != GunFireMissionState.ACCEPTED) {
            CommandUtil.updateLastModified(fireMission);

            fireMission.setState(GunFireMissionState.ACCEPTED);
            // Both the gun fire mission and its parent mission record the command's originator as
            // their last modifier.
            fireMission.setLastModifiedBy(originator);
            mission.setLastModifiedBy(originator);
        }
    }

    public GunFireMissionState getState() {
        return state;
    }

    public void setState(GunFireMissionState state) {
        this.state = state;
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

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public Point getAimpoint() {
        return aimpoint;
    }

    public void setAimpoint(Point aimpoint) {
        this.aimpoint = aimpoint;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public GunAmmoFields getFirstAmmoToGun() {
        return firstAmmoToGun;
    }

    public void setFirstAmmoToGun(GunAmmoFields firstAmmoToGun) {
        this.firstAmmoToGun = firstAmmoToGun;
    }

    public GunAmmoFields getSecondAmmoToGun() {
        return secondAmmoToGun;
    }

    public void setSecondAmmoToGun(GunAmmoFields secondAmmoToGun) {
        this.secondAmmoToGun = secondAmmoToGun;
    }

    /**
     * getReportTime casts the held object to Long, so the Optional given here must hold a Long or
     * nothing.
     */
    public void setReportTimeOptional(Optional reportTime) {
        this.reportTime = reportTime;
    }

    public Optional getReportTimeOptional() {
        return reportTime;
    }

    /**
     * Example: with no report time held and lastModified 1000, this returns 1000; after
     * setReportTime(2000) it returns 2000.
     */
    @Override
    public Long getReportTime() {
        if ((reportTime != null) && (reportTime.getObject() != null)) {
            return (Long) reportTime.getObject();
        } else {
            return lastModified;
        }
    }

    public void setReportTime(long reportTime) {
        // Builds a new Optional instead of changing the one held, so an Optional obtained earlier
        // from getReportTimeOptional is not altered.
        this.reportTime = new Optional();
        this.reportTime.setObject(reportTime);
    }

    @Override
    public String toString() {
        // When the wrapper is null, the report time's value and hasValue print as null. A null
        // extraData prints as null through Arrays.toString.
        return "AcceptGfm{" +
                "id=" + id +
                ", lastModified=" + lastModified +
                ", gunId=" + gunId +
                ", state=" + state +
                ", aimpoint=" + aimpoint +
                ", originator='" + originator + '\'' +
                ", firstAmmoToGun=" + firstAmmoToGun +
                ", secondAmmoToGun=" + secondAmmoToGun +
                ", extraData=" + Arrays.toString(extraData) +
                ", reportTime=" + reportTime +
                ", reportTimeValue=" + ((reportTime == null) ? reportTime : reportTime.getObject()) +
                ", reportTimeHasValue=" + ((reportTime == null) ? reportTime : reportTime.isHasValue()) +
                "} " + super.toString();
    }
}
