/*
 * Command that moves one gun's fire mission into READY_ADJ. When built, it copies the fire count,
 * target location, first gun ammo, detonation height and trajectory from the FireMission. It also
 * copies the gun and current state from the GunFireMission, and stores the originator and an
 * Optional report time. verifyAssumedFields checks the five copied mission values against the
 * mission, verifyParams accepts everything, and applyCommand sets the state only when it differs.
 * getReportTime falls back to lastModified when no value is held.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm.statechanges;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.Optional;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunAmmoFields;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TrajectoryType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.GfmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;

public class ReadyAdj extends GfmCommand implements Serializable {

    protected Id id;
    protected long lastModified;
    protected GunId gunId;
    /**
     * Holds the state before the change; applyCommand sets READY_ADJ whatever this value is.
     */
    protected GunFireMissionState state;
    /**
     * This field and the four after it are assumed mission values, each compared in
     * verifyAssumedFields. Only the first ammo field is copied here, not a second one.
     */
    protected Long fireCount;
    protected Point targetLocation;
    protected GunAmmoFields firstAmmoToGun;
    protected Long detonationHeight;
    protected TrajectoryType trajectory;
    protected String originator;
    /**
     * Set only through setExtraData; no constructor fills it.
     */
    protected byte[] extraData;
    protected Optional reportTime;

    /**
     * All fields stay at their defaults and reportTime is null, so getReportTime returns
     * lastModified, which is 0 until set.
     */
    public ReadyAdj() {
    }

    public ReadyAdj(FireMission mission, GunFireMission gfm, String originator, Long reportTime) {
        // Needs mission.getTarget() to be non-null, since its target location is read. The fire
        // count is boxed with Long.valueOf, lastModified comes from SystemTimeProvider, and the
        // track id comes from FireServiceUtil.getTrackId of the gun fire mission.
        this(mission.getId(), SystemTimeProvider.getTime(), gfm.getGunId(), gfm.getState(),
                Long.valueOf(mission.getFireCount()), mission.getTarget().getTargetLocation(),
                mission.getFirstAmmoToGun(), mission.getDetonationHeight(),
                mission.getTrajectory(), originator, reportTime, FireServiceUtil.getTrackId(gfm));
    }

    public ReadyAdj(Id id,
                    long lastModified,
                    GunId gunId,
                    GunFireMissionState state,
                    Long fireCount,
                    Point targetLocation,
                    GunAmmoFields firstAmmoToGun,
                    Long detonationHeight,
                    TrajectoryType trajectory,
                    String originator,
                    Long reportTime,
                    Id trackId) {
        super(trackId);
        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.state = state;
        this.fireCount = fireCount;
        this.targetLocation = targetLocation;
        this.firstAmmoToGun = firstAmmoToGun;
        this.detonationHeight = detonationHeight;
        this.trajectory = trajectory;
        this.originator = originator;
        // The reportTime argument may be null. When the wrapper holds null, getReportTime returns
        // lastModified.
        this.reportTime = new Optional(reportTime);
    }

    /**
     * All five pairs must pass CommandUtil.nullsOrEquals. It dereferences mission.getTarget(), so
     * the mission needs a target. The gun fire mission argument is not read.
     */
    @Override
    public boolean verifyAssumedFields(GunFireMission fireMission, FireMission mission) {
        return CommandUtil.nullsOrEquals(mission.getFireCount(), fireCount)
                && CommandUtil.nullsOrEquals(mission.getTarget().getTargetLocation(), targetLocation)
                && CommandUtil.nullsOrEquals(firstAmmoToGun, mission.getFirstAmmoToGun())
                && CommandUtil.nullsOrEquals(mission.getDetonationHeight(), detonationHeight)
                && CommandUtil.nullsOrEquals(mission.getTrajectory(), trajectory);
    }

    /**
     * Accepts every input.
     */
    @Override
    public boolean verifyParams(GunFireMission fireMission, FireMission mission) {
        return true;
    }

    @Override
    public void applyCommand(GunFireMission fireMission, FireMission mission) {
        // If the state is already READY_ADJ nothing changes, so applying the command twice updates
        // the last-modified data and modifier names only once.
        if (fireMission.getState() != GunFireMissionState.READY_ADJ) {
            CommandUtil.updateLastModified(fireMission);

            fireMission.setState(GunFireMissionState.READY_ADJ);
            // The originator goes to both the gun fire mission and the parent mission.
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

    public Long getFireCount() {
        return fireCount;
    }

    public void setFireCount(Long fireCount) {
        this.fireCount = fireCount;
    }

    public Point getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(Point targetLocation) {
        this.targetLocation = targetLocation;
    }

    public GunAmmoFields getFirstAmmoToGun() {
        return firstAmmoToGun;
    }

    public void setFirstAmmoToGun(GunAmmoFields firstAmmoToGun) {
        this.firstAmmoToGun = firstAmmoToGun;
    }

    public TrajectoryType getTrajectory() {
        return trajectory;
    }

    public void setTrajectory(TrajectoryType trajectory) {
        this.trajectory = trajectory;
    }

    public Long getDetonationHeight() {
        return detonationHeight;
    }

    public void setDetonationHeight(Long detonationHeight) {
        this.detonationHeight = detonationHeight;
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

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    /**
     * Must hold a Long or nothing, because getReportTime casts the held object.
     */
    public void setReportTimeOptional(Optional reportTime) {
        this.reportTime = reportTime;
    }

    public Optional getReportTimeOptional() {
        return reportTime;
    }

    /**
     * Example: with reportTime null after the no-arg constructor and lastModified 1200, this
     * returns 1200; after setReportTime(1500L) it returns 1500.
     */
    @Override
    public Long getReportTime() {
        if ((reportTime != null) && (reportTime.getObject() != null)) {
            return (Long) reportTime.getObject();
        } else {
            return lastModified;
        }
    }

    /**
     * Builds a new Optional instead of changing the one held, so Optionals obtained earlier from
     * getReportTimeOptional keep their value.
     */
    public void setReportTime(Long reportTime) {
        this.reportTime = new Optional();
        this.reportTime.setObject(reportTime);
    }
}
