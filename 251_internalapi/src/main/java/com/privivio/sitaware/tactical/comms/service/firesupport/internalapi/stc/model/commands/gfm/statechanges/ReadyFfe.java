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

/**
 * Command to indicate that a FireMission has entered the READY_FFE State.
 */
public class ReadyFfe extends GfmCommand implements Serializable {

    protected Id id;

    protected long lastModified;

    protected GunId gunId;
    
    protected GunFireMissionState state;
    
    /**
     * fireCount through trajectory are the mission values this command was built against.
     * verifyAssumedFields compares them with the mission when the command is applied.
     */
    protected Long fireCount;
    
    protected Point targetLocation;
    
    protected GunAmmoFields firstAmmoToGun;
    
    protected GunAmmoFields secondAmmoToGun;
    
    protected Long detonationHeight;
    
    protected TrajectoryType trajectory;

    protected String originator;
    
    /**
     * The wrapper may be null or may hold null. In both cases getReportTime falls back to
     * lastModified.
     */
    protected Optional reportTime;
    
    protected byte[] extraData;

    /**
     * Default constructor with no arguments to allow for serialization.
     */
    public ReadyFfe() {
    }

    /**
     * Creates a new ReadyFfe command from the existing FireMission and GFM.
     *
     * @param existingFm existing {@link FireMission}
     * @param existingGfm existing {@link GunFireMission}
     * @param originator of this command
     * @param reportTime time the command was reported
     */
    public ReadyFfe(FireMission existingFm, GunFireMission existingGfm, String originator, Long reportTime) {
        // lastModified is the local clock when the command is created, not the report time.
        // existingFm.getTarget() must be non-null or this throws NullPointerException. The
        // existing GFM's track id is passed on to the superclass.
        this(existingFm.getId(),
                SystemTimeProvider.getTime(),
                existingGfm.getGunId(),
                existingGfm.getState(),
                existingFm.getFireCount(),
                existingFm.getTarget().getTargetLocation(),
                existingFm.getFirstAmmoToGun(),
                existingFm.getSecondAmmoToGun(),
                existingFm.getDetonationHeight(),
                existingFm.getTrajectory(),
                originator, reportTime,
                FireServiceUtil.getTrackId(existingGfm));
    }

    /**
     * Creates a new ReadyFfe command from a set of parameters.
     */
    public ReadyFfe(Id id,
            long lastModified,
            GunId gunId,
            GunFireMissionState state,
            Long fireCount,
            Point targetLocation,
            GunAmmoFields firstAmmoToGun,
            GunAmmoFields secondAmmoToGun,
            Long detonationHeight,
            TrajectoryType trajectory,
            String originator,
            Long reportTime,
            Id gunTrackId) {

        // The remaining fields are stored as the given references, not copies.
        super(gunTrackId);

        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.state = state;
        this.fireCount = fireCount;
        this.targetLocation = targetLocation;
        this.firstAmmoToGun = firstAmmoToGun;
        this.secondAmmoToGun = secondAmmoToGun;
        this.detonationHeight = detonationHeight;
        this.trajectory = trajectory;
        this.originator = originator;
        // A null reportTime still produces a non-null wrapper here. That is why getReportTime also
        // checks the wrapper's content.
        this.reportTime = new Optional(reportTime);
    }

    @Override
    public boolean verifyAssumedFields(final GunFireMission gfm, final FireMission fm) {
        // Rejects the command if the mission has changed since the command was built. Every
        // captured field must match the mission's current value under CommandUtil.nullsOrEquals.
        // fm.getTarget() must be non-null. The GFM argument is not consulted.
        return CommandUtil.nullsOrEquals(fm.getFireCount(), this.fireCount) &&
                CommandUtil.nullsOrEquals(fm.getTarget().getTargetLocation(), this.targetLocation) &&
                CommandUtil.nullsOrEquals(this.firstAmmoToGun, fm.getFirstAmmoToGun()) &&
                CommandUtil.nullsOrEquals(this.secondAmmoToGun, fm.getSecondAmmoToGun()) &&
                CommandUtil.nullsOrEquals(fm.getDetonationHeight(), this.detonationHeight) &&
                CommandUtil.nullsOrEquals(fm.getTrajectory(), this.trajectory);
    }

