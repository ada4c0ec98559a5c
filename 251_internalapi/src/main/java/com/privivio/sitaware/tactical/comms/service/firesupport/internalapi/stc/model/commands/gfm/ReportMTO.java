/*
 * Represents a command that puts a message to observer, and optionally a carrier shell impact
 * length, on a gun fire mission and records who made the change. The convenience constructor
 * snapshots the current fire count, aim point and target location from the existing missions.
 * verifyAssumedFields compares those snapshots with the live missions, and applyCommand writes the
 * new values. hasBeenApplied compares two gun fire missions on the two fields this command writes.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.gfm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.internalapi.Optional;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunId;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.MessageToObserver;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.FireServiceUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.GfmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.GunStateAndFireCountAssumptions;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;

public class ReportMTO extends GfmCommand implements Serializable {

    protected Id id;
    protected long lastModified;
    protected GunId gunId;
    protected GunStateAndFireCountAssumptions assumptions;
    /**
     * Aim point of the gun fire mission at the time the command was built, compared with the live
     * mission in verifyAssumedFields.
     */
    protected Point aimpoint;
    protected Point targetLocation;
    protected MessageToObserver messageToObserver;
    protected String originator;
    /**
     * Kept in a wrapper so that applyCommand can tell an absent length from a present one. The
     * main constructor wraps whatever Long it is given, null included.
     */
    protected Optional carrierShellImpactLength;
    /**
     * When this wrapper is null or holds no object, getReportTime returns lastModified instead.
     */
    protected Optional reportTime;
    protected byte[] extraData;

    public ReportMTO() {
    }

    /**
     * Only the message to observer comes from newGfm; every other value comes from the existing
     * pair. The assumed gun state is existingGfm's state, and lastModified is the current system
     * time.
     */
    public ReportMTO(FireMission existingFm, GunFireMission existingGfm, GunFireMission newGfm, String originator, Long carrierShellImpactLength, Long reportTime) {
        this(existingFm.getId(), SystemTimeProvider.getTime(), existingGfm.getGunId(),
                new GunStateAndFireCountAssumptions(existingGfm.getState(), existingFm.getFireCount(), null),
                existingGfm.getAimPoint(), existingFm.getTarget().getTargetLocation(),
                newGfm.getMessageToObserver(), originator, carrierShellImpactLength, reportTime,
                FireServiceUtil.getTrackId(existingGfm));
    }

    /**
     * The gun track id goes to the superclass first. Both Long arguments are wrapped in new
     * Optional objects, so neither wrapper field is null once this constructor returns.
     */
    public ReportMTO(Id id, long lastModified, GunId gunId, GunStateAndFireCountAssumptions assumptions,
            Point aimpoint, Point targetLocation, MessageToObserver messageToObserver, String originator,
            Long carrierShellImpactLength, Long reportTime, Id gunTrackId) {
        super(gunTrackId);
        this.id = id;
        this.lastModified = lastModified;
        this.gunId = gunId;
        this.assumptions = assumptions;
        this.aimpoint = aimpoint;
        this.targetLocation = targetLocation;
        this.messageToObserver = messageToObserver;
        this.originator = originator;
        this.carrierShellImpactLength = new Optional(carrierShellImpactLength);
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
        // True only when the fire count matches and both the aim point and the target location
        // pass CommandUtil.nullsOrEquals against the live missions. The assumed gun state is not
        // compared here.
        return (assumptions.getFireCount() == fm.getFireCount()
                && CommandUtil.nullsOrEquals(aimpoint, gfm.getAimPoint()))
                && CommandUtil.nullsOrEquals(targetLocation, fm.getTarget().getTargetLocation());
    }

    @Override
    public boolean verifyParams(GunFireMission gfm, FireMission fm) {
        // This command has no parameters to check, so it always passes.
        return true;
    }

    @Override
    public void applyCommand(GunFireMission gfm, FireMission fm) {

        // Refreshes the gun fire mission's timestamp through CommandUtil before any field is
        // written.
        CommandUtil.updateLastModified(gfm);
        // Both guards must hold before the write, so a command with no length leaves the mission's
        // existing length unchanged.
        if (carrierShellImpactLength != null) {
            if (carrierShellImpactLength.isHasValue()) {
                gfm.setCarrierShellImpactLength((Long) carrierShellImpactLength.getObject());
            }
        }
        // Unlike the length, the message to observer is written unconditionally, null included.
        gfm.setMessageToObserver(messageToObserver);
        // The originator is recorded on both the gun fire mission and its parent fire mission.
        gfm.setLastModifiedBy(originator);
        fm.setLastModifiedBy(originator);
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

    public Point getTargetLocation() {
        return targetLocation;
    }

    public void setTargetLocation(Point targetLocation) {
        this.targetLocation = targetLocation;
    }

    public MessageToObserver getMessageToObserver() {
        return messageToObserver;
    }

    public void setMessageToObserver(MessageToObserver messageToObserver) {
        this.messageToObserver = messageToObserver;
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

    public void setCarrierShellImpactLengthOptional(Optional carrierShellImpactLength) {
        this.carrierShellImpactLength = carrierShellImpactLength;
    }

    public Optional getCarrierShellImpactLengthOptional() {
        return carrierShellImpactLength;
    }

    /**
     * Returns the wrapped object cast to Long, so the wrapper field must be non-null when this is
     * called.
     */
    public Long getCarrierShellImpactLength() {
        return (Long) carrierShellImpactLength.getObject();
    }

    /**
     * Replaces the wrapper with a fresh Optional instead of changing the existing one, so any
     * wrapper obtained earlier from the getter keeps its old value.
     */
    public void setCarrierShellImpactLength(Long carrierShellImpactLength) {
        this.carrierShellImpactLength = new Optional();
        this.carrierShellImpactLength.setObject(carrierShellImpactLength);
    }

    public void setReportTimeOptional(Optional reportTime) {
        this.reportTime = reportTime;
    }

    public Optional getReportTimeOptional() {
        return reportTime;
    }

    @Override
    public Long getReportTime() {
        // Example: if lastModified is 5000 and the wrapper's object is null, the result is 5000.
        // If the wrapper holds 7000, the result is 7000.
        if (reportTime == null || reportTime.getObject() == null) {
            return lastModified;
        }
        return (Long) reportTime.getObject();
    }

    public void setReportTime(Long reportTime) {
        this.reportTime = new Optional();
        this.reportTime.setObject(reportTime);
    }

    /**
     * True when the two missions differ in their message to observer or in their carrier shell
     * impact length, the only fields applyCommand changes apart from timestamps and originator.
     */
    public static boolean hasBeenApplied(GunFireMission gf1, GunFireMission gf2) {
        return !CommandUtil.nullsOrEquals(gf1.getMessageToObserver(), gf2.getMessageToObserver()) ||
                !CommandUtil.nullsOrEquals(gf1.getCarrierShellImpactLength(), gf2.getCarrierShellImpactLength());
    }
}
