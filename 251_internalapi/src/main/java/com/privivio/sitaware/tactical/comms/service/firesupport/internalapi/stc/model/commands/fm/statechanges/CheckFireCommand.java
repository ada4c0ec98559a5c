/*
 * Carries a request to put one fire mission into CHECK_FIRE, identified by the mission's Id and
 * stamped with the originator and creation time. It makes no assumption about the mission's
 * current state, so verifyAssumedFields always passes. Only a missing originator stops the command
 * before applyCommand changes the mission in place.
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
 * Command that moves a fire mission to CHECK_FIRE, so that the guns stop firing.
 */
public class CheckFireCommand implements FmCommand, Serializable {

    protected Id id;
    protected long lastModified;
    protected String originator;
    protected ArrayOfCustomAttributes customAttributes;

    protected byte[] extraData;

    /**
     * Leaves id and originator null and lastModified 0; until setOriginator runs, verifyParams
     * returns false.
     */
    public CheckFireCommand() {
    }

    /**
     * Only the mission's id is read, so existingFm must not be null. lastModified is taken now, so
     * a command applied later keeps this earlier time.
     */
    public CheckFireCommand(FireMission existingFm, String originator) {
        this.id = existingFm.getId();
        this.lastModified = SystemTimeProvider.getTime();
        this.originator = originator;
    }

    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        return true;
    }

    @Override
    public boolean verifyParams(FireMission fm) {
        return originator != null;
    }

    @Override
    public FireMission applyCommand(FireMission fm) {
        // The mission's own timestamp comes from CommandUtil.updateLastModified, not from this
        // command's lastModified. The passed mission is modified and returned as the same object.
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        fm.setState(FireMissionState.CHECK_FIRE);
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

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }
    public byte[] getExtraData() {
        return extraData;
    }

    /**
     * The array is kept by reference, not copied.
     */
    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