    @Override
    public boolean verifyParams(final GunFireMission gfm, final FireMission fireMission) {
        // This command has no parameters to check
        return true;
    }

    @Override
    public void applyCommand(final GunFireMission gfm, final FireMission fireMission) {
        // A GFM already in READY_FFE keeps its last-modified time and last-modified-by. A repeated
        // command therefore changes nothing.
        if (gfm.getState() != GunFireMissionState.READY_FFE) {
            CommandUtil.updateLastModified(gfm);
            gfm.setState(GunFireMissionState.READY_FFE);
            gfm.setLastModifiedBy(originator);
            fireMission.setLastModifiedBy(originator);
        }
    }

    /**
     * Get extraData.
     *
     * @return byte array of extraData
     */
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * Set extraData.
     *
     * @param extraData byte array of extraData
     */
    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    /**
     * Get originator string.
     * @return originator string
     */
    public String getOriginator() {
        return originator;
    }

    /**
     * Set originator string.
     * @param originator origin string
     */
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    /**
     * Get gun fire mission state.
     *
     * @return gun fire mission state
     */
    public GunFireMissionState getState() {
        return state;
    }

    /**
     * Set gun fire mission state.
     *
     * @param state gun fire mission state
     */
    public void setState(GunFireMissionState state) {
        this.state = state;
    }

    /**
     * Get fire count.
     * @return fire count
     */
    public Long getFireCount() {
        return fireCount;
    }

    /**
     * Set fire count.
     * @param fireCount fire count
     */
    public void setFireCount(Long fireCount) {
        this.fireCount = fireCount;
    }

    /**
     * Get target location.
     * @return target location
     */
    public Point getTargetLocation() {
        return targetLocation;
    }

    /**
     * Set target location.
     * @param targetLocation target location
     */
    public void setTargetLocation(Point targetLocation) {
        this.targetLocation = targetLocation;
    }

    /**
     * Get first ammo to gun.
     * @return first ammo to gun
     */
    public GunAmmoFields getFirstAmmoToGun() {
        return firstAmmoToGun;
    }

    /**
     * Set first ammo to gun.
     * @param firstAmmoToGun first ammo to gun
     */
    public void setFirstAmmoToGun(GunAmmoFields firstAmmoToGun) {
        this.firstAmmoToGun = firstAmmoToGun;
    }

    /**
     * Get second ammo to gun.
     * @return second ammo to gun
     */
    public GunAmmoFields getSecondAmmoToGun() {
        return secondAmmoToGun;
    }

    /**
     * Set second ammo to gun.
     * @param secondAmmoToGun second ammo to gun
     */
    public void setSecondAmmoToGun(GunAmmoFields secondAmmoToGun) {
        this.secondAmmoToGun = secondAmmoToGun;
    }

    /**
     * Get detonation height.
     * @return detonation height
     */
    public Long getDetonationHeight() {
        return detonationHeight;
    }

    /**
     * Set detonation height.
     * @param detonationHeight detonation height
     */
    public void setDetonationHeight(Long detonationHeight) {
        this.detonationHeight = detonationHeight;
    }

    /**
     * Get trajectory.
     * @return trajectory
     */
    public TrajectoryType getTrajectory() {
        return trajectory;
    }

    /**
     * Set trajectory.
     * @param trajectory trajectory
     */
    public void setTrajectory(TrajectoryType trajectory) {
        this.trajectory = trajectory;
    }

    /**
     * Set the time that the command was reported to STC as an optional field.
     * @param reportTime The optional time the command was reported at.
     */
    public void setReportTimeOptional(Optional reportTime) {
        // The wrapper is stored as given, and null is allowed. getReportTime handles both a null
        // wrapper and a null content.
        this.reportTime = reportTime;
    }

    public Optional getReportTimeOptional() {
        return this.reportTime;
    }

    @Override
    public Long getReportTime() {
        // When no report time is known, this returns the creation time instead. Callers therefore
        // always get a non-null value.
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
}
