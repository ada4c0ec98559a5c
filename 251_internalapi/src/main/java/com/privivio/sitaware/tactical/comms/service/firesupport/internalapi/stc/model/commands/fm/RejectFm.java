/*
 * Rejects a fire mission as an FmCommand. The command remembers the state the mission was in when
 * the command was built. verifyAssumedFields compares that state with the mission's current one,
 * and verifyParams requires an originator. applyCommand then moves the mission to REJECTED and
 * stores the reason. One constructor takes every value directly; the other derives the values from
 * an existing and a new version of the mission and uses the current time from SystemTimeProvider.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionRejectReason;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * REJECT FM: moves a fire mission to REJECTED with the reason of the rejection.
 */
public class RejectFm implements FmCommand, Serializable {

    protected Id id;
    protected long lastModified;
    protected String originator;
    /**
     * The state the mission is expected to be in, not the state it moves to. applyCommand always
     * sets REJECTED whatever this holds.
     */
    protected FireMissionState state;
    /**
     * Copied onto the mission by applyCommand. verifyParams does not check it, so it may be null.
     */
    protected FireMissionRejectReason reason;
    protected ArrayOfCustomAttributes customAttributes;
    protected byte[] extraData;

    public RejectFm() {
    }

    /**
     * Stores every field except extraData exactly as given. No value is checked here.
     */
    public RejectFm(Id id, long lastModified, String originator, FireMissionState state,
                    FireMissionRejectReason reason, ArrayOfCustomAttributes customAttributes) {
        this.id = id;
        this.lastModified = lastModified;
        this.originator = originator;
        this.state = state;
        this.reason = reason;
        this.customAttributes = customAttributes;
    }

    /**
     * The state is taken from the existing mission, the reason from the new one.
     */
    public RejectFm(FireMission existingFm, FireMission newFm, String originator) {
        // lastModified is the time the command is built, not a time taken from either mission.
        // Custom attributes start as null. For example, an existing mission with id X in state S
        // and a new mission with reason R give a command for X that assumes S and carries R.
        this(existingFm.getId(), SystemTimeProvider.getTime(), originator, existingFm.getState(),
                newFm.getRejectReason(), null);
    }

    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        // Fails once the mission has left the state the command was built against.
        return CommandUtil.nullsOrEquals(state, fm.getState());
    }

    @Override
    public boolean verifyParams(FireMission fm) {
        // Only the originator is required. reason may be null, and the id is not compared with
        // fm's here.
        return originator != null;
    }

    @Override
    public FireMission applyCommand(FireMission fm) {
        // The timestamp and the last modifier are set before the state and reason change, on the
        // instance that is returned.
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        // The target state is fixed. The assumed state field takes part only in verification.
        fm.setState(FireMissionState.REJECTED);
        fm.setRejectReason(reason);
        return fm;
    }

    //-----------------------------------------------------------------------------
    // GETTERS AND SETTERS
    //-----------------------------------------------------------------------------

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

    public FireMissionState getState() {
        return state;
    }

    public void setState(FireMissionState state) {
        this.state = state;
    }

    public FireMissionRejectReason getReason() {
        return reason;
    }

    public void setReason(FireMissionRejectReason reason) {
        this.reason = reason;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
