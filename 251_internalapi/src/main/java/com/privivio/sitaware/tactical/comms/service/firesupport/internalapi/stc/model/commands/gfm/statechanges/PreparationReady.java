/*
 * Command that moves one gun's fire mission into PREPARATION_READY. When built, it copies the
 * mission id, the gun, the current gun state, the mission's method of control and both gun ammo
 * fields, and stores the originator and a report time wrapped in the framework Optional.
 * verifyAssumedFields checks that the method of control and ammo still match the FireMission.
 * verifyParams accepts everything, and applyCommand sets the state only when it differs.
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
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MethodOfControl;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.GfmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

public class PreparationReady extends GfmCommand implements Serializable {

    protected Id id;
    protected long lastModified;
    protected GunId gunId;
    /**
     * Holds the gun state at build time, before the change; applyCommand does not read it.
     */
    protected GunFireMissionState gunState;
    /**
     * The method of control assumed by the command, checked against the mission in
     * verifyAssumedFields.
     */
    protected MethodOfControl methodOfControl;
    protected GunAmmoFields firstAmmoToGun;
    protected GunAmmoFields secondAmmoToGun;
    protected String originator;
    protected Optional reportTime;
    /**
     * Set only through setExtraData; no constructor fills it.
     */
    protected byte[] extraData;

    /**
     * All fields stay at their defaults and reportTime is null, so getReportTime returns
     * lastModified, which is 0 until set.
     */
    public PreparationReady() {
    }

    public PreparationReady(FireMission fireMission, GunFireMission gfm, String originator,
                            Long reportTime) {
        // The id, method of control and both ammo fields come from the FireMission, and the gun id
        // and state come from the GunFireMission. lastModified comes from SystemTimeProvider, and
        // the superclass track id comes from FireServiceUtil.getTrackId.
        this(fireMission.getId(), SystemTimeProvider.getTime(), gfm.getGunId(), gfm.getState(),
                fireMission.getMethodOfControl(), fireMission.getFirstAmmoToGun(), fireMission.getSecondAmmoToGun(), originator, reportTime, FireServiceUtil.getTrackId(gfm));
    }

    public PreparationReady(Id id, long lastModified, GunId gunId, GunFireMissionState gunState,
                            MethodOfControl methodOfControl, GunAmmoFields firstAmmoToGun, GunAmmoFields secondAmmoToGun, String originator, Long reportTime, Id trackId) {
        super(trackId);
        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.gunState = gunState;
        this.methodOfControl = methodOfControl;
        this.firstAmmoToGun = firstAmmoToGun;
        this.secondAmmoToGun = secondAmmoToGun;
        this.originator = originator;
        // The reportTime argument is a boxed Long and may be null. When the wrapper holds null,
        // getReportTime returns lastModified.
        this.reportTime = new Optional(reportTime);
    }

    /**
     * All three checks must pass CommandUtil.nullsOrEquals. The gun fire mission argument is not
     * consulted.
     */
    @Override
    public boolean verifyAssumedFields(GunFireMission fireMission, FireMission mission) {
        return CommandUtil.nullsOrEquals(mission.getMethodOfControl(), methodOfControl)
                && CommandUtil.nullsOrEquals(firstAmmoToGun, mission.getFirstAmmoToGun())
                && CommandUtil.nullsOrEquals(secondAmmoToGun, mission.getSecondAmmoToGun());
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
        // Does nothing when the state is already PREPARATION_READY, so a repeated application
        // leaves the last-modified data and modifier names untouched.
        if (fireMission.getState() != GunFireMissionState.PREPARATION_READY) {
            CommandUtil.updateLastModified(fireMission);

            fireMission.setState(GunFireMissionState.PREPARATION_READY);
            // The originator is stamped on both the gun fire mission and the parent mission.
            fireMission.setLastModifiedBy(originator);
            mission.setLastModifiedBy(originator);
        }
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

    public GunFireMissionState getGunState() {
        return gunState;
    }

    public void setGunState(GunFireMissionState gunState) {
        this.gunState = gunState;
    }

    public MethodOfControl getMethodOfControl() {
        return methodOfControl;
    }

    public void setMethodOfControl(MethodOfControl methodOfControl) {
        this.methodOfControl = methodOfControl;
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
     * Example: with lastModified 500 and an empty wrapper, this returns 500; after
     * setReportTime(700L) it returns 700.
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
     * Builds a new Optional instead of changing the one held, so Optionals handed out earlier are
     * not altered.
     */
    public void setReportTime(Long reportTime) {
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
