/*
 * Models the command that executes a fire mission. The FireForEffectAssumptions built from the
 * existing mission holds the snapshot that verifyAssumedFields checks, and verifyParams only
 * requires an originator. applyCommand marks the mission unplanned. For priority-prepared missions
 * it also moves the mission to fire for effect or to cease loading, depending on clearance of
 * fire.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.fm.statechanges;

import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.CoFState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMissionState;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.PreparedStates;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.firemission.CommandUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FmCommand;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.commands.assumptions.FireForEffectAssumptions;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.io.Serializable;
import java.util.Arrays;

public class Execute implements FmCommand, Serializable {

    protected Id id;
    protected long lastModified;
    protected String originator;

    /**
     * The mission-derived constructor creates this; it must be non-null before verifyAssumedFields
     * is called, or that call throws a NullPointerException.
     */
    protected FireForEffectAssumptions assumptions;
    protected ArrayOfCustomAttributes customAttributes;

    /**
     * Set only through setExtraData; equals compares it by contents.
     */
    protected byte[] extraData;

    /**
     * Leaves assumptions null, so setAssumptions must be called before verifyAssumedFields.
     */
    public Execute() {
    }

    public Execute(Id id,
                   long lastModified,
                   String originator,
                   FireForEffectAssumptions assumptions,
                   ArrayOfCustomAttributes customAttributes) {
        this.id = id;
        this.lastModified = lastModified;
        this.originator = originator;
        this.assumptions = assumptions;
        this.customAttributes = customAttributes;
    }

    /**
     * Takes a snapshot of the existing mission in a FireForEffectAssumptions and stamps the
     * current time; custom attributes are left null on this path.
     */
    public Execute(FireMission existingFm, String originator) {
        this(existingFm.getId(),
                SystemTimeProvider.getTime(),
                originator,
                new FireForEffectAssumptions(existingFm),
                null);
    }

    @Override
    public boolean verifyAssumedFields(FireMission fm) {
        return assumptions.verifyFfeAssumptions(fm);
    }

    /**
     * Unlike ClearToFireCommand, this does not check clearance of fire; applyCommand reads
     * clearance instead to choose the resulting state.
     */
    @Override
    public boolean verifyParams(FireMission fm) {
        return originator != null;
    }

    @Override
    public FireMission applyCommand(FireMission fm) {
        // The mission passed in is mutated and returned; its modification time and modifier are
        // refreshed before any state decision.
        CommandUtil.updateLastModified(fm);

        fm.setLastModifiedBy(originator);
        // isPlanned is cleared for every mission, whatever its preparation requirement.
        fm.setIsPlanned(false);
        // Only PRIORITY missions change state. With clearance APPROVED the mission goes to
        // FIRE_FOR_EFFECT, and with any other clearance, including null, it goes to CEASE_LOADING.
        // Missions with any other preparation requirement keep their current state.
        if (fm.getPreparationRequirement() == PreparedStates.PRIORITY) {
            if (fm.getClearanceOfFire() == CoFState.APPROVED) {
                fm.setState(FireMissionState.FIRE_FOR_EFFECT);
            } else {
                fm.setState(FireMissionState.CEASE_LOADING);
            }
        }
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

    public byte[] getExtraData() {
        return extraData;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public FireForEffectAssumptions getAssumptions() {
        return assumptions;
    }

    public void setAssumptions(FireForEffectAssumptions assumptions) {
        this.assumptions = assumptions;
    }

    public ArrayOfCustomAttributes getCustomAttributes() {
        return customAttributes;
    }

    public void setCustomAttributes(ArrayOfCustomAttributes customAttributes) {
        this.customAttributes = customAttributes;
    }

    /**
     * The classes must match exactly; fields are compared null-safely and extraData by array
     * contents, the same fields that hashCode combines.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Execute execute = (Execute) o;
        if (lastModified != execute.lastModified) {
            return false;
        }
        if (id != null ? !id.equals(execute.id) : execute.id != null) {
            return false;
        }
        if (originator != null ? !originator.equals(execute.originator) : execute.originator != null) {
            return false;
        }
        if (assumptions != null ? !assumptions.equals(execute.assumptions) : execute.assumptions != null) {
            return false;
        }
        if (customAttributes != null ? !customAttributes.equals(execute.customAttributes) : execute.customAttributes != null) {
            return false;
        }
        return Arrays.equals(extraData, execute.extraData);
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier scheme over the same fields as equals, so equal commands
        // hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
        result = 31 * result + (originator != null ? originator.hashCode() : 0);
        result = 31 * result + (assumptions != null ? assumptions.hashCode() : 0);
        result = 31 * result + (customAttributes != null ? customAttributes.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(extraData);
        return result;
    }

}
