/*
 * Carries a request to put one fire mission into CEASE_LOADING, tied to the mission's Id,
 * originator and build time. When built, it snapshots the mission's state and fire count.
 * verifyAssumedFields refuses the mission if either has changed, so the command applies only to
 * the mission as the sender saw it. applyCommand then updates the mission in place and returns it.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * Command that moves a fire mission to CEASE_LOADING. It holds the state and fire count it was built against.
 */
public class CeaseLoadingCommand implements FmCommand, Serializable {

    protected Id id;
    protected long lastModified;
    protected String originator;
    /**
     * Snapshot of the mission's state at build time, not the target state; getState returns this
     * value.
     */
    protected FireMissionState state;
    protected long fireCount;
    protected ArrayOfCustomAttributes customAttributes;

    protected byte[] extraData;

    public CeaseLoadingCommand() {
    }

    /**
     * Copies id, state and fire count from existingFm. With the no-arg constructor, state stays
     * null and fireCount stays 0 until the setters fill them, and verifyAssumedFields then
     * compares against those values.
     */
    public CeaseLoadingCommand(FireMission existingFm, String originator) {
        this.id = existingFm.getId();
        this.lastModified = SystemTimeProvider.getTime();
        this.originator = originator;
        this.state = existingFm.getState();
        this.fireCount = existingFm.getFireCount();
    }

    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        // Both checks must pass. For example, a command built when the mission was CHECK_FIRE with
        // fire count 3 returns false once the mission shows fire count 4 or any other state.
        return CommandUtil.nullsOrEquals(fm.getState(), state) && CommandUtil.nullsOrEquals(fm.getFireCount(), fireCount);
    }

    @Override
    public boolean verifyParams(FireMission fm) {
        // Only the originator is checked here; the snapshot checks are done in
        // verifyAssumedFields.
        return originator != null;
    }

    @Override
    public FireMission applyCommand(FireMission fm) {
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        fm.setState(FireMissionState.CEASE_LOADING);
        return fm;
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

    @Override
    public String getOriginator() {
        return originator;
    }

    @Override
    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public FireMissionState getState() {
        return state;
    }

    public void setState(FireMissionState state) {
        this.state = state;
    }
    public long getFireCount() {
        return fireCount;
    }

    public void setFireCount(long fireCount) {
        this.fireCount = fireCount;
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
