/*
 * Changes the priority of a fire mission as an FmCommand. verifyAssumedFields compares the
 * priority the command was built against with the mission's current one. verifyParams requires an
 * originator. applyCommand stamps the modification and writes the new priority. Nothing in the
 * class makes applyCommand wait for the two checks: it writes whatever it holds, so callers must
 * run the checks first.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;

/**
 * CHANGE PRIORITY: sets the priority of a fire mission that still has the priority it was built against.
 */
public class ChangePriority implements FmCommand, Serializable {

    protected Id id;
    protected long lastModified;
    protected String originator;
    /**
     * Boxed, so it can be null. It is compared with the mission's current priority through
     * CommandUtil.nullsOrEquals.
     */
    protected Long priorityAssumption;
    /**
     * New priority. applyCommand passes it to setPriority unchanged, and nothing checks it for
     * null.
     */
    protected Long priorityParam;
    protected ArrayOfCustomAttributes customAttributes;
    protected byte[] extraData;

    public ChangePriority() {
    }

    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        return CommandUtil.nullsOrEquals(priorityAssumption, fm.getPriority());
    }

    @Override
    public boolean verifyParams(FireMission fm) {
        // Only the originator is required. priorityParam is not checked, so a command with a null
        // new priority passes.
        return originator != null;
    }

    @Override
    public FireMission applyCommand(FireMission fm) {
        // The timestamp and the last modifier are updated before the priority, on the same
        // instance that is returned.
        CommandUtil.updateLastModified(fm);
        fm.setLastModifiedBy(originator);
        fm.setPriority(priorityParam);
        // Returns the mission it was given, changed in place rather than copied.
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

    public Long getPriorityAssumption() {
        return priorityAssumption;
    }

    public void setPriorityAssumption(Long priorityAssumption) {
        this.priorityAssumption = priorityAssumption;
    }

    public Long getPriorityParam() {
        return priorityParam;
    }

    public void setPriorityParam(Long priorityParam) {
        this.priorityParam = priorityParam;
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
